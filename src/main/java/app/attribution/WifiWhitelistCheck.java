/*
 * Coroutine body that reports whether a WifiDevice row with the given BSSID is marked whitelisted.
 * create and invoke build a fresh instance for each run and start it with Unit.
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

public final class WifiWhitelistCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $bssid;

    public WifiWhitelistCheck(String bssid, Continuation continuation) {
        super(2, continuation);
        this.$bssid = bssid;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new WifiWhitelistCheck(this.$bssid, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WifiWhitelistCheck) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            // The flag is matched against the string "1", bound as the second argument; one
            // matching row is enough for TRUE.
            if (LitePal.where("bssid = ? and isWhitelisted = ?", this.$bssid, "1").count(WifiDevice.class) > 0) {
                return Boolean.TRUE;
            }
        } catch (Exception e) {
            // A query error is logged and the network is treated as not whitelisted.
            AppUtils.logError("Error checking whitelist status: ", e.getMessage(), "WifiFingerprint");
        }
        return Boolean.FALSE;
    }
}
