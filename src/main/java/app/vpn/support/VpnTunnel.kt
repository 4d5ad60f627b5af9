/*
 * Wraps the Android VpnService tunnel interface used to capture DNS traffic. establish must be
 * called first: it builds an IPv4-only interface whose /32 routes cover only the two virtual DNS
 * addresses and a set of public resolvers, excludes chosen apps, and opens input and output
 * streams on the returned descriptor. read and write then move raw packets through those streams,
 * and close releases both streams and the descriptor.
 */
package app.vpn.support

import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.system.OsConstants
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer

class VpnTunnel(private val vpnService: VpnService) {
    private var tunnelDescriptor: ParcelFileDescriptor? = null
    private var tunnelInput: FileInputStream? = null
    private var tunnelOutput: FileOutputStream? = null
    
    fun establish(disallowedApps: ArrayList<String>): ParcelFileDescriptor? {
        // Addresses come from a reserved documentation range, so the virtual DNS servers cannot
        // clash with real hosts; only the /32 routes listed here enter the tunnel.
        val builder = vpnService.Builder()
            .setSession("Tracking Protection")
            .addAddress("192.0.2.1", 24)
            .addDnsServer("192.0.2.2") // Primary DNS
            .addDnsServer("192.0.2.3") // Fallback DNS
            .addRoute("192.0.2.2", 32) // Route specific IP
            .addRoute("192.0.2.3", 32) // Route fallback DNS
            // Force route major public DNS IPs to our VPN
            .addRoute("1.1.1.1", 32)
            .addRoute("8.8.8.8", 32)
            .addRoute("8.8.4.4", 32)
            .addRoute("1.0.0.1", 32)
            .addRoute("9.9.9.9", 32)
            .addRoute("149.112.112.112", 32)
            .addRoute("208.67.222.222", 32)
            .addRoute("208.67.220.220", 32)
            .addRoute("94.140.14.14", 32) // AdGuard
            .addRoute("94.140.15.15", 32)
            .allowFamily(android.system.OsConstants.AF_INET) // IPv4 only
            .setMtu(1500)
            .setBlocking(true)
        
        // Apply whitelist and always-bypass apps
        val bypassedApps = disallowedApps + vpnService.packageName + alwaysBypassedApps
        
        // The app's own package and the fixed bypass list are always excluded;
        // addDisallowedApplication throws for packages that are not installed, and such failures
        // are skipped.
        bypassedApps.forEach { pkg ->
            try { builder.addDisallowedApplication(pkg) } 
            catch (e: Throwable) { /* ignore */ }
        }

        // Establish the interface - set packets to go through our VPN
        tunnelDescriptor = builder.establish()
        
        // establish returns null when the VPN is not prepared or permission was revoked.
        if (tunnelDescriptor == null) {
            return null
        }
        
        tunnelInput = FileInputStream(tunnelDescriptor?.getFileDescriptor()!!)
        tunnelOutput = FileOutputStream(tunnelDescriptor?.getFileDescriptor())
        
        return tunnelDescriptor
    }
    
    fun read(buffer: ByteBuffer): Int {
        // Returns -1 before establish, or when establish returned null.
        return tunnelInput?.channel?.read(buffer) ?: -1
    }
    
    fun write(length: Int, buffer: ByteBuffer) {
        buffer.limit(length)
        tunnelOutput?.channel?.write(buffer)
    }
    
    fun close() {
        tunnelInput?.close()
        tunnelOutput?.close()
        tunnelDescriptor?.close()
    }
    
    companion object {
        private val alwaysBypassedApps = listOf(
            "com.google.android.projection.gearhead" // Android Auto
        )

        private val publicDnsServers = listOf(
            "8.8.4.4", "dns.google", "1.0.0.1", "one.one.one.one", "9.9.9.9",
            "149.112.112.112", "208.67.222.222", "208.67.220.220", "94.140.14.14", "94.140.15.15",
            "45.90.28.0", "45.90.30.0"
        )
    }
}
