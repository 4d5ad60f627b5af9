/*
 * Decodes the photo's preview file into a full-size image bitmap on a coroutine, giving null when
 * nothing could be decoded or the decode threw. invoke calls create, which builds a fresh instance
 * holding the same photo and stores the scope in L$0, and then runs invokeSuspend once. The body
 * never suspends, so the bitmap or null comes back directly as the result.
 */
package app.cleaner.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.daltetia.DalteTia;
import ia.Failure;
import ia.Unit;
import la.Continuation;
import ma.CoroutineSingletons;
import na.SuspendLambda;
import Qb.CoroutineScope;
import w0.AndroidImageBitmap;

import kotlin.jvm.functions.Function2;

public final class BitmapDecodeLambda extends SuspendLambda implements Function2 {
    public final DalteTia val$photo;
    public Object L$0;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapDecodeLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, before any file is touched.
        za.K_2.throwOnFailure(obj);
        DalteTia dalteTia = this.val$photo;
        Object objCreateFailure;
        try {
            int i = ia.m_2.B;
            // decodeFile returns null for a file it cannot decode, which becomes a null result
            // without any failure.
            Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(dalteTia.previewPath);
            objCreateFailure = bitmapDecodeFile != null ? new AndroidImageBitmap(bitmapDecodeFile) : null;
        } catch (Throwable th) {
            int i = ia.m_2.B;
            // Any throwable from the decode is captured as a failure value rather than escaping
            // the coroutine.
            objCreateFailure = za.K_2.createFailure(th);
        }
        // A failed decode yields null instead of the failure.
        return !(objCreateFailure instanceof Failure) ? objCreateFailure : null;
    }

    public BitmapDecodeLambda(DalteTia dalteTia, Continuation continuation) {
        // Arity 2 matches the two invoke arguments, scope and continuation.
        super(2, continuation);
        this.val$photo = dalteTia;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets its own instance, so L$0 never mixes scopes between runs.
        BitmapDecodeLambda bitmapDecodeLambda = new BitmapDecodeLambda(this.val$photo, continuation);
        bitmapDecodeLambda.L$0 = obj;
        return bitmapDecodeLambda;
    }
}
