package app.devicelist;

import Qb.z_2;

import services.AppServices;

import android.util.Log;

import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem;
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord;

import ia.A_2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import na.i_2;
import za.K_2;

public final class SaveScanResultsJob extends i_2 implements Function2
{
    public final boolean saveOnExit;
    public final ArrayList devices;
    public final AppServices savingState;
    
    public SaveScanResultsJob(final boolean saveOnExit, final ArrayList devices, final AppServices savingState, final la.d_2 continuation) {
        super(2, continuation);
        this.saveOnExit = saveOnExit;
        this.devices = devices;
        this.savingState = savingState;
    }
    
    @Override
    public final la.d_2 create(final Object o, final la.d_2 continuation) {
        return new SaveScanResultsJob(this.saveOnExit, this.devices, this.savingState, continuation);
    }
    
    /**
     * The job runs at once on a fresh copy, and Unit is returned whatever invokeSuspend gives
     * back.
     */
    public final Object invoke(final Object o, final Object o2) {
        final SaveScanResultsJob job = (SaveScanResultsJob)this.create((z_2)o, (la.d_2)o2);
        final A_2 unit = A_2.a;
        job.invokeSuspend(unit);
        return unit;
    }
    
    public final Object invokeSuspend(final Object result) {
        final ArrayList devices = this.devices;
        final AppServices savingState = this.savingState;
        final ma.a suspended = ma.a.COROUTINE_SUSPENDED;
        K_2.k0(result);
        try {
            // Nothing is written unless saveOnExit is set, but the saving flag is still cleared
            // below.
            if (this.saveOnExit) {
                Log.i("LitePal", "Saving before exit");
                // An empty list still saves a record, with a device count of 0.
                final ScanRecord record = new ScanRecord(System.currentTimeMillis(), devices.size());
                // Devices are linked and saved only if the record saved and received an id.
                if (record.save() && record.getId() != null) {
                    for (final LeDeviceItem leDeviceItem : (ArrayList<LeDeviceItem>)devices) {
                        leDeviceItem.setRecordId(record.getId());
                        leDeviceItem.save();
                    }
                }
            }
        }
        catch (final Throwable t) {
            // Any failure is logged and swallowed, so devices saved before it stay stored.
            Log.e("ReportFragment", "Failed to persist scan results", t);
        }
        finally {
            // Always runs, so saving is reset after success, failure or no save at all.
            savingState.saving = false;
        }
        return A_2.a;
    }
}
