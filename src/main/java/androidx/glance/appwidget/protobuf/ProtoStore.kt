// Not a library class: the app's own store for the trial renewal reminder experiment, kept under
// the package name its callers import. Only the members the reminder worker calls.
package androidx.glance.appwidget.protobuf

import android.content.Context
import android.content.SharedPreferences

object ProtoStore {
    /** What TrialRenewalReminderPromptFragment.scheduleTrialReminder stores on opt-in. */
    @JvmStatic
    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences("trial_renewal_reminder_experiment", 0)

    /** The stored experiment state, sent along with the reminder's analytics events. */
    @JvmStatic
    fun superProperties(context: Context): Map<String, kotlin.Any?> =
        preferences(context.applicationContext).all.filterValues { it != null }
}
