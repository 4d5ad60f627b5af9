/*
 * Posted work for OnboardingStep4Fragment: variant 0 moves the scan on by one step, and any other
 * variant ends the scan. Ending calls I0.i_2.i on the scan handle and saves the found devices at
 * most once in a coroutine. It then switches the binding from the scanning animations to the
 * result text, the continue button and, when trackers were counted, the devices card. Any pending
 * result is shown last.
 */
package app.onboarding;

import android.view.View;
import android.widget.TextView;

import app.attribution.DetectedCategoryHolder;
import app.databinding.RecyclerBase;
import app.dispatch2.DispatchRunnable;
import app.scanner.DeviceScanStore;

import com.airbnb.lottie.LottieAnimationView;
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice;
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem;
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Step4ViewUpdater implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ OnboardingStep4Fragment f$0;

    public /* synthetic */ Step4ViewUpdater(OnboardingStep4Fragment onboardingStep4Fragment, int i) {
        this.$r8$classId = i;
        this.f$0 = onboardingStep4Fragment;
    }

    @Override
    public final void run() {
        OnboardingStep4Fragment fragment = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                fragment.advanceScan();
                return;
            default:
                I0.i_2 scanHandle = fragment.scanHandle;
                // A null scanHandle is skipped, and the rest of the finish still runs.
                if (scanHandle != null) {
                    I0.i_2.i(scanHandle);
                }
                // scanFinished makes the finish run once; a second run of this variant only
                // repeats the scanHandle call.
                if (!fragment.scanFinished) {
                    fragment.scanFinished = true;
                    // Save the scanned devices once, only if a scan actually started
                    if (!fragment.resultsSaved && fragment.scanStartTime != 0L) {
                        fragment.resultsSaved = true;
                        DeviceScanStore scanner = fragment.scanner;
                        List list;
                        // Without a scanner the save still starts, with an empty list.
                        if (scanner == null) {
                            list = CollectionsKt.emptyList();
                        } else {
                            ArrayList devices = scanner.getDevices();
                            // The list is presized from devices through CollectionsKt.j and gets
                            // one LeDeviceItem per device, tagged with the category from the
                            // holder that androidx.glance.appwidget.protobuf.j0_2.s returns for
                            // it.
                            ArrayList items = new ArrayList<>(CollectionsKt.j(devices));
                            for (BluetoothLeDevice device : (ArrayList<BluetoothLeDevice>) devices) {
                                DetectedCategoryHolder categoryHolder = androidx.glance.appwidget.protobuf.j0_2.s(device);
                                LeDeviceItem item = new LeDeviceItem(device);
                                item.setDetectedCategory(categoryHolder.category);
                                items.add(item);
                            }
                            list = items;
                        }
                        // The job is kept in saveJob and launched through Qb.B_2.u on the scope
                        // from androidx.lifecycle.a0_2.g.
                        fragment.saveJob = Qb.B_2.u(androidx.lifecycle.a0_2.g(fragment), null, null,
                                new SaveScanResultsCoroutine(fragment, list, null), 3);
                    }
                    RecyclerBase binding = fragment.binding;
                    // A null binding skips every step below, including removing scanRunnable,
                    // clearing pendingDevices and resetting isScanning, while the flags set above
                    // stay set.
                    if (binding != null) {
                        LottieAnimationView scanningAnimation = binding.scanningAnimation;
                        scanningAnimation.L = false;
                        scanningAnimation.H.i();
                        LottieAnimationView pulseAnimation = binding.pulseAnimation;
                        pulseAnimation.L = false;
                        pulseAnimation.H.i();
                        scanningAnimation.setVisibility(8);
                        pulseAnimation.setVisibility(8);
                        binding.resultIcon.setVisibility(0);
                        // The result text counts detectedDevices, while the devices card below
                        // depends on trackerCount; the two counts are read separately.
                        int size = fragment.detectedDevices.size();
                        TextView resultText = binding.resultText;
                        resultText.setVisibility(0);
                        resultText.setText(fragment.getResources().getQuantityString(2131886090, size, Integer.valueOf(size)));
                        // Any pending posts of scanRunnable are removed from handler, so none of
                        // them run after this point.
                        fragment.handler.removeCallbacks(fragment.scanRunnable);
                        fragment.pendingDevices.clear();
                        fragment.isScanning = false;
                        View continueButton = binding.continueButton;
                        continueButton.setVisibility(0);
                        continueButton.setEnabled(true);
                        // The continue button is enabled at once while its alpha fades to 1 over
                        // 500 ms.
                        continueButton.animate().alpha(1.0F).setDuration(500L).start();
                        if (fragment.trackerCount > 0) {
                            View devicesCard = binding.devicesCard;
                            devicesCard.setVisibility(0);
                            devicesCard.animate().alpha(1.0F).setDuration(500L).start();
                            // The scroll only happens when devicesList is visible, and it is
                            // posted to scrollView so that it runs later rather than inside this
                            // call.
                            if (binding.devicesList.getVisibility() == 0) {
                                DispatchRunnable dispatchRunnable = new DispatchRunnable(13, fragment, binding);
                                binding.scrollView.post(dispatchRunnable);
                            }
                        }
                        PendingScanResult pendingResult = fragment.pendingResult;
                        // A result stored in pendingResult is shown last, after the continue
                        // button and the devices card are set up.
                        if (pendingResult != null) {
                            fragment.showResult(pendingResult);
                        }
                    }
                }
                return;
        }
    }
}
