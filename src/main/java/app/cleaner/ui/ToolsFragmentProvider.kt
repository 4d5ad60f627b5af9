/*
 * Returns the wrapped fragment for every caseId, since both branches of the when yield the same
 * instance.
 */
package app.cleaner.ui

import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment

class ToolsFragmentProvider(val fragment: ToolsFragment, val caseId: Int) : () -> ToolsFragment {
    override fun invoke(): ToolsFragment = when (caseId) {
        0 -> fragment
        else -> fragment
    }
}
