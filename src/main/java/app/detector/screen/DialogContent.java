/*
 * Replays a detail row into ScanScreenKt.DetailRow when invoked with a Composer as the first
 * argument. It passes the icon, title, subtitle, the three booleans and the click handler, then
 * updateChangedFlags(1).
 */
package app.detector.screen;

import kotlin.Unit;

import runtime.ComposeHelpers;
import runtime.Composer;

import vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContent implements Function2 {

    public final ImageVector icon;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;

    public final boolean isEnabled;
    public final boolean isVisible;
    public final boolean isHighlighted;

    public DialogContent(ImageVector icon, String title, String subtitle, boolean isEnabled,
                         boolean isVisible, boolean isHighlighted, Function0 onClick, int changed) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.isHighlighted = isHighlighted;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        var result2 = ((Composer) o);
        var result = ComposeHelpers.updateChangedFlags(1);
        var content = isHighlighted;
        var content1 = isEnabled;
        var content2 = isVisible;
        var f = icon;
        var f2 = onClick;
        var l = title;
        var l2 = subtitle;

        // The three booleans reach DetailRow in the order isEnabled, isVisible, isHighlighted,
        // which matches the constructor, even though the locals content, content1 and content2 are
        // assigned in a different order.
        ScanScreenKt.DetailRow(f,
                l,
                l2,
                content1,
                content2,
                content,
                f2,
                result2,
                result);

        return Unit.INSTANCE;
    }
}
