/*
 * Serves three paywall callbacks for OnboardingPaywallFragment, picked by $r8$classId: dismissing
 * the paywall, building the IntentSegment that sets the paywall's copy and product order, and
 * reading the fragment's surface. The segment depends on the user's intent. That intent is looked
 * up first in the saved onboarding answers and then in shared preferences, with
 * pre_onboarding_paywall as the fallback.
 */
package app.onboarding;

import android.content.Context;

import app.answers.OnboardingAnswer;
import app.answers.OnboardingAnswers;
import app.onboarding2.OnboardingSupport;

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PaywallContentProvider implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ OnboardingPaywallFragment f$0;

    public /* synthetic */ PaywallContentProvider(OnboardingPaywallFragment onboardingPaywallFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = onboardingPaywallFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.f$0.dismissPaywall();
                return kotlin.Unit.INSTANCE;
            case 1:
                Context context = this.f$0.getContext();
                // When getContext returns null, no lookup is attempted and the default intent is
                // used.
                Context applicationContext = context != null ? context.getApplicationContext() : null;
                String str;
                if (applicationContext != null) {
                    OnboardingAnswers onboardingAnswersLoadAnswers = OnboardingSupport.loadAnswers(applicationContext);
                    // A null answers object or a missing source_intent answer leaves str null,
                    // which sends the lookup on to the preference.
                    OnboardingAnswer answer = onboardingAnswersLoadAnswers != null ? onboardingAnswersLoadAnswers.getAnswer("source_intent") : null;
                    str = answer != null ? answer.value : null;
                    // Blank values are treated as absent, both here and for
                    // the preference.
                    if (str != null && kotlin.text.StringsKt.isBlank(str)) {
                        str = null;
                    }
                    if (str == null) {
                        String string = applicationContext.getSharedPreferences("app_prefs", 0).getString("onboarding_user_intent", null);
                        if (string != null && !kotlin.text.StringsKt.isBlank(string)) {
                            str = string;
                        }
                        str = str == null ? "pre_onboarding_paywall" : str;
                    }
                } else {
                    str = "pre_onboarding_paywall";
                }
                // Every path above leaves str non-null, which this switch needs, because switching
                // on a null String throws.
                switch (str) {
                    case "known_threat":
                        // Each segment names a default product and lists the same three products
                        // with that default first. known_threat, privacy_guardian and
                        // suspected_tracking lead with annual; find_my_device and the fallback
                        // lead with weekly.
                        return new IntentSegment(str, "Scan now for hidden trackers", "Get immediate DorviTor, Tile, and SmartTag detection with clear threat status.", "tracker.detect.annual", CollectionsKt.listOf(new String[]{"tracker.detect.annual", "tracker.detect.weekly", "tracker.detect.lifetime"}));
                    case "find_my_device":
                        // For example, a blank source_intent answer together with a stored
                        // preference of find_my_device ends up here.
                        return new IntentSegment(str, "Find your missing tracker faster", "Use focused Bluetooth scans to locate your own device with fewer false alarms.", "tracker.detect.weekly", CollectionsKt.listOf(new String[]{"tracker.detect.weekly", "tracker.detect.annual", "tracker.detect.lifetime"}));
                    case "privacy_guardian":
                        return new IntentSegment(str, "Stay protected with ongoing privacy scans", "Continuous monitoring helps catch unwanted trackers before they become a bigger risk.", "tracker.detect.annual", CollectionsKt.listOf(new String[]{"tracker.detect.annual", "tracker.detect.weekly", "tracker.detect.lifetime"}));
                    case "suspected_tracking":
                        return new IntentSegment(str, "Confirm if a tracker is following you", "Run trusted scans for nearby trackers and keep protection active while you investigate.", "tracker.detect.annual", CollectionsKt.listOf(new String[]{"tracker.detect.annual", "tracker.detect.weekly", "tracker.detect.lifetime"}));
                    default:
                        // Any unrecognised intent, such as foo, falls through to here, and the
                        // segment is tagged pre_onboarding_paywall rather than with that value.
                        return new IntentSegment("pre_onboarding_paywall", "Start protected in under 2 minutes", "Detect DorviTor, Tile, SmartTag, and suspicious Bluetooth trackers with clear results.", "tracker.detect.weekly", CollectionsKt.listOf(new String[]{"tracker.detect.weekly", "tracker.detect.annual", "tracker.detect.lifetime"}));
                }
            default:
                // Any $r8$classId other than 0 and 1 returns whatever readSurface gives.
                return this.f$0.readSurface();
        }
    }
}
