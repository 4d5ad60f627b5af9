/*
 * Builds the setup checklist by probing separate sources for proof that each task is done: LitePal
 * row counts, keys in several SharedPreferences files, tracking-protection state and widget
 * instance checks. The list always starts with the first-scan task. Premium users get a review
 * task second, and while it is incomplete every later task is locked. Counts and the celebration
 * and rating flags are derived from the assembled list and published as one state object rather
 * than returned.
 */
package app.checklist

import android.content.Context
import com.valrivio.dorvitor.detector.models.WifiScanRecord
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import app.attribution.PrefsUtils
import app.vpn.support.TrackingProtectionPrefs
import org.litepal.LitePal

object SetupChecklistLoader {

    /**
     * Holds the dismissal, review, celebration and rating flags read during load.
     */
    private const val PREFS = "setup_checklist_prefs"

    /**
     * Publishes to ChecklistPrefs.defaultState instead of returning; each call replaces
     * the whole state.
     */
    suspend fun load(context: Context, isPremium: Boolean) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val isDismissed = prefs.getBoolean("checklist_dismissed", false)

        // A database failure counts as not done rather than aborting the whole load; the Wi-Fi
        // probe below follows the same rule.
        val hasFirstScan = try {
            LitePal.count(ScanRecord::class.java) > 0
        } catch (e: Exception) {
            false
        }

        val hasReviewCompleted = prefs.getBoolean("review_completed", false)
        val hasBackgroundEnabled = PrefsUtils.getBoolean2(context, "DorviTorTrackingDetectionWorkerOn", false)

        val hasWifiScan = try {
            LitePal.count(WifiScanRecord::class.java) > 0
        } catch (e: Exception) {
            false
        }

        // Only the presence of the pin_hash key matters; its value is never read.
        val hasDalteTia = try {
            context.getSharedPreferences("hidden_photo_repo", Context.MODE_PRIVATE)
                .contains("pin_hash")
        } catch (e: Exception) {
            false
        }

        // Any stored last result, whatever its content, marks the virus scan as done.
        val hasVirusScan = try {
            context.getSharedPreferences("security_scan_repo", Context.MODE_PRIVATE)
                .getString("last_result", null) != null
        } catch (e: Exception) {
            false
        }

        // Unlike the probes above, these three calls are not wrapped in try, so an exception here
        // escapes load before anything is published.
        val hasVpnEnabled = TrackingProtectionPrefs.getState(context).enabled

        val hasStreakWidget = ChecklistPrefs.hasCompactWidgetInstances(context)

        val hasResultsWidget = ChecklistPrefs.hasWidgetInstances(context)

        // Example: a premium user without a review gets true, locking all seven tasks after the
        // review; a non-premium user always gets false, so nothing is locked.
        val shouldLockOtherTasks = isPremium && !hasReviewCompleted

        // Order matters for display: the non-premium list has 8 items and the premium list has 9.
        val allItems = buildList {
            add(
                SetupChecklistItem(
                    id = "first_scan",
                    title = "Complete Your First Scan",
                    benefit = "Discover what devices are around you right now",
                    isCompleted = hasFirstScan,
                    iconType = SetupIconType.SCAN,
                    isLocked = false
                )
            )

            // Only premium users see the review task, and it is never locked itself because it is
            // what unlocks the rest.
            if (isPremium) {
                add(
                    SetupChecklistItem(
                        id = "review_unlock",
                        title = "Unlock All Premium Features for Free",
                        benefit = "Leave us a review to unlock one free week",
                        isCompleted = hasReviewCompleted,
                        iconType = SetupIconType.REVIEW,
                        isLocked = false
                    )
                )
            }

            addAll(
                listOf(
                    SetupChecklistItem(
                        id = "background_protection",
                        title = "Enable Background Protection",
                        benefit = "Get alerted when unknown trackers follow you",
                        isCompleted = hasBackgroundEnabled,
                        iconType = SetupIconType.BACKGROUND,
                        isLocked = shouldLockOtherTasks
                    ),
                    SetupChecklistItem(
                        id = "wifi_scan",
                        title = "Scan for Hidden Cameras",
                        benefit = "Detect hidden cameras on your network",
                        isCompleted = hasWifiScan,
                        iconType = SetupIconType.WIFI,
                        isLocked = shouldLockOtherTasks
                    ),
                    SetupChecklistItem(
                        id = "vault_evidence",
                        title = "Lock Evidence in the Vault",
                        benefit = "Securely hide photos and files with PIN encryption",
                        isCompleted = hasDalteTia,
                        iconType = SetupIconType.VAULT,
                        isLocked = shouldLockOtherTasks
                    ),
                    SetupChecklistItem(
                        id = "virus_scan",
                        title = "Run a Virus Scan",
                        benefit = "Detect spyware and stalkerware on your device",
                        isCompleted = hasVirusScan,
                        iconType = SetupIconType.VIRUS_SCAN,
                        isLocked = shouldLockOtherTasks
                    ),
                    SetupChecklistItem(
                        id = "vpn_protection",
                        title = "Turn On VPN Protection",
                        benefit = "Block digital trackers that spy on your activity",
                        isCompleted = hasVpnEnabled,
                        iconType = SetupIconType.VPN,
                        isLocked = shouldLockOtherTasks
                    ),
                    SetupChecklistItem(
                        id = "streak_widget",
                        title = "Add Security Streak Widget",
                        benefit = "Track your 10-day protection progress at a glance",
                        isCompleted = hasStreakWidget,
                        iconType = SetupIconType.WIDGET_STREAK,
                        isLocked = shouldLockOtherTasks
                    ),
                    SetupChecklistItem(
                        id = "results_widget",
                        title = "Add Scan Results Widget",
                        benefit = "See your latest scan status without opening the app",
                        isCompleted = hasResultsWidget,
                        iconType = SetupIconType.WIDGET_RESULTS,
                        isLocked = shouldLockOtherTasks
                    )
                )
            )
        }

        // Locked items still count toward the total, so a premium user cannot reach full
        // completion without finishing the review. Example: 9 items with 6 done gives
        // completedCount 6 and isFullyComplete false.
        val completedCount = allItems.count { it.isCompleted }
        val isFullyComplete = completedCount == allItems.size
        val hasShownCelebration = prefs.getBoolean("celebration_shown", false)
        val hasDismissedRating = prefs.getBoolean("rating_dismissed", false)
        val hasGivenRating = prefs.getBoolean("rating_given", false)

        // The celebration shows whenever the list is complete and celebration_shown is false. The
        // rating prompt appears only after that flag is true and the rating was neither dismissed
        // nor given. Example: complete with celebration_shown false gives celebration true and
        // rating false. With celebration_shown true and no rating flags, it gives celebration
        // false and rating true. isDismissed is passed through unchanged.
        ChecklistPrefs.defaultState.value = SetupChecklistState(
            items = allItems,
            completedCount = completedCount,
            totalCount = allItems.size,
            isFullyComplete = isFullyComplete,
            isDismissed = isDismissed,
            shouldShowCelebration = isFullyComplete && !hasShownCelebration,
            hasShownCelebration = hasShownCelebration,
            shouldShowRatingPrompt = isFullyComplete && hasShownCelebration && !hasDismissedRating && !hasGivenRating,
            hasGivenRating = hasGivenRating
        )
    }

}
