/*
 * Contract for values that build a keyframe animation, expose keyframes and report animation.
 */
package animation2;

import animation.values.BaseKeyframeAnimation;

import java.util.List;

public interface Animatable2 {
    BaseKeyframeAnimation createAnimatable();

    List getKeyframes();

    boolean isAnimated();
}
