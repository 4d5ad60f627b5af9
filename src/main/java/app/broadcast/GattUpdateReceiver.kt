package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valrivio.dorvitor.detector.ui.detail.ReportDetailActivity

/**
 * The ring service's broadcasts for the detail screen (the kind-4 role of MultiBroadcastReceiver,
 * whose other roles need classes the tree does not have): each action sets the view model's
 * connecting, soundPlaying and soundFailed flags.
 */
class GattUpdateReceiver(private val target: ReportDetailActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val m = target
        // Unmatched actions leave the view model unchanged.
        when (intent?.action) {
            "com.valrivio.dorvitor.detector.ACTION_GATT_CONNECTED" ->
                m.viewModel.connecting.value = false
            "com.valrivio.dorvitor.detector.ACTION_GATT_DISCONNECTED" -> {
                m.viewModel.soundPlaying.value = false
                m.viewModel.connecting.value = false
            }
            "com.valrivio.dorvitor.detector.EVENT_COMPLETED" ->
                m.viewModel.soundPlaying.value = false
            "com.valrivio.dorvitor.detector.ACTION_GATT_PLAYING" ->
                m.viewModel.soundPlaying.value = true
            "com.valrivio.dorvitor.detector.EVENT_FAILED" -> {
                m.viewModel.soundFailed.value = true
                m.viewModel.connecting.value = false
                m.viewModel.soundPlaying.value = false
            }
        }
    }
}
