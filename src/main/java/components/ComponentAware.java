package components;

/**
 * Marks the classes of the object graph.
 */
public interface ComponentAware {
}
