/*
 * Holds one animation keyframe: start and end values, an optional end frame, and either one
 * interpolator or separate x and y interpolators. Start and end progress place the keyframe within
 * its composition as fractions of the composition's frame span. Each is worked out on first
 * request and kept in its field. Keyframes built without a composition report the full 0 to 1
 * range, and those with no interpolator at all count as static.
 */
package animation3;

import timeline.Composition;

import android.graphics.PointF;
import android.view.animation.BaseInterpolator;

import values.KeyframeValue;

public class Keyframe {
    public final Composition composition;
    public float startFloatValue;
    public float endFloatValue;
    public final BaseInterpolator interpolator;
    public final BaseInterpolator xInterpolator;
    public final BaseInterpolator yInterpolator;
    /**
     * Null when no end frame is known; getEndProgress then treats the keyframe as running to
     * progress 1.
     */
    public Float endFrame;
    /**
     * Holds the start frame given to the constructors; the progress getters measure from it.
     */
    public final float wrappedTime;
    public final Object startValue;
    public Object endValue = null;
    public int startIntValue = 784923401;
    public int endIntValue = 784923401;
    /**
     * Float.MIN_VALUE marks a progress that has not been computed yet; the getters replace it on
     * the first call and return the stored value afterwards.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF controlPoint1 = null;
    public PointF controlPoint2 = null;

    public Keyframe(Composition composition, Object startValue, Object endValue, BaseInterpolator interpolator, float startFrame, Float endFrame) {
        this.startFloatValue = -3987645.8f;
        this.endFloatValue = -3987645.8f;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.wrappedTime = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Adds the end frame's share of the span to the start progress. Example: composition frames 0
     * to 100, start frame 25 and end frame 50 give 0.25 + 25 / 100 = 0.5.
     */
    public final float getEndProgress() {
        Composition composition = this.composition;
        if (composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                this.endProgress = getStartProgress() + ((this.endFrame.floatValue() - this.wrappedTime) / (composition.endFrame - composition.startFrame));
            }
        }
        return this.endProgress;
    }

    /**
     * Maps the start frame into the composition's range: frames 0 to 100 with start frame 25 give
     * 0.25. Equal composition start and end frames divide by zero, which in float math gives
     * infinity or NaN rather than an exception.
     */
    public final float getStartProgress() {
        Composition composition = this.composition;
        if (composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            this.startProgress = (this.wrappedTime - composition.startFrame) / (composition.endFrame - composition.startFrame);
        }
        return this.startProgress;
    }

    public final boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.wrappedTime + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }

    public Keyframe(Composition composition, Object startValue, Object endValue, BaseInterpolator interpolator, BaseInterpolator xInterpolator, BaseInterpolator yInterpolator, float startFrame, Float endFrame) {
        this.startFloatValue = -3987645.8f;
        this.endFloatValue = -3987645.8f;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.wrappedTime = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Split x and y interpolators with no end frame, so end progress comes out as 1.
     */
    public Keyframe(Composition composition, Object startValue, Object endValue, BaseInterpolator xInterpolator, BaseInterpolator yInterpolator, float startFrame) {
        this.startFloatValue = -3987645.8f;
        this.endFloatValue = -3987645.8f;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.wrappedTime = startFrame;
        this.endFrame = null;
    }

    /**
     * A constant keyframe: same start and end value, no composition and no interpolator, so
     * progress spans 0 to 1 and isStatic is true.
     */
    public Keyframe(Object value) {
        this.startFloatValue = -3987645.8f;
        this.endFloatValue = -3987645.8f;
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.wrappedTime = Float.MIN_VALUE;
        this.endFrame = Float.valueOf(Float.MAX_VALUE);
    }

    public Keyframe(KeyframeValue startValue, KeyframeValue endValue) {
        this.startFloatValue = -3987645.8f;
        this.endFloatValue = -3987645.8f;
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.wrappedTime = Float.MIN_VALUE;
        this.endFrame = Float.valueOf(Float.MAX_VALUE);
    }
}
