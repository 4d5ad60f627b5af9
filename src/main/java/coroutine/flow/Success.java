/*
 * State subtype carrying a result value and an int code; the constructor takes the code first.
 */
package coroutine.flow;

public final class Success extends State
{
    public final Object value;
    public final int code;
    
    public Success(final int code, final Object value) {
        this.value = value;
        this.code = code;
    }
}
