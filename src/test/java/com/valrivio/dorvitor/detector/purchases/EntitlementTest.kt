/*
 * Tests AdaptyManager's entitlement logic against profiles the tests set with
 * Adapty.setTestProfile. It covers fetchProfile and profileFlow for unpaid and paid profiles, a
 * purchase attempt that ends as user-cancelled, and the rules for day passes, refunded levels,
 * sandbox lifetime purchases and repeated purchase tokens. Before each test it waits for the app's
 * start-up work. After each test it resets the test profile to null, so a paid profile does not
 * carry into the next test.
 */
package com.valrivio.dorvitor.detector.purchases

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.attribution.AdaptyManager
import app.attribution.EntitlementStatus
import app.attribution.PrefsUtils
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.models.AdaptyProfile.AccessLevel
import com.adapty.models.AdaptyProfile.NonSubscription
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class EntitlementTest {
    /**
     * The app's deferred start-up work (App -> runWarmupLaunch, on Dispatchers.IO) also fetches the
     * profile and writes the premium state; wait for it to end (the migration flag is its last
     * write) so it cannot overwrite what a test sets.
     */
    @Before
    fun startUpWorkDone() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Polls every 20 ms for at most 10 s; if the flag never appears, the tests run anyway.
        val until = System.currentTimeMillis() + 10_000
        while (!PrefsUtils.getBoolean2(app, "person_props_migrated_v9", false) && System.currentTimeMillis() < until) Thread.sleep(20)
    }

    /**
     * A null test profile gives back the unpaid state that the first test expects at its start.
     */
    @After
    fun unpaidAgain() = Adapty.setTestProfile(null)

    @Test
    fun profileIsUnpaidUntilATestSetsAPaidOne() = runBlocking {
        // With no paid profile, fetchProfile reports INACTIVE and profileFlow holds false.
        assertEquals(EntitlementStatus.INACTIVE, AdaptyManager.fetchProfile())
        assertEquals(false, AdaptyManager.profileFlow.value)
        // An active premium access level on the annual product makes fetchProfile ACTIVE and
        // profileFlow true.
        Adapty.setTestProfile(AdaptyProfile(accessLevels = mapOf("premium" to AccessLevel("tracker.detect.annual", true))))
        assertEquals(EntitlementStatus.ACTIVE, AdaptyManager.fetchProfile())
        assertEquals(true, AdaptyManager.profileFlow.value)
    }

    @Test
    fun purchaseAttemptEndsWithoutAPurchase() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var outcome: Result<*>? = null
        // The in_app placement loads asynchronously; its callback buys the first product in the
        // second element of the loaded pair.
        AdaptyManager.fetchPaywall("in_app") { loaded ->
            AdaptyManager.startPurchase(activity, loaded.getOrThrow().second.first()) { outcome = it }
        }
        // Five seconds of main-looper time let both the load callback and the purchase callback
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The outcome must be that same UserCanceled object, and the profile stays INACTIVE after
        // it.
        assertSame(AdaptyPurchaseResult.UserCanceled, outcome!!.getOrThrow())
        assertEquals(EntitlementStatus.INACTIVE, runBlocking { AdaptyManager.fetchProfile() })
    }

    @Test
    fun entitlementRules() {
        // pass builds a profile holding one pass24h non-subscription bought at the given time.
        val pass = { at: Instant -> AdaptyProfile(nonSubscriptions = mapOf("p" to listOf(NonSubscription("tracker.detect.pass24h", at)))) }
        // A pass 23 h old counts as recent and one 25 h old does not, so the cut-off lies between
        // them.
        assertTrue(AdaptyManager.hasRecentPurchase(pass(Instant.now().minus(Duration.ofHours(23)))))
        assertFalse(AdaptyManager.hasRecentPurchase(pass(Instant.now().minus(Duration.ofHours(25)))))
        // A day pass never counts as an access level; refunded levels don't either.
        assertFalse(AdaptyManager.hasActiveAccessLevel(AdaptyProfile(mapOf("p" to AccessLevel("tracker.detect.pass24h", true)))))
        assertFalse(AdaptyManager.hasActiveAccessLevel(AdaptyProfile(mapOf("p" to AccessLevel("tracker.detect.weekly", true, isRefund = true)))))
        // lifetime builds a profile with a lifetime purchase, flagged as sandbox or not; only the
        // non-sandbox one counts as owned.
        val lifetime = { sandbox: Boolean -> AdaptyProfile(nonSubscriptions = mapOf("l" to listOf(NonSubscription("tracker.detect.lifetime", Instant.now(), isSandbox = sandbox)))) }
        assertTrue(AdaptyManager.hasOwnedLifetimeProduct(lifetime(false)))
        assertFalse(AdaptyManager.hasOwnedLifetimeProduct(lifetime(true)))
        // A purchase token is recorded once.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The first call for tok-1 returns true and the repeat returns false.
        assertTrue(AdaptyManager.recordPurchaseToken(context, "tok-1"))
        assertFalse(AdaptyManager.recordPurchaseToken(context, "tok-1"))
    }
}
