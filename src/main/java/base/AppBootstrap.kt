package base

import android.app.Activity
import android.content.Intent
import com.valrivio.dorvitor.detector.ui.activities.MainActivity

/** The splash screen's way into the app. */
object AppBootstrap {
    /** Called first in SplashActivity.onCreate; the application has done its start-up work by then. */
    @JvmStatic
    fun initialize() {
    }

    /** Opens the main screen and closes the splash behind it. */
    @JvmStatic
    fun openMainScreen(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
