/*
 * Converts a CachedPaywall into the PaywallUiData that a ContentState holds, copying the paywall,
 * view configuration, products and cache time in constructor order.
 */
package app.onboarding;

import com.adapty.ui.AdaptyUI;
import paywall.cache.CachedPaywall;

public abstract class PaywallStateMapper {
    public static final PaywallUiData toState(CachedPaywall cachedPaywall) {


        final long millis = cachedPaywall.getCachedAtMs();

        AdaptyUI.LocalizedViewConfiguration viewConfig = cachedPaywall.getViewConfiguration();

        return new PaywallUiData(
                cachedPaywall.getPaywall(),


                viewConfig,


                cachedPaywall.getProducts(),


                millis
        );
    }
}
