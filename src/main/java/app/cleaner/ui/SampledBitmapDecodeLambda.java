/*
 * Decodes the photo's preview file at reduced resolution on a coroutine, giving null when no size
 * can be read, when decoding yields nothing, or when it throws. A first pass reads only the
 * bounds. A power-of-two sample size is then chosen from them, and a second pass decodes with that
 * size in RGB_565. create and invoke work as in the full-size decoder: a fresh instance holds the
 * photo and scope, and invokeSuspend runs once without suspending.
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

public final class SampledBitmapDecodeLambda extends SuspendLambda implements Function2 {
    public final DalteTia val$photo;
    public Object L$0;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SampledBitmapDecodeLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        za.K_2.throwOnFailure(obj);
        DalteTia dalteTia = this.val$photo;
        Object result;
        try {
            int i = ia.m_2.B;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // In bounds-only mode BitmapFactory fills outWidth and outHeight without allocating
            // pixels, so the null it returns is ignored.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(dalteTia.previewPath, options);
            int i2 = options.outWidth;
            AndroidImageBitmap bitmapHolder = null;
            // When the bounds could not be read the width is not positive, so the second decode is
            // skipped and the result stays null.
            if (i2 > 0) {
                int i3 = options.outHeight;
                int i4 = 1;
                // Double the sample size while both halved sides stay at least 300 px.
                while (i3 / i4 / 2 >= 300 && i2 / i4 / 2 >= 300) {
                    // For a 4000×3000 preview the size goes 1→2 (1500 and 2000 px), 2→4 (750 and
                    // 1000 px) and 4→8 (375 and 500 px), then stops at 187 px, giving about
                    // 500×375. A side under 600 px keeps the size at 1.
                    i4 *= 2;
                }
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = i4;
                // RGB_565 stores two bytes per pixel instead of four, halving memory but dropping
                // alpha.
                options2.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(dalteTia.previewPath, options2);
                if (bitmapDecodeFile != null) {
                    bitmapHolder = new AndroidImageBitmap(bitmapDecodeFile);
                }
            }
            result = bitmapHolder;
        } catch (Throwable th) {
            int i = ia.m_2.B;
            // An error from either pass, including running out of memory, is captured as a
            // failure.
            result = za.K_2.createFailure(th);
        }
        int i = ia.m_2.B;
        // Failures become null, so callers cannot tell a decode error from an unreadable file.
        return !(result instanceof Failure) ? result : null;
    }

    public SampledBitmapDecodeLambda(DalteTia dalteTia, Continuation continuation) {
        super(2, continuation);
        this.val$photo = dalteTia;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SampledBitmapDecodeLambda sampledBitmapDecodeLambda = new SampledBitmapDecodeLambda(this.val$photo, continuation);
        sampledBitmapDecodeLambda.L$0 = obj;
        return sampledBitmapDecodeLambda;
    }
}
