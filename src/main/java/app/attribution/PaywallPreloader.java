package app.attribution;

import android.util.Log;

import com.adapty.models.AdaptyPaywall;
import com.adapty.ui.AdaptyUI;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import paywall.cache.PaywallCache;

/**
 * Handles the result of loading a paywall's view configuration. It resumes the waiting
 * continuation with TRUE once the result is cached, or with FALSE when an error is present.
 * invoke takes the unboxed result: the configuration, or a failure made by KotlinSupport.
 */
public final class PaywallPreloader implements Function1 {
    public final String $type;
    public final AdaptyPaywall $paywall;
    public final List $products;
    public final Continuation $continuation;

    public PaywallPreloader(String type, AdaptyPaywall paywall, List products, Continuation continuation) {
        this.$type = type;
        this.$paywall = paywall;
        this.$products = products;
        this.$continuation = continuation;
    }

    @Override
    public final Object invoke(Object outcome) {
        Object value = outcome;
        Continuation suspendCallback = this.$continuation;
        String type = this.$type;
        // The configuration is cached under its type before resuming, so the resumed caller can
        // already find it.
        if (!(value instanceof kotlin.Result.Failure)) {
            AdaptyUI.LocalizedViewConfiguration localizedViewConfiguration = (AdaptyUI.LocalizedViewConfiguration) value;
            PaywallCache.INSTANCE.savePaywall(type, this.$paywall, localizedViewConfiguration, this.$products);
            Log.d("AdaptyManager", "Preloaded paywall: ".concat(type));
            suspendCallback.resumeWith(Boolean.TRUE);
        }
        // The warning and the FALSE resume happen only when exceptionOrNull finds an error in the
        // value.
        Throwable error = core.Result.exceptionOrNull(value);
        if (error != null) {
            Log.w("AdaptyManager", "Preload view config failed for " + type, error);
            suspendCallback.resumeWith(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
