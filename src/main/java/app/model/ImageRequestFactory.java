/*
 * Base type whose subclasses supply a build method that produces an ImageRequest.
 */
package app.model;

public abstract class ImageRequestFactory {
    public abstract ImageRequest build();
}
