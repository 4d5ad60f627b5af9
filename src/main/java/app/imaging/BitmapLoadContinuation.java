/*
 * Keeps the working values of ImageLoader.load between suspensions as a coroutine continuation.
 * When resumed, invokeSuspend saves the result, sets the sign bit of state and calls load again
 * with this continuation.
 */
package app.imaging;

import android.graphics.Bitmap;

import app.model.ImageCache;
import app.imaging.ImageRequest2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BitmapLoadContinuation extends ContinuationImpl {
    public ImageLoader loader;
    public ImageRequest2 request;
    public ImageCache cache;
    public ImageDecoder decoder;
    public Bitmap bitmap;
    public int state;
    public Object result;
    /**
     * The loader instance that load is called again with.
     */
    public final ImageLoader owner;

    public BitmapLoadContinuation(ImageLoader owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed for the loader's state machine
        this.state |= Integer.MIN_VALUE;

        return ImageLoader.load(owner, null, this);
    }
}
