/*
 * DeviceDetailsAction is a no-argument callback whose caseId picks one action on a
 * DeviceDetailFragment. Case 0 returns the "metric_units" preference. Case 1 starts refreshing and
 * either begins a connection or asks for Bluetooth. Case 2 shows a warning dialog the first time
 * and after that toggles whether the selected device is ignored. Any other id finishes the
 * activity. Cases other than 0 return Unit.
 */
package app.detector.screen

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import app.attribution.DeviceLabelHelper
import app.attribution.PrefsUtils
import app.ui.ActionRunnable
import app.ui.DialogDismissListener
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import dialog.AppDialog
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import naming.DeviceNames

/**
 * Each instance is fixed to one caseId. The fragment must be attached, since requireContext and
 * requireActivity throw otherwise.
 */
class DeviceDetailsAction(private val caseId: Int, private val fragment: DeviceDetailFragment) : () -> Any? {

    override fun invoke(): Any? {
        when(caseId) {

            0 ->{

                // This is the only branch whose result matters: the stored flag, or false when it
                // was never set.
                return PrefsUtils.getBoolean2(fragment.requireContext(), "metric_units", false)
            }
            1 ->{
                fragment.viewModel?.startPeriodicRefresh()
                fragment.viewModel?.soundFailed?.value = false

                val notPlaying = fragment.viewModel?.soundPlaying?.value == false
                // Example: a null soundPlaying value makes both flags false, so the else branch
                // runs. So does soundPlaying true with connecting true.
                val playingNotConnecting = fragment.viewModel?.soundPlaying?.value == true && fragment.viewModel?.connecting?.value == false

                // Proceeds when no sound is playing, or when one plays while nothing is
                // connecting. Otherwise it asks for Bluetooth.
                if (notPlaying || playingNotConnecting) {
                    Toast.makeText(fragment.activity, fragment.getString(R.string.sound_success), Toast.LENGTH_LONG).show()
                    // Connecting is set before the bind, so a second call while sound plays and
                    // the connection is pending falls through to the Bluetooth message.
                    fragment.viewModel?.connecting?.value = true

                    // Post delayed task after 15 seconds
                    Handler(Looper.getMainLooper()).postDelayed(ActionRunnable({ fragment.viewModel?.soundPlaying?.value = false }, 17), 15000)

                    // Bind to the GATT service
                    fragment.context?.applicationContext?.bindService(fragment.gattServiceIntent!!, fragment.resultCallback, Context.BIND_AUTO_CREATE)
                }else{
                    Toast.makeText(fragment.activity, fragment.getString(R.string.turn_on_bluetooth), Toast.LENGTH_SHORT).show()
                    // Clears the playing flag so the UI does not keep showing a sound that never
                    // started.
                    fragment.viewModel?.soundPlaying?.value = false
                }
            }
            2 ->{

                DeviceLabelHelper.getInstance()
                // The flag is saved as soon as the dialog is first shown. That first tap only
                // shows the dialog and leaves the ignore state unchanged.
                if(!DeviceLabelHelper.prefs.getBoolean("not_show_warn_ignore", false)){
                    // commit writes synchronously, so a quick second tap already sees the flag.
                    DeviceLabelHelper.editor.putBoolean("not_show_warn_ignore", true).commit()
                    val builder = AppDialog.builder()
                    builder.layoutRes = 2131558755
                    builder.cancelable = false
                    builder.gravity = Gravity.CENTER
                    val dialog = builder.build()
                    // Texts and click handlers keyed by view id
                    dialog.texts.put(2131363051, fragment.getString(2132018555))
                    dialog.texts.put(2131363040, fragment.getString(2132018554))
                    dialog.texts.put(2131363048, fragment.getString(2132018529))
                    dialog.texts.put(2131363038, fragment.getString(2132018538))
                    // Only two of the four views get a click listener.
                    dialog.clickListeners.put(2131363038, DialogDismissListener(1))
                    dialog.clickListeners.put(2131363048, DialogDismissListener(2))
                    dialog.show(fragment.requireActivity().supportFragmentManager, "")

                }else{
                    val devices = DevicesReportManager.getInstance()
                    // "ignore_devices" is one concatenated string, and membership is a
                    // case-sensitive substring test on either the name or the address.
                    val currentForIgnore = PrefsUtils.getString2(App.instance, "ignore_devices",  "")
                    val selectedDevice = devices.currentItem?.device
                    // A match by name or by address counts as ignored, so this tap un-ignores the
                    // device.
                    if(selectedDevice != null && (currentForIgnore.contains(DeviceNames.nameOf(selectedDevice), false) || currentForIgnore.contains(selectedDevice.address, false))){
                        fragment.uiState?.value = fragment.uiState?.value!!.copy(isIgnored = false)
                        DevicesReportManager.getInstance().currentItem?.device?.let {
                            val key = DeviceNames.nameOf(it)
                            // The preference is read again, and every occurrence of both keys is
                            // removed. Example: "PhoneAA:BB" with name "Phone" and address "AA:BB"
                            // becomes "".
                            PrefsUtils.putString2(App.instance, "ignore_devices", PrefsUtils.getString2(App.instance, "ignore_devices", "").replace(key, "").replace(it.address, ""))
                        }
                    }else{
                        fragment.uiState?.value = fragment.uiState?.value!!.copy(isIgnored = true)
                        // The UI flag is set first; DevicesReportManager does the storing.
                        DevicesReportManager.getInstance().ignoreCurrentDevice()
                    }
                }
            }
            else -> fragment.activity?.finish()
        }

        return Unit
    }


}
