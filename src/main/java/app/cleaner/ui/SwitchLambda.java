/*
 * Every case receives the same onClick callback. Cases 0, 1, 4, 5 and 8 read the changed-flags
 * integer and either make an l1_2 call with prepared button content or skip to the group end.
 * Cases 2, 3, 6, 7, 9 and the default only null-check the integer and call a named composable with
 * fixed flags. The two constructors set the same two fields and differ only in argument order.
 */
package app.cleaner.ui;

import a0.ButtonColors;
import a0.l1_2;
import a0.x_2;
import app.dorvitor.widget.WidgetContent;
import app.vpn.ui.ProtectionScreensKt;
import d0.A_2;
import d0.Composer;
import d0.ComposerImpl;
import ia.Unit;
import K.m0_2;
import R.g_2;
import theme.ThemeColors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable content lambda; switching_field selects which content is rendered.
public final class SwitchLambda implements Function2 {
    public final int switching_field;
    public final Function0 onClick;

    /**
     * Here the selector comes first and the callback second.
     */
    public SwitchLambda(int i, Function0 function0) {
        this.switching_field = i;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.switching_field;
        Function0 function0 = this.onClick;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                boolean z = true;
                // z is false only when the low two bits of the flags equal 2. U receives it
                // together with bit 0 and decides whether the body runs or the composer skips to
                // the end of the group.
                if ((iIntValue & 3) == 2) {
                    z = false;
                }
                int i2 = iIntValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.U(i2, z)) {
                    // The content passed here is the dashboard's cacheSizeLambda, wrapped by
                    // l1_2.k around onClick.
                    l1_2.k(function0, null, false, null, null, null, DashboardScreensKt.cacheSizeLambda, composerImpl, 805306368, 510);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                boolean z2 = true;
                if ((iIntValue2 & 3) == 2) {
                    z2 = false;
                }
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.U(iIntValue2 & 1, z2)) {
                    // This case uses l1_2.g with the dashboard's fileTypeLambda rather than
                    // l1_2.k.
                    l1_2.g(function0, null, false, null, DashboardScreensKt.fileTypeLambda, composerImpl2, 196608, 30);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Fresh flags from updateChangedFlags(1) replace the incoming integer, so
                // ScanButton never skips on the caller's behalf.
                DashboardScreensKt.ScanButton(function0, composer3, A_2.updateChangedFlags(1));
                break;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Unlike the other fixed-flag cases, ActionButton gets flags built from 7 rather
                // than 1.
                ProtectionScreensKt.ActionButton(function0, composer4, A_2.updateChangedFlags(7));
                break;
            case 4:
                Composer composer5 = (Composer) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                boolean z3 = true;
                if ((iIntValue3 & 3) == 2) {
                    z3 = false;
                }
                ComposerImpl composerImpl3 = (ComposerImpl) composer5;
                if (composerImpl3.U(iIntValue3 & 1, z3)) {
                    m0_2 padding = x_2.a_2;
                    // Button colours come from ThemeColors.primary with the other three colour
                    // arguments left at 0L, and are passed with g_2.a(12) and
                    // outlinedButtonContent.
                    ButtonColors buttonColorsButtonColors = x_2.a(ThemeColors.primary, 0L, 0L, 0L, composerImpl3, 14);
                    l1_2.b(function0, null, false, g_2.a(12), buttonColorsButtonColors, null, null, null, ProtectionScreensKt.outlinedButtonContent, composerImpl3, 805306368, 486);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                break;
            case 5:
                Composer composer6 = (Composer) obj;
                int iIntValue4 = ((Integer) obj2).intValue();
                boolean z4 = true;
                if ((iIntValue4 & 3) == 2) {
                    z4 = false;
                }
                ComposerImpl composerImpl4 = (ComposerImpl) composer6;
                if (composerImpl4.U(iIntValue4 & 1, z4)) {
                    // Same l1_2.k call as case 0, but with the protection screen's buttonContent.
                    l1_2.k(function0, null, false, null, null, null, ProtectionScreensKt.buttonContent, composerImpl4, 805306368, 510);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                break;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).getClass();
                ProtectionScreensKt.BlocklistHeader(function0, composer7, A_2.updateChangedFlags(1));
                break;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).getClass();
                ProtectionScreensKt.PerAppStatsHeader(function0, composer8, A_2.updateChangedFlags(1));
                break;
            case 8:
                Composer composer9 = (Composer) obj;
                int iIntValue5 = ((Integer) obj2).intValue();
                boolean z5 = true;
                if ((iIntValue5 & 3) == 2) {
                    z5 = false;
                }
                ComposerImpl composerImpl5 = (ComposerImpl) composer9;
                if (composerImpl5.U(iIntValue5 & 1, z5)) {
                    // Same call again, with secondButtonContent as the content.
                    l1_2.k(function0, null, false, null, null, null, ProtectionScreensKt.secondButtonContent, composerImpl5, 805306368, 510);
                } else {
                    composerImpl5.skipToGroupEnd();
                }
                break;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).getClass();
                ProtectionScreensKt.BackHeader(function0, composer10, A_2.updateChangedFlags(1));
                break;
            default:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).getClass();
                // The default covers every value outside 0–9, including negative ones.
                WidgetContent.showSettingsScreen(function0, composer11, A_2.updateChangedFlags(1));
                break;
        }
        return unit;
    }

    public SwitchLambda(Function0 function0, int i, int i2) {
        // The callback comes first here; the last int becomes the selector.
        this.switching_field = i2;
        this.onClick = function0;
    }
}
