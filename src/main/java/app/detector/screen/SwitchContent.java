/*
 * Replays a device action row into ScanScreenKt.DeviceActionRow when invoked with a Composer as
 * the first argument. It holds five flags, a label, three click handlers and the caller's changed
 * word, all fixed at construction. Invoking the same instance again therefore passes the same row
 * values and the same handlers.
 */
package app.detector.screen;

import kotlin.Unit;

import runtime.ComposeHelpers;
import runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchContent implements Function2 {

    public final boolean isSoundPlaying;
    public final boolean canPlaySound;
    public final boolean isIgnored;
    public final boolean isDorvitor;
    public final boolean isEnabled;
    public final String label;
    /**
     * Nothing here calls the three handlers; they are only forwarded.
     */
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final Function0 onTertiaryClick;
    /**
     * The caller's flag word. invoke sets its lowest bit before passing it through
     * updateChangedFlags, so a stored 2 becomes updateChangedFlags(3).
     */
    public final int changed;

    public SwitchContent(boolean isSoundPlaying, boolean canPlaySound, boolean isIgnored, boolean isDorvitor,
                         boolean isEnabled, String label, Function0 onPrimaryClick, Function0 onSecondaryClick,
                         Function0 onTertiaryClick, int changed) {
        this.isSoundPlaying = isSoundPlaying;
        this.canPlaySound = canPlaySound;
        this.isIgnored = isIgnored;
        this.isDorvitor = isDorvitor;
        this.isEnabled = isEnabled;
        this.label = label;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onTertiaryClick = onTertiaryClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The second invoke argument is not read.
        var result2 = ((Composer) o);
        var changed = ComposeHelpers.updateChangedFlags(this.changed | 1);
        var content = isSoundPlaying;
        var content2 = canPlaySound;
        var content1 = isIgnored;
        var content3 = isDorvitor;
        var content4 = isEnabled;
        var l = label;
        var f = onPrimaryClick;
        var f2 = onSecondaryClick;
        var f3 = onTertiaryClick;

        // The local names are shuffled, but the booleans go in constructor order: sound playing,
        // can play, ignored, dorvitor, enabled. The label and the three clicks follow, also in
        // constructor order.
        ScanScreenKt.DeviceActionRow(content,
                content2,
                content1,
                content3,
                content4,
                l,
                f,
                f2,
                f3,
                result2,
                changed);

        return Unit.INSTANCE;
    }
}
