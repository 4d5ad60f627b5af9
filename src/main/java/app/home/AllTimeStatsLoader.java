/*
 * Coroutine body that recomputes all-time statistics from the database and publishes them as a
 * DeviceBreakdown. It runs only when the view model's appDispatcher.f() returns true, and it then
 * calls g(null) on it whatever the outcome. Stored devices are read page by page and sorted into
 * three counts with K_2 checks, and the scan total is added. On a database failure it still
 * publishes a zeroed breakdown, so observers always get a value.
 */
package app.home;

import Qb.z_2;

import Zb.c_2;

import android.util.Log;

import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice;
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem;
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.litepal.LitePal;

import za.K_2;

public final class AllTimeStatsLoader extends SuspendLambda implements Function2<z_2, Continuation<? super Unit>, Object> {
    public final HomeViewModel viewModel;

    public AllTimeStatsLoader(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AllTimeStatsLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(z_2 scope, Continuation<? super Unit> continuation) {
        // Builds a fresh instance for this call and runs its body immediately, returning Unit
        // rather than the body's result.
        AllTimeStatsLoader loader = (AllTimeStatsLoader) create(scope, continuation);
        loader.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c_2 lock = this.viewModel.appDispatcher;
        // When f() returns false, nothing is read or published and the finally block is never
        // entered, so g(null) is not called.
        if (lock.f()) {
            try {
                try {
                    int scanCount = LitePal.count(ScanRecord.class);
                    int deviceCount = LitePal.count(LeDeviceItem.class);
                    if (deviceCount <= 0) {
                        // Mask 7 zeroes the first three arguments and keeps only the scan count;
                        // for example 12 stored scans with no devices publish (0, 0, 0, 12).
                        DeviceBreakdown deviceBreakdown2 = new DeviceBreakdown(0, 0, 0, scanCount, 7);
                        this.viewModel.breakdownState.g(deviceBreakdown2);
                        this.viewModel.publishState(deviceBreakdown2);
                    } else {
                        int bluetoothCount = 0;
                        int dorviTorCount = 0;
                        int otherTrackerCount = 0;
                        List<LeDeviceItem> list;
                        // stored devices are read in pages of 250
                        for (int offset = 0; offset < deviceCount; offset += list.size()) {
                            // Passing true makes LitePal load each item's associated models
                            // eagerly, which getDevice relies on.
                            list = LitePal.limit(250).offset(offset).find(LeDeviceItem.class, true);
                            if (list == null || list.isEmpty()) {
                                break;
                            }
                            for (LeDeviceItem item : list) {
                                BluetoothLeDevice device = item.getDevice();
                                boolean reliable = K_2.Y(device);
                                // A device that passes K_2.R counts only as an DorviTor, even when
                                // K_2.Y also holds.
                                if (K_2.R(device, false)) {
                                    dorviTorCount++;
                                } else if (reliable) {
                                    otherTrackerCount++;
                                } else {
                                    bluetoothCount++;
                                }
                            }
                        }
                        DeviceBreakdown deviceBreakdown = new DeviceBreakdown(dorviTorCount, otherTrackerCount, bluetoothCount, scanCount);
                        this.viewModel.breakdownState.g(deviceBreakdown);
                        this.viewModel.publishState(deviceBreakdown);
                        // Only this path, with at least one stored device and a successful read,
                        // goes on to observeSuspiciousDevices.
                        this.viewModel.observeSuspiciousDevices();
                    }
                } catch (OutOfMemoryError e) {
                    Log.e("HomeViewModel", "Out of memory while refreshing all-time stats", e);
                    // After running out of memory the scan count is fetched again and kept by mask
                    // 7, while the device counts fall back to zero.
                    DeviceBreakdown deviceBreakdown = new DeviceBreakdown(0, 0, 0, LitePal.count(ScanRecord.class), 7);
                    this.viewModel.breakdownState.g(deviceBreakdown);
                    this.viewModel.publishState(deviceBreakdown);
                } catch (Exception e5) {
                    Log.e("HomeViewModel", "Failed to refresh all-time stats", e5);
                    // Mask 15 zeroes all four fields, so any other failure publishes an empty
                    // breakdown.
                    DeviceBreakdown deviceBreakdown3 = new DeviceBreakdown(0, 0, 0, 0, 15);
                    this.viewModel.breakdownState.g(deviceBreakdown3);
                    this.viewModel.publishState(deviceBreakdown3);
                }
            } finally {
                // Runs after success and after both handled failures.
                lock.g(null);
            }
        }
        return Unit.INSTANCE;
    }
}
