package app.attribution;

import android.util.Log;

import com.adapty.models.AdaptyPaywall;
import com.adapty.ui.AdaptyUI;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.List;

import kotlin.Unit;

import results.FailureResult;
import results.ResultWrapper;

import continuations.SuspendCallback;

import paywall.cache.PaywallCache;

import callbacks.BooleanCallback;

/**
 * Handles the result of loading a paywall's view configuration. It resumes the waiting
 * continuation with TRUE once the result is cached, or with FALSE when an error is present.
 */
public final class PaywallPreloader implements BooleanCallback {
    public final String $type;
    public final AdaptyPaywall $paywall;
    public final List $products;
    public final SuspendCallback $continuation;

    public PaywallPreloader(String type, AdaptyPaywall paywall, List products, SuspendCallback continuation) {
        this.$type = type;
        this.$paywall = paywall;
        this.$products = products;
        this.$continuation = continuation;
    }

    @Override
    public final Object invoke(Object outcome) {
        Object value = ((ResultWrapper) outcome).value;
        int i = ResultWrapper.marker;
        SuspendCallback suspendCallback = this.$continuation;
        String type = this.$type;
        // The configuration is cached under its type before resuming, so the resumed caller can
        // already find it.
        if (!(value instanceof FailureResult)) {
            AdaptyUI.LocalizedViewConfiguration localizedViewConfiguration = (AdaptyUI.LocalizedViewConfiguration) value;
            ConcurrentHashMap cache = PaywallCache.cache;
            PaywallCache.put(type, this.$paywall, localizedViewConfiguration, this.$products);
            Log.d("AdaptyManager", "Preloaded paywall: ".concat(type));
            suspendCallback.resumeWith(Boolean.TRUE);
        }
        // The warning and the FALSE resume happen only when exceptionOrNull finds an error in the
        // value.
        Throwable error = ResultWrapper.exceptionOrNull(value);
        if (error != null) {
            Log.w("AdaptyManager", "Preload view config failed for " + type, error);
            suspendCallback.resumeWith(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
