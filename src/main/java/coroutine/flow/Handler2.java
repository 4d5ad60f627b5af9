/*
 * Single-method interface that takes a CodecException and returns an Object.
 */
package coroutine.flow;

public interface Handler2
{
    Object handle(final CodecException p0);
}
