package injection;

/**
 * Marks a component that injects members.
 */
public interface Injectable {
}
