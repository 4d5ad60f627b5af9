/*
 * Combines two single-axis factories into one animatable whose animation drives x and y from
 * separate point animations.
 */
package animation2;

import animation.values.BaseKeyframeAnimation;
import animation.values.PointKeyframeAnimation;
import animation.values.SplitDimensionPathKeyframeAnimation;

import java.util.List;

public final class SplitDimensionAnimatable implements Animatable2 {
    public final SingleValueAnimatableFactory xAnimatable;
    public final SingleValueAnimatableFactory yAnimatable;

    public SplitDimensionAnimatable(SingleValueAnimatableFactory xAnimatable, SingleValueAnimatableFactory yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public final BaseKeyframeAnimation createAnimatable() {
        // The casts below hold because SingleValueAnimatableFactory.createAnimatable only returns
        // PointKeyframeAnimation; a new pair is built on every call.
        BaseKeyframeAnimation xAnimation = xAnimatable.createAnimatable();
        BaseKeyframeAnimation yAnimation = yAnimatable.createAnimatable();

        return new SplitDimensionPathKeyframeAnimation((PointKeyframeAnimation) xAnimation, (PointKeyframeAnimation) yAnimation);
    }

    @Override
    public final List getKeyframes() {
        // There is no combined keyframe list, so callers must use createAnimatable instead; this
        // method always throws.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isAnimated() {
        // Animated when either axis is animated; static only when both axes are static.
        if (xAnimatable.isAnimated() || yAnimatable.isAnimated()) {
            return true;
        }
        return false;
    }
}
