/*
 * Holds every argument of an action button, including three int flag words, and replays them into
 * ScanScreenKt.ActionButton when invoked with a Composer as the first argument. The four long
 * color values are passed through untouched, and the second invoke argument is not read.
 */
package app.detector.screen;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import runtime.ComposeHelpers;
import runtime.Composer;

import vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardContent implements Function2 {

    public final ImageVector icon;
    public final String label;
    public final long backgroundColor;
    public final long contentColor;
    public final long borderColor;
    public final long iconColor;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean primary;
    public final Function0 onClick;
    /**
     * changed, changed2 and flags are kept so that each invocation can pass the caller's flags
     * back to ActionButton.
     */
    public final int changed;
    public final int changed2;
    public final int flags;

    public CardContent(ImageVector icon, String label, long backgroundColor, long contentColor,
                       long borderColor, long iconColor, Modifier modifier, boolean enabled, boolean primary,
                       Function0 onClick, int changed, int changed2, int flags) {

        this.icon = icon;
        this.label = label;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.iconColor = iconColor;
        this.modifier = modifier;
        this.enabled = enabled;
        this.primary = primary;
        this.onClick = onClick;
        this.changed = changed;
        this.changed2 = changed2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        var result2 = (Composer) o;
        var i = changed;
        var changed2 = this.changed2;
        var flags = this.flags;
        var f = icon;
        var l = label;
        var han = backgroundColor;
        var fu = contentColor;
        var sf = borderColor;
        var l2 = iconColor;
        var g1 = modifier;
        var manager = onClick;

        // Only the first flag word gets its lowest bit set before updateChangedFlags. changed2 is
        // updated as stored and flags goes through raw, so for example a stored changed of 4
        // arrives as updateChangedFlags(5).
        ScanScreenKt.ActionButton(f,
                l,
                han,
                fu,
                sf,
                l2,
                g1,
                enabled,
                primary,
                manager,
                result2,
                ComposeHelpers.updateChangedFlags(i | 1),
                ComposeHelpers.updateChangedFlags(changed2),
                flags);

        return Unit.INSTANCE;
    }
}
