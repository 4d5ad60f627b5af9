/*
 * Holds up to nine animatable parts for a piece of content, plus a mutable hasUpdated flag that
 * starts false. The constructor sets each part once and never reassigns it. The no-argument
 * constructor leaves every part null, so readers must check each field before use. createContent
 * returns null for any repository, composition or options.
 */
package animation2;

import animation.content.ContentFactory;

import app.content.ContentOptions;
import app.headers.HeaderBuilder;
import app.headers.HeaderContent;

import app.support.data.ChatRepository;
import app.support.data.Composition;

public final class AnimatedContentHolder implements ContentFactory {
        public final HeaderBuilder shape;
        public final Animatable2 animatable;
        public final AnimatableFactory opacity;
        public final SingleValueAnimatableFactory rotation;
        public final AnimatableFactory scale;
        public final SingleValueAnimatableFactory position;
        public final SingleValueAnimatableFactory anchor;
        public final SingleValueAnimatableFactory skew;
        public final SingleValueAnimatableFactory trim;
        /**
         * Only non-final field; it starts false whichever constructor runs.
         */
        public boolean hasUpdated;

    @Override
    public final HeaderContent createContent(ChatRepository repository, Composition composition, ContentOptions options) {
            return null;
        }
    public AnimatedContentHolder() {
            // Delegates so that every field, hasUpdated included, is set in one place.
            this(null, null, null, null, null, null, null, null, null);
        }
    public AnimatedContentHolder(HeaderBuilder shape, Animatable2 animatable, AnimatableFactory opacity, SingleValueAnimatableFactory rotation, AnimatableFactory scale, SingleValueAnimatableFactory position, SingleValueAnimatableFactory anchor, SingleValueAnimatableFactory skew, SingleValueAnimatableFactory trim) {
            this.hasUpdated = false;
            this.shape = shape;
            this.animatable = animatable;
            this.opacity = opacity;
            this.rotation = rotation;
            this.scale = scale;
            this.position = position;
            this.anchor = anchor;
            this.skew = skew;
            this.trim = trim;
        }
}
