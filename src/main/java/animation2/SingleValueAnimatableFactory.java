/*
 * Builds a PointKeyframeAnimation from its data, which must be a List; the type and data given to
 * the constructor reach the base class unchanged.
 */
package animation2;

import app.motion.FactoryBase;

import animation.values.BaseKeyframeAnimation;
import animation.values.PointKeyframeAnimation;

import java.util.List;

public final class SingleValueAnimatableFactory extends FactoryBase {
    @Override
    public final BaseKeyframeAnimation createAnimatable() {
            return new PointKeyframeAnimation((List) this.data);
        }
    public SingleValueAnimatableFactory(int type, Object data) {
            super(type, data);
    }
}
