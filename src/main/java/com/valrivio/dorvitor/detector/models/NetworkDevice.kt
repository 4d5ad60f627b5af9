/*
 * Holds one device found on the local network as a LitePal-backed record, with its addresses,
 * naming, classification and sighting history. The mDNS service and open-port lists are stored as
 * comma-joined strings and turned back into lists by the paired getters and setters.
 */
package com.valrivio.dorvitor.detector.models

import app.attribution.DeviceCategory
import org.litepal.crud.LitePalSupport
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NetworkDevice : LitePalSupport() {
    var id: Long = 0
    var ipAddress: String = ""
    var macAddress: String = ""
    var hostname: String? = null
    var manufacturer: String? = null
    /**
     * Set when the object is constructed, so a new device is stamped with its creation time until
     * this is overwritten.
     */
    var timestamp: Long = System.currentTimeMillis()

    var mdnsServices: String = "" // Comma-separated list of mDNS services
    var category: DeviceCategory = DeviceCategory.UNKNOWN // Device category
    var openPorts: String = "" // Comma-separated list of open ports
    var riskLevel: String = "SAFE"
    var isWhitelisted: Boolean = false // User whitelisted device
    var firstSeenTimestamp: Long = System.currentTimeMillis()
    var lastSeenTimestamp: Long = System.currentTimeMillis()
    var seenCount: Int = 1
    var upnpInfo: String? = null // UPnP device information
    var deviceType: String = "UNKNOWN" // Basic device type classification

    // Utility functions for converting lists to string format
    fun getMdnsServicesList(): List<String> = if (mdnsServices.isEmpty()) emptyList() else mdnsServices.split(",")
    fun setMdnsServicesList(services: List<String>) { mdnsServices = services.joinToString(",") }

    /**
     * Entries that do not parse as integers are dropped, so "80,abc,443" gives [80, 443].
     */
    fun getOpenPortsList(): List<Int> = if (openPorts.isEmpty()) emptyList() else openPorts.split(",").mapNotNull { it.toIntOrNull() }
    fun setOpenPortsList(ports: List<Int>) { openPorts = ports.joinToString(",") }

    companion object

    fun getFormattedTimestamp(): String {
        val formatter = SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault())
        return formatter.format(Date(timestamp))
    }

    fun getDisplayName(): String {
        // An empty hostname is treated like a null one, so either falls back to the IP address.
        return hostname?.takeIf { it.isNotEmpty() } ?: ipAddress
    }
}
