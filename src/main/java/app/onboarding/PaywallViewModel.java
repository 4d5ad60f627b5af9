/*
 * Keeps one LiveData state per paywall placement (app-open, in-app, lifetime-offer-placement,
 * onboarding-no-code, before-onboarding) and starts Adapty fetches for them. Each load method
 * follows the same order. It skips when that placement is already marked loading and forceReload
 * is false, then publishes the cached paywall as ContentState or else EmptyState. It then sets the
 * loading flag and request time, and launches the matching placement coroutine in viewModelScope
 * with the cache flag. The constructor seeds every placement state with EmptyState and launches
 * PlacementPrefetchCoroutine, which calls all five load methods once without forcing.
 */
package app.onboarding;

import android.os.SystemClock;

import paywall.cache.CachedPaywall;
import paywall.cache.PaywallCache;

public final class PaywallViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Request times come from SystemClock.elapsedRealtime, milliseconds since boot, so wall-clock
     * changes do not affect them.
     */
    public long appOpenRequestedAt;
    /**
     * While a placement's loading flag is true, its load method ignores calls made with
     * forceReload false.
     */
    public boolean appOpenLoading;
    public final androidx.lifecycle.MutableLiveData appOpenState;
    public boolean beforeOnboardingLoading;
    /**
     * Built from a rendezvous channel (capacity 0, SUSPEND) created in the constructor;
     * receiveAsFlow gives each sent element to only one collector.
     */
    public final kotlinx.coroutines.flow.Flow getSEventChannel;
    /**
     * idleStateA and idleStateB start with no value, unlike the placement states, which start at
     * EmptyState.instance.
     */
    public final androidx.lifecycle.MutableLiveData idleStateA;
    public final androidx.lifecycle.MutableLiveData idleStateB;
    public boolean inAppLoading;
    public long inAppRequestedAt;
    public final androidx.lifecycle.MutableLiveData inAppState;
    public boolean lifetimeLoading;
    public long lifetimeRequestedAt;
    public final androidx.lifecycle.MutableLiveData lifetimeState;
    public boolean onboardingNoCodeLoading;
    public final androidx.lifecycle.MutableLiveData onboardingNoCodeState;
    /**
     * Each state-view field refers to the same MutableLiveData object as its state field, not a
     * copy.
     */
    public final androidx.lifecycle.MutableLiveData onboardingNoCodeStateView;
    public long onboardingNoCodeRequestedAt;
    public final androidx.lifecycle.MutableLiveData beforeOnboardingState;
    public final androidx.lifecycle.MutableLiveData beforeOnboardingStateView;

    public long beforeOnboardingRequestedAt;
    public boolean paywallVisible;
    public boolean reloadPending;
    public boolean shownOnce;
    public boolean dismissed;
    public boolean trialActive;
    // Whether each surface's paywall show and view event were logged; the paywall fragment
    // clears them when it reloads the placement.
    public boolean loggedPreOnboardingPaywall, loggedPreOnboardingViewEvent;
    public boolean loggedOnboardingPaywall, loggedOnboardingViewEvent;
    public boolean loggedLifetimePaywall, loggedLifetimeViewEvent;
    public boolean loggedAppOpenPaywall, loggedAppOpenViewEvent;
    public boolean loggedInAppPaywall, loggedInAppViewEvent;

    /**
     * All fields must be set before the prefetch launch on the last line, because that coroutine
     * calls the load methods, which write to the state fields.
     */
    public PaywallViewModel() {
        EmptyState none;

        idleStateA = new androidx.lifecycle.MutableLiveData();
        idleStateB = new androidx.lifecycle.MutableLiveData();
        EmptyState emptyState = EmptyState.instance;
        // none and emptyState are the same EmptyState.instance, so all five placement states start
        // equal to it.
        onboardingNoCodeState = new androidx.lifecycle.MutableLiveData(none = emptyState);
        onboardingNoCodeStateView = onboardingNoCodeState;
        final androidx.lifecycle.MutableLiveData state = beforeOnboardingState = new androidx.lifecycle.MutableLiveData(none);
        beforeOnboardingStateView = state;
        lifetimeState = new androidx.lifecycle.MutableLiveData(none);
        lifetimeStateView = lifetimeState;
        appOpenState = new androidx.lifecycle.MutableLiveData(none);
        appOpenStateView = appOpenState;
        inAppState = new androidx.lifecycle.MutableLiveData(none);
        inAppStateView = inAppState;

        kotlinx.coroutines.channels.Channel channel = kotlinx.coroutines.channels.ChannelKt.Channel(0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);


        getSEventChannel = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(channel);


        // Prefetch every placement as soon as the view model exists
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlacementPrefetchCoroutine(this, null));
    }

    /**
     * These three fields are declared after the constructor but are assigned inside it, so they
     * are set before any load runs.
     */
    public final androidx.lifecycle.MutableLiveData appOpenStateView;
    public final androidx.lifecycle.MutableLiveData inAppStateView;
    public final androidx.lifecycle.MutableLiveData lifetimeStateView;

    /**
     * Example: a non-forced call while appOpenLoading is true returns at once; a forced call skips
     * that check and launches another fetch even if one was already launched.
     */
    public final void loadAppOpenPlacement(final boolean forceReload) {

        if (!forceReload) {
            if (appOpenLoading) {
                return;
            }
        }
        // The cache key is the same placement id that AppOpenPlacementCoroutine fetches.
        final CachedPaywall cachedPaywall = PaywallCache.INSTANCE.getCachedPaywall("app-open");
        final androidx.lifecycle.MutableLiveData state = appOpenState;


        // Publish the cached paywall, or the empty state, before refreshing
        if (cachedPaywall != null) {

            final ContentState paywallStateContent = new ContentState(PaywallStateMapper.toState(cachedPaywall));
            // LiveData.setValue must run on the main thread; the prefetch coroutine calls this
            // from viewModelScope, whose dispatcher is the main thread.
            state.setValue(paywallStateContent);
        } else {
            state.setValue(EmptyState.instance);
        }

        appOpenLoading = true;
        // Recorded after the state is published and just before the fetch coroutine is launched.
        appOpenRequestedAt = SystemClock.elapsedRealtime();

        kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(this);

        // The cache flag is fixed at launch and does not change if the cache fills later.
        final AppOpenPlacementCoroutine coroutine = new AppOpenPlacementCoroutine(forceReload, this, cachedPaywall != null, null);

        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);

        return;
    }

    /**
     * Same sequence as loadAppOpenPlacement for the in-app placement, whose coroutine uses the
     * medium timeout.
     */
    public final void loadInAppPlacement(final boolean forceReload) {

        if (!forceReload) {
            if (inAppLoading) {
                return;
            }
        }

        CachedPaywall cachedPaywall = PaywallCache.INSTANCE.getCachedPaywall("in-app");
        androidx.lifecycle.MutableLiveData state = inAppState;

        if (cachedPaywall != null) {
            ContentState paywallStateContent = new ContentState(PaywallStateMapper.toState(cachedPaywall));
            state.setValue(paywallStateContent);
        } else {
            state.setValue(EmptyState.instance);
        }

        inAppLoading = true;
        inAppRequestedAt = SystemClock.elapsedRealtime();

        kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(this);



        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new InAppPlacementCoroutine(forceReload, this, cachedPaywall != null, null));

        return;
    }

    /**
     * Same sequence for lifetime-offer-placement; the prefetch coroutine calls this one first.
     */
    public final void loadLifetimePlacement(final boolean forceReload) {

        if (!forceReload) {
            if (lifetimeLoading) {
                return;
            }
        }
        final CachedPaywall cachedPaywall = PaywallCache.INSTANCE.getCachedPaywall("lifetime-offer-placement");
        final androidx.lifecycle.MutableLiveData state = lifetimeState;

        if (cachedPaywall != null) {
            final ContentState paywallStateContent = new ContentState(PaywallStateMapper.toState(cachedPaywall));
            state.setValue(paywallStateContent);
        } else {
            state.setValue(EmptyState.instance);
        }

        lifetimeLoading = true;
        lifetimeRequestedAt = SystemClock.elapsedRealtime();

        kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(this);

        final LifetimePlacementCoroutine coroutine = new LifetimePlacementCoroutine(forceReload, this, cachedPaywall != null, null);


        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);

        return;
    }

    /**
     * Same sequence for onboarding-no-code; ensureOnboardingLoaded calls it with forceReload
     * false.
     */
    public final void loadOnboardingNoCodePlacement(boolean forceReload) {
        boolean onboardingNoCodeLoading = this.onboardingNoCodeLoading;
        if (!forceReload) {
            if (onboardingNoCodeLoading) {
                return;
            }
        }

        CachedPaywall cachedPaywall = PaywallCache.INSTANCE.getCachedPaywall("onboarding-no-code");
        androidx.lifecycle.MutableLiveData state = onboardingNoCodeState;

        if (cachedPaywall != null) {
            state.setValue(new ContentState(PaywallStateMapper.toState(cachedPaywall)));
        } else {
            state.setValue(EmptyState.instance);
        }


        this.onboardingNoCodeLoading = true;
        this.onboardingNoCodeRequestedAt = SystemClock.elapsedRealtime();



        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OnboardingPlacementCoroutine(forceReload, this, cachedPaywall != null, null));
    }

    /**
     * Same sequence for before-onboarding; here the cache check is kept in hasCachedPlacement and
     * reused for the coroutine.
     */
    public final void loadBeforeOnboardingPlacement(boolean forceReload) {

        if (!forceReload) {


            if (beforeOnboardingLoading) {
                return;
            }
        }

        final CachedPaywall cachedPaywall = PaywallCache.INSTANCE.getCachedPaywall("before-onboarding");

        final boolean hasCachedPlacement = cachedPaywall != null;

        final androidx.lifecycle.MutableLiveData state = beforeOnboardingState;


        if (cachedPaywall != null) {
            state.setValue(new ContentState(PaywallStateMapper.toState(cachedPaywall)));
        } else {
            state.setValue(EmptyState.instance);
        }


        beforeOnboardingLoading = true;
        beforeOnboardingRequestedAt = SystemClock.elapsedRealtime();

        final BeforeOnboardingPlacementCoroutine coroutine = new BeforeOnboardingPlacementCoroutine(forceReload, this, hasCachedPlacement, null);
        final kotlinx.coroutines.CoroutineScope coroutineScope = androidx.lifecycle.ViewModelKt.getViewModelScope(this);

        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
    }

    /**
     * Example: a ContentState or EmptyState value returns without loading; a null value or any
     * other PlacementState subtype triggers a non-forced load, which still returns early while
     * onboardingNoCodeLoading is true.
     */
    public final void ensureOnboardingLoaded() {

        PlacementState state = (PlacementState) onboardingNoCodeState.getValue();

        // Reload only when the state is neither content nor empty
        if (state instanceof ContentState) {
            return;
        } else {
            if (!(state instanceof EmptyState)) {
                loadOnboardingNoCodePlacement(false);

            }
        }
    }
}
