/*
 * Builds one of three keyframe animation types over the same keyframe list, chosen by an integer
 * kind fixed at construction.
 */
package animation2;

import app.motion.FactoryBase;

import animation.values.BaseKeyframeAnimation;
import animation.values.ColorKeyframeAnimation;
import animation.values.FloatKeyframeAnimation;
import animation.values.ShapeKeyframeAnimation;

import java.util.List;

public final class AnimatableFactory extends FactoryBase {
    public final int kind;

    public AnimatableFactory(List keyframes, int kind) {
        // The base always receives 4 as its type, whatever kind is; the keyframe list becomes the
        // inherited data field that every branch casts back to List.
        super(4, keyframes);
        this.kind = kind;
    }

    @Override
    public final BaseKeyframeAnimation createAnimatable() {
        // Kinds 0 to 5 each pick a class and a second argument; any other kind, say 9 or -1, falls
        // to the default FloatKeyframeAnimation with 2.
        switch (kind) {
            case 0:
                return new FloatKeyframeAnimation((List) this.data, 0);
            case 1:
                return new ColorKeyframeAnimation((List) this.data, 0);
            case 2:
                return new FloatKeyframeAnimation((List) this.data, 1);
            case 3:
                return new ColorKeyframeAnimation((List) this.data, 1);
            case 4:
                return new ColorKeyframeAnimation((List) this.data, 2);
            case 5:
                return new ShapeKeyframeAnimation((List) this.data);
            default:
                return new FloatKeyframeAnimation((List) this.data, 2);
        }
    }
}
