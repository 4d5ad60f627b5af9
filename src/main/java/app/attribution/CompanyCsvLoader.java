/*
 * Coroutine body that loads the company.csv asset into ScanRecordUtils.manufacturerNames once and
 * reports success as a Boolean. create and invoke build a fresh instance for each run and start it
 * with Unit as the result.
 */
package app.attribution;

import android.content.Context;

import app.home.CsvPairReader;

import java.io.IOException;
import java.io.InputStreamReader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CompanyCsvLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context this$0;

    public CompanyCsvLoader(Context context, Continuation continuation) {
        super(2, continuation);
        this.this$0 = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CompanyCsvLoader(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CompanyCsvLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if this coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        // When the names are already loaded, it reports TRUE without reading the asset again.
        if (ScanRecordUtils.manufacturerNames != null) {
            return Boolean.TRUE;
        }
        // An IOException while opening or reading the asset yields FALSE instead of failing the
        // coroutine.
        try {
            (ScanRecordUtils.manufacturerNames = new CsvPairReader(new InputStreamReader(this.this$0.getResources().getAssets().open("company.csv")))).readPairs();
            return Boolean.TRUE;
        } catch (IOException e) {
            return Boolean.FALSE;
        }
    }
}
