/*
 * Click callbacks for the review-incentive screen, chosen by index: 0 is accept or confirm, 1 is
 * decline, and any other value is the dismissal of the rating dialog. Each records an analytics
 * event with the fragment's parameters, then changes the fragment's loading or navigating state or
 * calls one of its continuation methods.
 */
package app.onboarding;

import app.attribution.AnalyticsManager;

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingReviewIncentiveFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class ReviewIncentiveLambda implements Function0 {
    public final int index;
    public final OnboardingReviewIncentiveFragment fragment;

    public ReviewIncentiveLambda(OnboardingReviewIncentiveFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                OnboardingReviewIncentiveFragment fragment = this.fragment;
                // Once storeLinkOpened is true, the same action confirms: it tags the event with
                // an external_store_fallback review path, shows loading and unlocks the free week.
                // Otherwise it only raises the navigating flag.
                if (fragment.storeLinkOpened) {
                    AnalyticsManager.capture(AnalyticsManager.INSTANCE, "review_incentive_confirm_tapped",
                            fragment.buildEventParams(MapsKt.mapOf(new Pair("review_path", "external_store_fallback"))), 28);
                    // loading is set before unlockFreeWeek runs, so the flag is already on while
                    // that call does its work.
                    fragment.loading.setValue(Boolean.TRUE);
                    fragment.unlockFreeWeek();
                } else {
                    AnalyticsManager.capture(AnalyticsManager.INSTANCE, "review_incentive_accept_tapped",
                            OnboardingReviewIncentiveFragment.commonParams(fragment), 28);
                    fragment.navigating.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
                OnboardingReviewIncentiveFragment fragment = this.fragment;
                AnalyticsManager.capture(analyticsManager, "review_incentive_decline_tapped",
                        OnboardingReviewIncentiveFragment.commonParams(fragment), 28);
                fragment.proceedAfterReview();
                return Unit.INSTANCE;
            }
            default: {
                OnboardingReviewIncentiveFragment fragment = this.fragment;
                // Clearing navigating first undoes the flag raised by the accept branch, before
                // the dismissal is recorded.
                fragment.navigating.setValue(Boolean.FALSE);
                AnalyticsManager.capture(AnalyticsManager.INSTANCE, "review_incentive_rating_dialog_dismissed",
                        OnboardingReviewIncentiveFragment.commonParams(fragment), 28);
                return Unit.INSTANCE;
            }
        }
    }
}
