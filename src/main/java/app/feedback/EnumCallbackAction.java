/*
 * Turns a fixed index into one value handed to a BooleanCallback. Indexes 0 to 3 give
 * DeviceCategory values, 4 to 7 give DetectionFilter values, 8 gives null, and 9 to 11 give
 * WifiThreatType values. Index 12 gives the string "0", and any other index gives
 * "upgrade_banner". The callback therefore receives objects of several types and must tell them
 * apart itself.
 */
package app.feedback;

import app.detector.DetectionFilter;
import app.wifi.WifiThreatType;

import callback.BooleanCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EnumCallbackAction implements Function0 {
    public final int index;
    public final BooleanCallback callback;

    /**
     * index is not range checked; negative values and values above 12 fall to the default branch.
     */
    public EnumCallbackAction(int index, BooleanCallback callback) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (index) {

            case 0:
                callback.invoke(DeviceCategory.DEVICES);
                return Unit.INSTANCE;

            case 1:
                callback.invoke(DeviceCategory.PROTECTION);
                return Unit.INSTANCE;

            case 2:
                callback.invoke(DeviceCategory.TOOLS);
                return Unit.INSTANCE;

            case 3:
                callback.invoke(DeviceCategory.SETTINGS);
                return Unit.INSTANCE;

            case 4:
                callback.invoke(DetectionFilter.AIRTAGS);
                return Unit.INSTANCE;

            case 5:
                callback.invoke(DetectionFilter.TRACKERS);
                return Unit.INSTANCE;

            case 6:
                callback.invoke(DetectionFilter.BLUETOOTH);
                return Unit.INSTANCE;

            case 7:
                callback.invoke(DetectionFilter.TOTAL);
                return Unit.INSTANCE;

            case 8:
                // The only branch that passes null, so the callback must accept it.
                callback.invoke(null);
                return Unit.INSTANCE;

            case 9:
                callback.invoke(WifiThreatType.HIDDEN_CAMERA);
                return Unit.INSTANCE;

            case 10:
                callback.invoke(WifiThreatType.SPY_DEVICE);
                return Unit.INSTANCE;

            case 11:
                callback.invoke(WifiThreatType.IOT_DEVICE);
                return Unit.INSTANCE;

            case 12:
                // Passes a String rather than an enum constant.
                callback.invoke("0");
                return Unit.INSTANCE;

            default:
                callback.invoke("upgrade_banner");
                return Unit.INSTANCE;
        }
    }
}
