/*
 * Renders content for a TrackingProtectionSettingsActivity as three nested two-argument functions
 * sharing that activity. Kind 0 calls g0_2.a with content wrapping a kind 1 instance. Kind 1 calls
 * V1_2.a with c_2.c, ThemeColors.surfaceColor and content wrapping a kind 2 instance. The last
 * kind builds an R3.J_2, passes three view model fields through d0.A_2.o and hands the controller
 * with a SettingsNavGraphLambda to b_2.d. When the Integer test or U rejects a pass, each level
 * calls X instead of drawing.
 */
package app.vpn.ui;

import P0.I0_2;

import R3.Z_2;

import a0.V1_2;
import a0.g0_2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.navigation.SettingsNavGraphLambda;
import app.ui.theme.ThemeColors;

import com.valrivio.dorvitor.detector.ui.vpn.TrackingProtectionSettingsActivity;
import com.google.android.gms.internal.measurement.I1;

import d0.f0_2;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class TrackingProtectionContentLambda implements Function2 {
    public final int kind;
    public final /* synthetic */ TrackingProtectionSettingsActivity activity;

    public /* synthetic */ TrackingProtectionContentLambda(TrackingProtectionSettingsActivity trackingProtectionSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = trackingProtectionSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        TrackingProtectionSettingsActivity trackingProtectionSettingsActivity = this.activity;
        ia.A_2 unit = ia.A_2.a;
        // Set true only when the low two bits of the Integer are not binary 10. For 6, 6 & 3 = 2
        // and it stays false; for 7 the result is 3 and it becomes true.
        boolean shouldRender = false;
        switch (this.kind) {
            case 0: {
                d0.n_2 composer = (d0.n_2) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int flag = TrackingProtectionSettingsActivity.defaultFlag;
                if ((intValue & 3) != 2) {
                    shouldRender = true;
                }
                d0.t_2 composerImpl = (d0.t_2) composer;
                if (composerImpl.U(intValue & 1, shouldRender)) {
                    // The kind 1 instance is passed to l0.d_2.e with a fixed key and the composer,
                    // and the result becomes the fourth argument of g0_2.a.
                    g0_2.a(null, null, null, l0.d_2.e(-1713695973, new TrackingProtectionContentLambda(trackingProtectionSettingsActivity, 1), composerImpl), composerImpl, 3072);
                } else {
                    composerImpl.X();
                }
                return unit;
            }
            case 1: {
                d0.n_2 composer2 = (d0.n_2) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                int flag = TrackingProtectionSettingsActivity.defaultFlag;
                if ((intValue2 & 3) != 2) {
                    shouldRender = true;
                }
                d0.t_2 composerImpl2 = (d0.t_2) composer2;
                if (composerImpl2.U(intValue2 & 1, shouldRender)) {
                    V1_2.a(androidx.compose.foundation.layout.c_2.c, null, ThemeColors.surfaceColor, 0L, 0.0f, 0.0f, null, l0.d_2.e(-1924073952, new TrackingProtectionContentLambda(trackingProtectionSettingsActivity, 2), composerImpl2), composerImpl2, 12583302, 122);
                } else {
                    composerImpl2.X();
                }
                return unit;
            }
            default: {
                d0.n_2 composer3 = (d0.n_2) composerArg;
                int intValue3 = ((Integer) changedArg).intValue();
                int flag = TrackingProtectionSettingsActivity.defaultFlag;
                if ((intValue3 & 3) != 2) {
                    shouldRender = true;
                }
                if (((d0.t_2) composer3).U(intValue3 & 1, shouldRender)) {
                    d0.t_2 composerImpl = (d0.t_2) composer3;
                    Z_2[] navHostControllerArr = new Z_2[0];
                    // The context is read once and used three times: by the I0_2 object, by the
                    // factory below and by the h change check.
                    Context context = (Context) composerImpl.j(AndroidCompositionLocals_androidKt.b);
                    Object[] navigatorsCopy = Arrays.copyOf(navHostControllerArr, 0);
                    I0_2 restoreLambda = new I0_2(5, context);
                    I1 saver = new I1(T3.p_2.A, restoreLambda);
                    boolean contextChanged = composerImpl.h(context);
                    Object rememberedFactory = composerImpl.R();
                    d0.Z_2 emptySlot = d0.m_2.a;
                    // A new J4.B_2 is made and handed to p0 when h reports a changed context or R
                    // returned the d0.m_2.a sentinel. Otherwise the object from R is reused, so
                    // the factory follows the current context.
                    if (contextChanged || rememberedFactory == emptySlot) {
                        rememberedFactory = new J4.B_2(context, 2);
                        composerImpl.p0(rememberedFactory);
                    }
                    Function0 function0 = (Function0) rememberedFactory;
                    R3.J_2 navController = (R3.J_2) m0.j_2.c(navigatorsCopy, saver, function0, composerImpl, 0, 4);
                    // Each of the three d0.f0_2 results is later both a key and a
                    // SettingsNavGraphLambda argument.
                    f0_2 uiState = d0.A_2.o(trackingProtectionSettingsActivity.getViewModel().uiState, composerImpl);
                    f0_2 statusState = d0.A_2.o(trackingProtectionSettingsActivity.getViewModel().statusState, composerImpl);
                    f0_2 statsState = d0.A_2.o(trackingProtectionSettingsActivity.getViewModel().statsState, composerImpl);
                    // Bitwise | rather than || makes all five checks run even after one reports
                    // true.
                    boolean keysChanged = composerImpl.f(uiState) | composerImpl.h(trackingProtectionSettingsActivity) | composerImpl.h(navController) | composerImpl.f(statusState) | composerImpl.f(statsState);
                    Object rememberedBuilder = composerImpl.R();
                    // The builder is rebuilt only when a key changed or nothing was stored yet, so
                    // a pass with the same states, activity and controller reuses it.
                    if (keysChanged || rememberedBuilder == emptySlot) {
                        rememberedBuilder = new SettingsNavGraphLambda(trackingProtectionSettingsActivity, navController, uiState, statusState, statsState);
                        composerImpl.p0(rememberedBuilder);
                    }
                    // The stored builder is cast to ua.k_2, which fails if R held an object of
                    // another type.
                    android.support.v4.media.session.b_2.d(navController, null, null, null, null, null, null, (ua.k_2) rememberedBuilder, composerImpl, 48);
                } else {
                    ((d0.t_2) composer3).X();
                }
                return unit;
            }
        }
    }
}
