/*
 * Background job that, when saveOnExit is set, writes one ScanRecord and then the devices linked
 * to it. The record is stamped with the current time and the list size. Each LeDeviceItem then
 * gets that record's id and is saved. Errors are logged, not rethrown. The shared saving flag on
 * the DevicesReportManager is cleared in every case.
 */
package app.devicelist;

import com.valrivio.dorvitor.detector.ui.DevicesReportManager;

import android.util.Log;

import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem;
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord;

import java.util.ArrayList;

import kotlin.Unit;

public final class SaveScanResultsJob
{
    public final boolean saveOnExit;
    public final ArrayList devices;
    public final DevicesReportManager savingState;
    
    public SaveScanResultsJob(final boolean saveOnExit, final ArrayList devices, final DevicesReportManager savingState, final Object continuation) {
        this.saveOnExit = saveOnExit;
        this.devices = devices;
        this.savingState = savingState;
    }
    
    public final Object invokeSuspend(final Object result) {
        final ArrayList devices = this.devices;
        final DevicesReportManager savingState = this.savingState;
        try {
            if (this.saveOnExit) {
                Log.i("LitePal", "Saving before exit");
                final ScanRecord record = new ScanRecord(System.currentTimeMillis(), devices.size());
                // Devices are written only when the record saved and received an id. Otherwise
                // none are written, and the job still returns normally.
                if (record.save() && record.getId() != null) {
                    // Each element must be a LeDeviceItem. Any other element throws
                    // ClassCastException, which the catch below logs.
                    for (final LeDeviceItem leDeviceItem : (ArrayList<LeDeviceItem>)devices) {
                        leDeviceItem.setRecordId(record.getId());
                        leDeviceItem.save();
                    }
                }
            }
        }
        catch (final Throwable t) {
            Log.e("ReportFragment", "Failed to persist scan results", t);
        }
        finally {
            // This runs even when saveOnExit is false or saving threw, so the flag never stays
            // true after this job.
            savingState.saving = false;
        }
        return Unit.INSTANCE;
    }
}
