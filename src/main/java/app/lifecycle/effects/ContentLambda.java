/*
 * Adapts each stored three-argument screen call into the two-argument invoke a composer expects,
 * picking the target by kind and casting first, second and third to that call's parameter types.
 * LifecycleEffectsKt builds kind 0 to re-run lifecycleEventEffect with the same event, owner and
 * callback. Kind 9 differs from all others: instead of forwarding, it emits a clickable item
 * itself and caches its click action in the composer.
 */
package app.lifecycle.effects;

import androidx.compose.ui.Modifier;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.dorvitor.ui.DeferredAction;
import app.feedback.AppScreens;
import app.feedback.DeviceCategory;
import app.daltetia.DalteTia;
import app.home.ui.ScanComponents;
import app.support.ChatComposables;
import app.support.ChatQuickAction;
import app.support.SupportChatViewModel;
import app.devices.ui.ScanScreensKt;
import app.devices.ui.SmartGlassesScanUiState;
import app.cleaner.ui.DashboardScreensKt;
import app.cleaner.ui.ToolCardData;
import app.vpn.support.PerAppStatsState;
import app.vpn.ui.ProtectionScreensKt;
import app.ui.status.DeviceScreens;
import app.dorvitor.widget.WidgetContent;

import security.scan.SuspiciousFile;
import security.scan.ThreatApp;

import com.valrivio.dorvitor.detector.models.WifiDevice;

import ia.A_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import theme.ThemeColors;

/**
 * Each call takes the composer as obj and an Integer as obj2. Every case except 9 reads the
 * Integer and discards it, passing a fixed constant through d0.A_2.M as the final argument
 * instead.
 */
