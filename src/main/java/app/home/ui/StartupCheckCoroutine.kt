/*
 * Calls ScanRecordUtils.isReady with the fragment's possibly null context and ignores the result.
 */
package app.home.ui

import app.attribution.ScanRecordUtils
import com.valrivio.dorvitor.detector.ui.home.HomeFragment

class StartupCheckCoroutine(
    val fragment: HomeFragment,
) {

    suspend operator fun invoke() {
        ScanRecordUtils.isReady(fragment.getContext())
    }
}
