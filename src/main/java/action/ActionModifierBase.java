/*
 * Empty abstract base that leaves every Action method to its subclasses.
 */
package action;

public abstract class ActionModifierBase implements Action {
}
