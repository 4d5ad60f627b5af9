/*
 * Coroutine body that counts the WifiDevice rows with the given BSSID and returns the count boxed
 * as an Integer. create and invoke build a fresh instance for each run and start it with Unit.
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

public final class WifiSeenCountTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $bssid;

    public WifiSeenCountTask(String bssid, Continuation continuation) {
        super(2, continuation);
        this.$bssid = bssid;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new WifiSeenCountTask(this.$bssid, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WifiSeenCountTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Stays 0 when the query fails, so a lookup error reads the same as a network never seen.
        int count = 0;
        try {
            // Counts every matching row, so a BSSID stored several times counts more than once.
            count = LitePal.where("bssid = ?", this.$bssid).count(WifiDevice.class);
        } catch (Exception e) {
            AppUtils.logError("Error getting seen count: ", e.getMessage(), "WifiFingerprint");
        }
        return new Integer(count);
    }
}
