package app.measurement.shim

/** Watches for updates of the Google Play services package; WifiScanReceiver's mode 0 reports to it. */
class GmsUpdateMonitor(val listener: Any?)
