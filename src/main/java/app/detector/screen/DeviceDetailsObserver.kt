/*
 * DeviceDetailsObserver is a one-argument observer callback whose caseId says how to read the
 * observed value p1 and which part of the fragment's uiState to update. It handles the connecting
 * flag, device updates, disconnect events and the playing flag. When playback stops, it undoes the
 * service bind made by DeviceDetailsAction and then requests location permission.
 */
package app.detector.screen

import android.util.Log
import android.widget.Toast
import app.attribution.DeviceLabelHelper
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import events.EventLogger

class DeviceDetailsObserver(private val caseId: Int, private val fragment: DeviceDetailFragment) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any?{
        when(caseId){
            0 -> {
                // The observed value must be non-null here, or the !! below throws.
                val connecting = p1 as Boolean?
                fragment.uiState?.value = fragment.uiState?.value?.copy(isConnecting = connecting!!)!!
            }
            1 -> {
                val item = p1 as LeDeviceItem?
                try{
                    // Exceptions from the update, including a null item, are caught and logged so
                    // the observer keeps running.
                    fragment.onDeviceUpdated(item!!)
                }catch(e: Exception) {
                    val msg = e.stackTrace
                    Log.i(fragment.TAG, "Exception handled in device observer: $msg" + " with msg: ${e.message}")
                    EventLogger.trackEvent("error", "Exception handled in device observer: ${e.stackTrace}" + " with  msg: ${e.message}")
                }
            }
            2 -> {
                // Only true acts: it clears both the playing and connecting flags.
                if(p1 as Boolean){
                    fragment.uiState?.value = fragment.uiState!!.value.copy(isSoundPlaying = false, isConnecting = false)
                    Toast.makeText(fragment.activity, fragment.getString(R.string.unspecified) + " - " + fragment.getString(R.string.ble_disconnect), Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                val playing = p1 as Boolean
                fragment.uiState?.value = fragment.uiState!!.value.copy(isSoundPlaying = playing) // update ui

                if(playing){
                    Toast.makeText(fragment.activity, fragment.getString(R.string.sound_started), Toast.LENGTH_SHORT).show()
                    EventLogger.logEvent("sounds start playing")
                    DeviceLabelHelper.getInstance()
                    val times = DeviceLabelHelper.prefs.getInt("free_sound_times", 0 )
                    // This counts each playback start. Example: 2 stored becomes 3.
                    DeviceLabelHelper.putInt(times+1, "free_sound_times")

                }else {
                    try{
                        // If the service is not bound, unbindService throws
                        // IllegalArgumentException. The empty catch swallows it, and the
                        // permission request is then skipped.
                        fragment.requireContext().applicationContext.unbindService(fragment.resultCallback)
                        fragment.requestLocationPermission()
                    }catch (e: Exception) {}
                }
            }
        }
        return Unit
    }

}
