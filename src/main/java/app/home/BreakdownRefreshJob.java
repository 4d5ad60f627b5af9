/*
 * Coroutine body run for each Unit it receives, which rebuilds the home screen's scan state from
 * the view model's device cache. It classifies each cached device with j0_2.s, counts trackers,
 * non-ignored devices and the three categories, and wraps each device in a LeDeviceItem for the
 * item processor. The result goes to uiState and devicesState. While a scan runs, the counts are
 * only remembered and a VibrationProgressLoop is started if none is active; otherwise they are
 * also pushed to the full-breakdown and suspicious-count states. It always ends with
 * publishState(null) unless the cache is null.
 */
package app.home;

import Ob.t_2;

import Qb.B_2;
import Qb.k0_2;

import androidx.glance.appwidget.protobuf.j0_2;
import androidx.lifecycle.a0_2;

import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice;
import com.valrivio.dorvitor.detector.App;
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.attribution.DetectedCategoryHolder;
import app.attribution.PrefsUtils;
import app.devices.DeviceCache;
import app.protection.ProtectionStatus;
import app.services.AppServices;

public final class BreakdownRefreshJob extends SuspendLambda implements Function2<Unit, Continuation<? super Unit>, Object> {
    public final HomeViewModel viewModel;

    public BreakdownRefreshJob(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BreakdownRefreshJob(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Unit unit, Continuation<? super Unit> continuation) {
        BreakdownRefreshJob job = (BreakdownRefreshJob) create(unit, continuation);
        job.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DeviceCache deviceCache = this.viewModel.deviceCache;
        // With no cache nothing is published at all.
        if (deviceCache != null) {
            ArrayList<BluetoothLeDevice> devices = deviceCache.getDevices();
            if (devices.isEmpty()) {
                // Mask 15 gives an all-zero breakdown for an empty cache.
                DeviceBreakdown deviceBreakdown = new DeviceBreakdown(0, 0, 0, 0, 15);
                this.viewModel.uiState.g(new ScanUiState(CollectionsKt.emptyList(), 0, 0, 0, deviceBreakdown));
                this.viewModel.devicesState.g(deviceCache);
                this.viewModel.publishState(null);
            } else {
                // A device is treated as ignored when t_2.e0 holds for this string and either the
                // device's identifier or its address.
                String ignoredDevices = PrefsUtils.getString2(App.instance, "ignore_devices", "");
                ArrayList arrayList = new ArrayList(devices.size());
                int trackerCount = 0;
                int visibleCount = 0;
                int dorviTorCount = 0;
                int otherTrackerCount = 0;
                int bluetoothCount = 0;
                for (BluetoothLeDevice bluetoothLeDevice : devices) {
                    DetectedCategoryHolder category = j0_2.s(bluetoothLeDevice);
                    // trackerCount includes ignored devices, whereas visibleCount and the three
                    // category counts leave them out. For example, 2 trackers (one ignored) plus 3
                    // plain devices give trackerCount 2, visibleCount 4 and category counts
                    // summing to 4.
                    if (category != DetectedCategoryHolder.BLUETOOTH) {
                        trackerCount++;
                    }
                    // ignored devices are left out of the per-category breakdown
                    if (!t_2.e0(ignoredDevices, ProtectionStatus.identifierOf(bluetoothLeDevice), false) && !t_2.e0(ignoredDevices, bluetoothLeDevice.getAddress(), false)) {
                        visibleCount++;
                        // Relies on DetectedCategoryHolder declaring the DorviTor category at
                        // ordinal 0 and the other tracker category at 1. Reordering that enum
                        // shifts these counts.
                        int ordinal = category.ordinal();
                        if (ordinal == 0) {
                            dorviTorCount++;
                        } else if (ordinal == 1) {
                            otherTrackerCount++;
                        } else {
                            bluetoothCount++;
                        }
                    }
                    // Every device, ignored or not, becomes a list item tagged with its category
                    // code.
                    category = j0_2.s(bluetoothLeDevice);
                    LeDeviceItem leDeviceItem = new LeDeviceItem(bluetoothLeDevice);
                    leDeviceItem.setDetectedCategory(category.code);
                    arrayList.add(leDeviceItem);
                }
                List<LeDeviceItem> items = CollectionsKt.toList((Iterable) AppServices.instance.itemProcessor().process(arrayList));
                // Mask 8 zeroes only totalScans, so counts of 2, 1 and 4 publish (2, 1, 4, 0).
                DeviceBreakdown deviceBreakdown2 = new DeviceBreakdown(dorviTorCount, otherTrackerCount, bluetoothCount, 0, 8);
                // Carries the processed items, the tracker count, the non-ignored count and the
                // raw cache size.
                this.viewModel.uiState.g(new ScanUiState(items, trackerCount, visibleCount, devices.size(), deviceBreakdown2));
                this.viewModel.devicesState.g(deviceCache);
                if (this.viewModel.isScanning()) {
                    this.viewModel.lastBreakdown = deviceBreakdown2;
                    // lastVisibleCount receives trackerCount, the non-BLUETOOTH count including
                    // ignored devices.
                    this.viewModel.lastVisibleCount = trackerCount;
                    k0_2 finishJob = this.viewModel.finishJob;
                    // Prevents a second progress loop from starting while the stored finishJob is
                    // still active; the new job is stored so the next refresh sees it.
                    if (finishJob == null || !finishJob.isActive()) {
                        HomeViewModel homeViewModel = this.viewModel;
                        homeViewModel.finishJob = B_2.u(a0_2.i(homeViewModel), null, null, new VibrationProgressLoop(homeViewModel, null), 3);
                    }
                } else {
                    // When no scan is running, the breakdown and tracker count are remembered and
                    // also pushed straight to the two summary states.
                    this.viewModel.lastBreakdown = deviceBreakdown2;
                    this.viewModel.lastVisibleCount = trackerCount;
                    this.viewModel.fullBreakdownState.j(null, deviceBreakdown2);
                    this.viewModel.suspiciousCountState.j(null, Integer.valueOf(trackerCount));
                }
                this.viewModel.publishState(null);
            }
        }
        return Unit.INSTANCE;
    }
}
