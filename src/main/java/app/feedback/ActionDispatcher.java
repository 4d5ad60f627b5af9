/*
 * Packages a call to one of five composable functions as a Function2 to be invoked later with a
 * Composer and a changed value. Each constructor fixes mode to a value from 0 to 4 and spreads its
 * arguments over the shared target, extra, action and flag slots, whose types depend on mode.
 * invoke switches on mode, casts the slots back to the types that constructor stored and passes
 * them on. It computes the change flags from 1 and never uses the constructor's changed argument,
 * which is not stored.
 */
package app.feedback;

import graphics.ImageVector;

import app.cancelflow.SettingItem;
import app.cancelflow.SettingsScreensKt;

import app.ui.status.DeviceScreens;
import app.ui.status.WifiScanScreenState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.appwidget.protobuf.j0_2;

import callback.BooleanCallback;

import com.valrivio.dorvitor.detector.models.WifiDevice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.ModifierCompanion;

public final class ActionDispatcher implements Function2 {
    /**
     * Holds an ImageVector in mode 0, a WifiDevice in 1, a WifiScanScreenState in 2, a SettingItem
     * in 3 and a BooleanCallback in 4; invoke casts it according to mode, so pairing a mode with
     * another type throws ClassCastException.
     */
    public final Object target;
    /**
     * Holds the String label in mode 0, a ModifierCompanion in modes 1 and 4, the second Function0
     * in mode 2 and a BooleanCallback in mode 3.
     */
    public final Object extra;
    public final Function0 action;
    public final boolean flag;
    public final int mode;

    public ActionDispatcher(ImageVector imageVector, String label, boolean enabled, Function0 handler, int changed) {
        this.mode = 0;
        this.target = imageVector;
        this.extra = label;
        this.flag = enabled;
        this.action = handler;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) value;
                ((Integer) changed).getClass();
                // The Integer cast above only checks the second argument's type and throws on
                // anything else; its value is unused, and every branch passes
                // updateChangedFlags(1), so callees see the same flags whatever changed was.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                boolean enabled = flag;
                Function0 handler = action;
                AppScreens.NavigationItem((ImageVector) target, (String) extra, enabled, handler, composer, flags);
                return Unit.INSTANCE;
            }

            case 1: {
                Composer composer = (Composer) value;
                ((Integer) changed).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ModifierCompanion modifier = (ModifierCompanion) extra;
                boolean enabled = flag;
                DeviceScreens.deviceListItem((WifiDevice) target, action, modifier, enabled, composer, flags);
                return Unit.INSTANCE;
            }

            case 2: {
                Composer composer = (Composer) value;
                ((Integer) changed).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 primary = action;
                Function0 secondary = (Function0) extra;
                DeviceScreens.ScanStatusSlot((WifiScanScreenState) target, flag, primary, secondary, composer, flags);
                return Unit.INSTANCE;
            }

            case 3: {
                Composer composer = (Composer) value;
                ((Integer) changed).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                SettingItem item = (SettingItem) target;
                BooleanCallback callback = (BooleanCallback) extra;
                Function0 handler = action;
                SettingsScreensKt.SettingRow(item, flag, callback, handler, composer, flags);
                return Unit.INSTANCE;
            }

            // Reached by instances from the boolean-first constructor, which sets mode 4.
            default: {
                Composer composer = (Composer) value;
                ((Integer) changed).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                BooleanCallback callback = (BooleanCallback) target;
                ModifierCompanion modifier = (ModifierCompanion) extra;
                j0_2.c(flag, action, callback, modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }

    // WIFI DEVICE
    public ActionDispatcher(WifiDevice device, Function0 handler, ModifierCompanion modifier, boolean enabled, int changed) {
        this.mode = 1;
        this.target = device;
        this.action = handler;
        // The modifier goes into extra and the handler into action, matching how case 1 reads them
        // back.
        this.extra = modifier;
        this.flag = enabled;
    }

    // SCAN STATUS
    public ActionDispatcher(WifiScanScreenState state, boolean enabled, Function0 handler, Function0 secondHandler, int changed) {
        this.mode = 2;
        this.target = state;
        this.flag = enabled;
        this.action = handler;
        // Case 2 passes action as the first handler and this second handler after it.
        this.extra = secondHandler;
    }

    // SETTINGS ROW
    public ActionDispatcher(SettingItem item, boolean enabled, BooleanCallback callback, Function0 handler, int changed) {
        this.mode = 3;
        this.target = item;
        this.flag = enabled;
        this.extra = callback;
        this.action = handler;
    }

    public ActionDispatcher(boolean value, Function0 handler, BooleanCallback callback, ModifierCompanion modifier, int changed) {
        this.mode = 4;
        this.flag = value;
        this.action = handler;
        // Here target holds the callback rather than a screen object, so the default branch casts
        // target to BooleanCallback.
        this.target = callback;
        this.extra = modifier;
    }
}
