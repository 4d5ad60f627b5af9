/*
 * Shows a full-screen, transparent dialog that fetches a paywall for the placement named in its
 * arguments and then hands off to PlacementPaywallJob. onViewCreated shows the loading view and
 * starts the fetch, and the fetch callback launches the job tied to the view lifecycle. The
 * container and loading view references exist only between onCreateView and onDestroyView.
 */
package app.cancelflow

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.attribution.AdaptyManager
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.valrivio.dorvitor.detector.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlacementPaywallFragment : DialogFragment() {

    var container: ViewGroup? = null
    var loadingView: View? = null
    /**
     * Default used until onCreate reads the argument, and whenever that argument is missing.
     */
    var placement: String = "testing-placement"
    var startTime: Long = 0L

    // Runs the placement job on the main thread for as long as the view is alive.
    fun launchForPlacement(placementId: String) {
        // The fetch callback may arrive after the fragment has been removed; then nothing is
        // launched.
        if (!isAdded) return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            PlacementPaywallJob(placementId, this@PlacementPaywallFragment).run()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        placement = arguments?.getString(ARG_PLACEMENT) ?: "testing-placement"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_placement_paywall, container, false)
        this.container = view.findViewById(R.id.placement_container)
        loadingView = view.findViewById(R.id.placement_loading)
        return view
    }

    override fun onDestroyView() {
        // Clears the child views and drops the references so the destroyed view hierarchy is not
        // kept.
        container?.removeAllViews()
        container = null
        loadingView = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Monotonic clock, unaffected by wall-clock changes, captured when the view appears.
        startTime = SystemClock.elapsedRealtime()
        loadingView?.visibility = View.VISIBLE
        // Cached data is returned when present, otherwise it is loaded; the callback launches the
        // job either way.
        AdaptyManager.fetchPaywall(
            placement,
            AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad
        ) {
            launchForPlacement(placement)
        }
    }

    companion object {
        private const val ARG_PLACEMENT = "placement"
    }
}
