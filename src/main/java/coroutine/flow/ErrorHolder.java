/*
 * FitBoundsTask subtype that only carries the State given at construction.
 */
package coroutine.flow;

public final class ErrorHolder extends FitBoundsTask
{
    public final State flow;
    
    public ErrorHolder(final State flow) {
        this.flow = flow;
    }
}