public final class ContentLambda implements Function2 {
    /**
     * Selects the switch branch in invoke: 0 through 11 are explicit cases and every other value,
     * 12 included, reaches the showTitledRow default.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the three objects in order as first, second and third; i2 is not kept, so the restart
     * value given by lifecycleEventEffect is replaced by the constant in case 0.
     */
    public ContentLambda(Object obj, Object obj2, Object obj3, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        A_2 unit = A_2.a;
        // Fields are copied to locals once so each case can cast them to its own types.
        Object obj3 = this.third;
        Object obj4 = this.first;
        Object obj5 = this.second;
        switch (this.kind) {
            case 0:
                d0.n_2 $changed = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed = d0.A_2.M(7);
                LifecycleEffectsKt.lifecycleEventEffect((Lifecycle.Event) obj4, (LifecycleOwner) obj5, (Function0) obj3, $changed, $failed);
                return unit;
            case 1:
                d0.n_2 $changed2 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed2 = d0.A_2.M(1);
                AppScreens.SettingsScreen((DeviceCategory) obj4, (ua.k_2) obj5, (p0.p_2) obj3, $changed2, $failed2);
                return unit;
            case 2:
                d0.n_2 $changed3 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed3 = d0.A_2.M(385);
                // The Modifier comes from second and the callback from third, matching the layout
                // produced by the Function0 constructor below.
                ChatComposables.SuggestionButton((ChatQuickAction) obj4, (Function0) obj3, (Modifier) obj5, $changed3, $failed3);
                return unit;
            case 3:
                d0.n_2 $changed4 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed4 = d0.A_2.M(385);
                ChatComposables.SupportScreen((SupportChatViewModel) obj4, (Function0) obj3, (Modifier) obj5, $changed4, $failed4);
                return unit;
            case 4:
                d0.n_2 $changed5 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed5 = d0.A_2.M(1);
                ScanComponents.DetailRow((C0.f_2) obj4, (String) obj5, (String) obj3, $changed5, $failed5);
                return unit;
            case 5:
                d0.n_2 $changed6 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed6 = d0.A_2.M(1);
                // Both second and third are cast to Function0 here, so this kind needs two
                // callbacks with the panel state in first.
                ScanScreensKt.ScanStatusPanel((SmartGlassesScanUiState) obj4, (Function0) obj3, (Function0) obj5, $changed6, $failed6);
                return unit;
            case 6:
                d0.n_2 $changed7 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed7 = d0.A_2.M(49);
                DeviceScreens.showDeviceDetail((WifiDevice) obj4, (Function0) obj3, (ua.k_2) obj5, $changed7, $failed7);
                return unit;
            case 7:
                d0.n_2 $changed8 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed8 = d0.A_2.M(1);
                DashboardScreensKt.FileTypeRow((DalteTia) obj4, (Function0) obj3, (ua.k_2) obj5, $changed8, $failed8);
                return unit;
            case 8:
                d0.n_2 $changed9 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed9 = d0.A_2.M(1);
                DashboardScreensKt.CacheRow((ThreatApp) obj4, (Function0) obj3, (Function0) obj5, $changed9, $failed9);
                return unit;
            case 9:
                // Only this case uses obj2 as a bit set rather than ignoring it.
                d0.n_2 composer9 = (d0.n_2) obj;
                int $dirty = ((Integer) obj2).intValue();
                // Example: $dirty 2 gives 2 & 3 = 2, so shouldExecute is false; $dirty 3 or 0
                // gives true.
                boolean shouldExecute = ($dirty & 3) != 2;
                d0.t_2 $this$ClickableSlot_u24lambda_u2431 = (d0.t_2) composer9;
                if ($this$ClickableSlot_u24lambda_u2431.U(1 & $dirty, shouldExecute)) {
                    ua.k_2 onClick = (ua.k_2) obj4;
                    boolean changedCallback = $this$ClickableSlot_u24lambda_u2431.f(onClick);
                    SuspiciousFile file = (SuspiciousFile) obj5;
                    // The action is rebuilt when f reports a change for either the callback or the
                    // file; bitwise or evaluates both calls.
                    boolean invalid = changedCallback | $this$ClickableSlot_u24lambda_u2431.f(file);
                    Object it_u2434 = $this$ClickableSlot_u24lambda_u2431.R();
                    // A cached value identical to d0.m_2.a is treated like a change, so the first
                    // pass always creates and stores the action.
                    if (invalid || it_u2434 == d0.m_2.a) {
                        // Kind 7 of DeferredAction is given the callback, the file and the state
                        // held in third.
                        it_u2434 = new DeferredAction(onClick, file, (d0.f0_2) obj3, 7);
                        $this$ClickableSlot_u24lambda_u2431.p0(it_u2434);
                    }
                    Function0 function0 = (Function0) it_u2434;
                    K.m0_2 contentPadding = a0.x_2.a_2;
                    long dangerColor = ThemeColors.danger;
                    // The surface colour fills three of the four colour arguments and the danger
                    // colour the second, so only that slot stands out.
                    long surfaceColor = w0.u_2.h;
                    a0.l1_2.k(function0, null, false, null, a0.x_2.b((a0.H_2) $this$ClickableSlot_u24lambda_u2431.j(a0.J_2.a)).a(surfaceColor, dangerColor, surfaceColor, surfaceColor), null, DashboardScreensKt.pinPadLambda, $this$ClickableSlot_u24lambda_u2431, 805306368, 494);
                } else {
                    $this$ClickableSlot_u24lambda_u2431.X();
                }
                return unit;
            case 10:
                d0.n_2 $changed10 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed10 = d0.A_2.M(385);
                DashboardScreensKt.CategoryCard((ToolCardData) obj4, (Function0) obj3, (Modifier) obj5, $changed10, $failed10);
                return unit;
            case 11:
                d0.n_2 $changed11 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed11 = d0.A_2.M(1);
                ProtectionScreensKt.PerAppStatsScreen((PerAppStatsState) obj4, (Function0) obj3, (Modifier) obj5, $changed11, $failed11);
                return unit;
            default:
                d0.n_2 $changed12 = (d0.n_2) obj;
                ((Integer) obj2).intValue();
                int $failed12 = d0.A_2.M(1);
                WidgetContent.showTitledRow((String) obj4, (String) obj5, (k2.n_2) obj3, $changed12, $failed12);
                return unit;
        }
    }

    /**
     * Puts the Function0 argument into third, not second, so cases that cast third to Function0
     * get the callback whichever constructor built the instance.
     */
    public ContentLambda(Object obj, Function0 function0, Object obj2, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.third = function0;
        this.second = obj2;
    }

    /**
     * Fixes kind 9 and fills the three slots that case 9 reads: callback, file and state.
     */
    public ContentLambda(ua.k_2 booleanCallback, SuspiciousFile suspiciousFile, d0.f0_2 mutableState) {
        this.kind = 9;
        this.first = booleanCallback;
        this.second = suspiciousFile;
        this.third = mutableState;
    }
}
