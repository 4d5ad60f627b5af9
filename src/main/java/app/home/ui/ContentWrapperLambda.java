/*
 * Compose callback that forwards a HomeScreenState, a content lambda, seven Function0 actions,
 * three k_2 toggles, an int and a Modifier unchanged to ScanComponents.ScanScreen. It adds the
 * composer from its first argument and fixed flags 1.
 */
package app.home.ui;

import androidx.compose.ui.Modifier;

import app.home.HomeScreenState;

import d0.n_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ua.k_2;

public final class ContentWrapperLambda implements Function2 {
    public final HomeScreenState state;
    public final Function0 onClick;
    public final k_2 onFirstToggle;
    public final Function2 content;
    public final Function0 onAction1;
    public final Function0 onAction2;
    public final Function0 onAction3;
    public final k_2 onSecondToggle;
    public final Function0 onAction4;
    public final Function0 onAction5;
    public final k_2 onThirdToggle;
    public final Function0 onAction6;
    public final int flags;
    public final Modifier modifier;

    /**
     * Arguments are stored in the order ScanScreen takes them, so each field maps onto one
     * parameter position. Reordering either side would silently swap same-typed callbacks, such as
     * the seven Function0 actions or the three k_2 toggles.
     */
    public ContentWrapperLambda(HomeScreenState homeScreenState, Function0 function0, k_2 booleanCallback, Function2 function2, Function0 function02, Function0 function03, Function0 function04, k_2 booleanCallback2, Function0 function05, Function0 function06, k_2 booleanCallback3, Function0 function07, int i, Modifier modifier2, int i2) {
        this.state = homeScreenState;
        this.onClick = function0;
        this.onFirstToggle = booleanCallback;
        this.content = function2;
        this.onAction1 = function02;
        this.onAction2 = function03;
        this.onAction3 = function04;
        this.onSecondToggle = booleanCallback2;
        this.onAction4 = function05;
        this.onAction5 = function06;
        this.onThirdToggle = booleanCallback3;
        this.onAction6 = function07;
        this.flags = i;
        this.modifier = modifier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        ScanComponents.ScanScreen(this.state, this.onClick, this.onFirstToggle, this.content, this.onAction1, this.onAction2, this.onAction3, this.onSecondToggle, this.onAction4, this.onAction5, this.onThirdToggle, this.onAction6, this.flags, this.modifier, (n_2) obj, d0.A_2.M(1));
        return ia.A_2.a;
    }
}
