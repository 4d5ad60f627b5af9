/*
 * Coroutine body that reports whether any WifiDevice row has the given BSSID. create and invoke
 * build a fresh instance for each run and start it with Unit.
 */
package app.attribution;

import app.onboarding.AppUtils;

import com.valrivio.dorvitor.detector.models.WifiDevice;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.litepal.LitePal;

public final class WifiKnownCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $bssid;

    public WifiKnownCheck(String bssid, Continuation continuation) {
        super(2, continuation);
        this.$bssid = bssid;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new WifiKnownCheck(this.$bssid, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WifiKnownCheck) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        try {
            // The bssid is bound as a query argument rather than spliced into the condition
            // string.
            if (LitePal.where("bssid = ?", this.$bssid).count(WifiDevice.class) > 0) {
                return Boolean.TRUE;
            }
        } catch (Exception e) {
            // A query error is logged and treated as an unknown network, so the result is FALSE
            // rather than an exception.
            AppUtils.logError("Error checking if network is known: ", e.getMessage(), "WifiFingerprint");
        }
        return Boolean.FALSE;
    }
}
