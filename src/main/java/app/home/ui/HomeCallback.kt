/*
 * One class serves three unrelated callbacks, and each callback casts the four untyped fields to
 * different types, so an instance only works for the callback its constructor arguments were built
 * for; any other use throws ClassCastException. G reacts to a finished s7.o task, completed
 * forwards its bundle and the fields to LoginManager.c, and onCancel tears down a view animation.
 */
package app.home.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.D0_2
import androidx.fragment.app.I_2
import androidx.fragment.app.b0_2
import androidx.fragment.app.y0_2
import app.review.ComponentContextWrapper
import com.valrivio.dorvitor.detector.ui.home.HomeFragment
import com.facebook.LoginStatusCallback
import com.facebook.internal.PlatformServiceClient
import com.facebook.login.LoginLogger
import com.facebook.login.LoginManager

class HomeCallback(
    val primary: Any,
    val secondary: Any,
    val tertiary: Any,
    val quaternary: Any,
) : s7.c_2, J1.c_2, PlatformServiceClient.CompletedListener {

    override fun G(task: s7.o) {
        val fragment = primary as HomeFragment
        // Stops at once if the fragment is detached, so neither the J0 call nor openPlayStore runs
        // against a detached fragment.
        if (!fragment.isAdded) return

        val isSuccessful = task.k()
        val context = tertiary as ComponentContextWrapper

        if (isSuccessful) {
            val updateInfo = task.i() as Y7.a
            val activity = secondary as I_2
            // Only a live activity gets the J0 call and returns; a failed task, or a finishing or
            // destroyed activity, falls through to openPlayStore.
            if (!activity.isFinishing && !activity.isDestroyed) {
                (quaternary as g7.e_2).J0(activity, updateInfo).c(ResultConsumer(0))
                return
            }
        }
        fragment.openPlayStore(context)
    }

    override fun completed(bundle: Bundle?) {
        LoginManager.c(
            primary as String,
            secondary as LoginLogger,
            tertiary as LoginStatusCallback,
            quaternary as String,
            bundle
        )
    }

    override fun onCancel() {
        val container: D0_2 = secondary as androidx.fragment.app.l_2
        val animInfo: androidx.fragment.app.h_2 = tertiary as androidx.fragment.app.g_2
        val operation = quaternary as y0_2
        val view = primary as View
        view.clearAnimation()
        // Clearing the animation first and then ending the view transition lets the container
        // release the view held for the cancelled transition before animInfo.a() runs.
        container.a.endViewTransition(view)
        animInfo.a()
        if (b0_2.I(2)) {
            Log.v("FragmentManager", "Animation from operation $operation has been cancelled.")
        }
    }
}
