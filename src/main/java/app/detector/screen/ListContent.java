/*
 * Replays a signal chart into ScanScreenKt.SignalChart when invoked with a Composer as the first
 * argument. It passes the values list, the selected index, the height and the modifier in
 * constructor order.
 */
package app.detector.screen;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import runtime.ComposeHelpers;
import runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ListContent implements Function2 {

    public final List values;
    public final int selectedIndex;
    public final float height;
    public final Modifier modifier;
    public final int changed;

    public ListContent(List values, int selectedIndex, float height, Modifier modifier, int changed) {
        this.values = values;
        this.selectedIndex = selectedIndex;
        this.height = height;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        var result2 = ((Composer) o);
        // The stored changed word gets its lowest bit set before updateChangedFlags, so a stored 0
        // is passed as 1 and a stored 6 as 7.
        var changed = ComposeHelpers.updateChangedFlags(this.changed | 1);
        var f2 = values;
        var i = selectedIndex;
        var f = height;
        var g = modifier;

        ScanScreenKt.SignalChart(f2,
                i,
                f,
                g,
                result2,
                changed);

        return Unit.INSTANCE;
    }
}
