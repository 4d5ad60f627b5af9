/*
 * State subtype with no fields; INSTANCE offers one ready-made, shared value of it.
 */
package coroutine.flow;

public final class Idle extends State
{
    public static final Idle INSTANCE = new Idle();
}
