/*
 * Codec contract: read returns an Object, write takes a value plus Modifiers, and decode parses a
 * FileInputStream and may throw CodecException.
 */
package coroutine.flow;

import java.io.FileInputStream;

public interface StreamCodec
{
    Object read();
    
    void write(final Object p0, final Modifiers p1);
    
    Object decode(final FileInputStream p0) throws CodecException;
}
