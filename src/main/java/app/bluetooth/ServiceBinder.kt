package app.bluetooth

import android.os.Binder
import com.valrivio.dorvitor.detector.services.BluetoothLeSoundService

/** The local binder of BluetoothLeSoundService: a bound client reaches the service through it. */
class ServiceBinder(val service: BluetoothLeSoundService) : Binder()
