/*
 * Replays a pulse indicator into ScanScreenKt.PulseIndicator when invoked with a Composer as the
 * first argument. It passes progress, label, minValue, maxValue, the RiskLevel held in shape and
 * enabled, then updateChangedFlags(1).
 */
package app.detector.screen;

import kotlin.Unit;

import runtime.ComposeHelpers;
import runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SliderContent implements Function2 {

    public final float progress;
    public final String label;
    public final int minValue;
    public final int maxValue;
    public final boolean enabled;

    public final RiskLevel shape;

    public SliderContent(float progress, String label, int minValue, int maxValue, RiskLevel shape,
                         boolean enabled, int changed) {
        this.progress = progress;
        this.label = label;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.shape = shape;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        var result2 = ((Composer) o);
        var result = ComposeHelpers.updateChangedFlags(1);
        var content1 = shape;
        var content = enabled;
        var f = progress;
        var l = label;
        var i5 = minValue;
        var i6 = maxValue;

        // The arguments follow constructor order. The locals content and content1 only rename
        // shape and enabled, and the second invoke argument is never read.
        ScanScreenKt.PulseIndicator(f,
                l,
                i5,
                i6,
                content1,
                content,
                result2,
                result);

        return Unit.INSTANCE;
    }
}
