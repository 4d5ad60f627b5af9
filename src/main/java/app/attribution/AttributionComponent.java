package app.attribution;

/**
 * The part of the root component that serves attribution.
 */
public interface AttributionComponent {
}
