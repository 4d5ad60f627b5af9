/*
 * Runs a step-by-step permission flow that turns on background tracker protection. startFlow shows
 * an intro dialog, and advance picks the next request from the current state. Each launcher result
 * comes back through ProtectionResultCallback to onPermissionResult, onLocationResult or
 * onBackgroundResult, which refresh the state and call advance again. The enabling flag marks an
 * active flow; results arriving while it is false only refresh the state. The three launchers are
 * registered in the constructor, so the object must be built while the fragment still accepts
 * result registration.
 */
package app.protection

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.dorvitor.widget.WidgetUpdater
import app.attribution.AnalyticsManager
import app.worker.tasks.ScanScheduler

import com.valrivio.dorvitor.detector.notifications.NotificationChannels
import com.valrivio.dorvitor.detector.notifications.NotificationService
import com.valrivio.dorvitor.detector.worker.ForegroundService
import settings.StringResources

/**
 * Owns the activate-24/7 flow: permission launchers + dialogs.
 */
class BackgroundProtectionFlow(
  val fragment: Fragment,
  val backgroundWorkScheduler: ScanScheduler,
  val notificationService: NotificationService,
) {
  /** Notified with the resulting protection state. */
  var toggleListener: ((Boolean) -> Unit)? = null

  /**
   * Last value computed by refreshState. startFlow, advance and requestPermissions read it, so
   * refreshState must run before they rely on it.
   */
  var state: ProtectionState = ProtectionState.Disabled
  /**
   * Set by startFlow and cleared whenever the flow finishes, is skipped or is denied. advance
   * returns immediately while it is false.
   */
  var enabling = false
  /** Set while the base permission request is in flight. */
  var requestPending = false
  /**
   * elapsedRealtime of the last accepted startFlow call, used to drop calls that come within 1200
   * ms of it.
   */
  var lastStartMillis = 0L

  /**
   * Kind 0 sends the notification grant result to onPermissionResult. The cast only narrows the
   * generic type, so at runtime the same callback object receives the Boolean.
   */
  val notificationLauncher =
    fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(),
      ProtectionResultCallback(this, 0) as ActivityResultCallback<Boolean>)
  /**
   * Kind 1 sends the per-permission grant map to onLocationResult.
   */
  val locationLauncher =
    fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
      ProtectionResultCallback(this, 1) as ActivityResultCallback<Map<String, Boolean>>)
  /**
   * Kind 2 sends the background location result to onBackgroundResult.
   */
  val backgroundLauncher =
    fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(),
      ProtectionResultCallback(this, 2) as ActivityResultCallback<Boolean>)

  /** Recomputes [state] from granted permissions; disables protection if it lapsed. */
  fun refreshState() {
    val context = fragment.requireContext()
    // Below Android 13, posting notifications is not a runtime permission, so it counts as
    // granted.
    val notifications =
      Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
        PackageManager.PERMISSION_GRANTED
    val base =
      requiredPermissions().all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
      }
    // Before Android 10 there is no separate background location permission, so the base set
    // decides it. For example, on Android 9 with both location permissions granted, background is
    // true.
    val background =
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        requiredPermissions().all {
          ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
      } else {
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
          PackageManager.PERMISSION_GRANTED
      }
    val previous = state
    // Checked top-down. Notifications and base without background give BasicEnabled. Missing
    // notifications on Android 13+ give NotificationsPending even when base is granted.
    state =
      if (notifications && base && background) {
        ProtectionState.Enabled
      } else if (notifications && base) {
        ProtectionState.BasicEnabled
      } else if (notifications) {
        ProtectionState.PermissionsPending
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ProtectionState.NotificationsPending
      } else {
        ProtectionState.Disabled
      }
    // Only a drop out of Enabled tears protection down, so refreshing during an unfinished setup
    // does not cancel running work.
    if (previous == ProtectionState.Enabled && state != ProtectionState.Enabled) {
      disableProtection()
    }
  }

  /**
   * Undoes enableProtection: it clears both stored flags, cancels the unique periodic scan, clears
   * notifications, stops ForegroundService, then reports false to analytics and toggleListener.
   */
  fun disableProtection() {
    enabling = false
    setEnabledPref(false)
    StringResources.putBoolean(fragment.requireContext(), "DorviTorTrackingDetectionWorkerOn", false)
    backgroundWorkScheduler.workManager.cancelUniqueWork("DorviTorPeriodicScanWorker")
    notificationService.notifier.cancelAll()
    fragment.requireContext().stopService(Intent(fragment.requireContext(), ForegroundService::class.java))
    AnalyticsManager.updatePersonProperties(mapOf("background_protection_enabled" to false))
    toggleListener?.invoke(false)
  }

  /**
   * Also reached from the Skip button and from the pre-Android-10 path, so it can run without
   * background location. After starting the work it shows a non-cancelable confirmation and
   * reports true.
   */
  fun enableProtection() {
    enabling = false
    setEnabledPref(true)
    StringResources.putBoolean(fragment.requireContext(), "DorviTorTrackingDetectionWorkerOn", true)
    backgroundWorkScheduler.enqueuePeriodicScan()
    val intent = Intent(fragment.requireContext(), ForegroundService::class.java)
    // The service is started only when b_2.z returns false and the API level is at most 33. From
    // API 26 the start goes through NotificationChannels.startForegroundService; below that it
    // uses startService.
    if (!android.support.v4.media.session.b_2.z(fragment.requireContext())) {
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          NotificationChannels.startForegroundService(fragment.requireContext(), intent)
        } else {
          fragment.requireContext().startService(intent)
        }
      }
    }
    AnalyticsManager.updatePersonProperties(mapOf("background_protection_enabled" to true))
    AlertDialog.Builder(fragment.requireContext())
      .setTitle("Protection Activated!")
      .apply {
        setMessage("Excellent! Your device is now protected 24/7 from unwanted tracking.")
        setPositiveButton("Continue") { _, _ -> }
        setCancelable(false)
        show()
      }
    toggleListener?.invoke(true)
  }

  fun startFlow(source: String) {
    val now = SystemClock.elapsedRealtime()
    // Ignores repeated starts in quick succession
    if (now - lastStartMillis < 1200L) {
      Log.d("BgProtectionFlow", "Ignored duplicate enable flow start from $source")
      return
    }
    // Recorded before any dialog appears, so a second tap is dropped. For example, starts at 5000
    // ms and 5800 ms differ by 800, which is under 1200, so the second start is ignored.
    lastStartMillis = now
    enabling = true
    // The Enabled check below and the later advance both depend on this fresh state.
    refreshState()
    Log.d("BgProtectionFlow", "Starting background protection flow from $source state=$state")
    // Already fully granted, so enable protection directly without the setup dialogs.
    if (state == ProtectionState.Enabled) {
      enableProtection()
      return
    }
    // Begin Setup hands off to advance. Not Now only stores false and reports false; it does not
    // cancel work that is already scheduled.
    AlertDialog.Builder(fragment.requireContext())
      .setTitle("Activate 24/7 Protection")
      .apply {
        setMessage("To enable 24/7 protection, this app needs permissions for:\n\nNotifications\nTo send you instant alerts about nearby trackers.\n\nBluetooth & Location\nTo scan for and find tracking devices.\n\nBackground Location (\"Allow all the time\")\nThis is crucial for scanning even when the app is closed.")
        setPositiveButton("Begin Setup") { _, _ -> advance() }
        setNegativeButton("Not Now") { _, _ ->
          enabling = false
          setEnabledPref(false)
          toggleListener?.invoke(false)
        }
        setCancelable(false)
        show()
      }
  }

  /**
   * One step of the state machine. Each branch launches at most one request, and its result
   * handler calls refreshState and advance again. The flow therefore walks NotificationsPending,
   * then PermissionsPending, then BasicEnabled, then Enabled.
   */
  fun advance() {
    if (!enabling) return
    when (state) {
      ProtectionState.NotificationsPending -> {
        // refreshState yields NotificationsPending only on Android 13+, so this guard matches that
        // case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          notificationLauncher.launch(
            Manifest.permission.POST_NOTIFICATIONS,
          )
        }
      }
      ProtectionState.PermissionsPending -> requestPermissions()
      ProtectionState.Disabled -> requestPermissions()
      // Base permissions are granted here. On Android 10+ an explainer precedes the system
      // background-location prompt. Older versions have nothing more to request, so they enable
      // directly.
      ProtectionState.BackgroundLocationPending, ProtectionState.BasicEnabled -> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          AlertDialog.Builder(fragment.requireContext())
            .setTitle("Enable 24/7 Protection")
            .apply {
              setMessage("IMPORTANT: On the next screen, you must select:\n\n\"Allow all the time\"\n\nThis enables protection when the app is closed. Without it, trackers can follow you undetected.")
              setPositiveButton("Continue") { _, _ ->
                backgroundLauncher
                  .launch(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                  )
              }
              // Skipping still enables protection using only the base permissions.
              setNegativeButton("Skip 24/7 Protection") { _, _ ->
                enabling = false
                enableProtection()
              }
              setCancelable(false)
              show()
            }
        } else {
          enableProtection()
        }
      }
      // Reached after the background grant, and this completes the flow.
      ProtectionState.Enabled -> {
        enabling = false
        enableProtection()
      }
      else -> throw NoWhenBranchMatchedException()
    }
  }

  /**
   * Requests only the missing entries of requiredPermissions. requestPending blocks a second
   * launch until onLocationResult clears it.
   */
  fun requestPermissions() {
    if (requestPending) return
    val permissions =
      requiredPermissions().filter {
        ContextCompat.checkSelfPermission(fragment.requireContext(), it) !=
          android.content.pm.PackageManager.PERMISSION_GRANTED
      }.toSet()
    // Nothing is missing, so the refreshed state decides the next step: a settings dialog if it
    // still reports base permissions pending, otherwise advance.
    if (permissions.isEmpty()) {
      refreshState()
      if (state == ProtectionState.PermissionsPending || state == ProtectionState.Disabled) {
        setEnabledPref(false)
        showPermissionDialog(
          "Permissions Required",
          "Bluetooth and location permissions are needed to detect tracking devices. You can enable this later in Settings.",
        )
      } else {
        advance()
      }
      return
    }
    requestPending = true
    locationLauncher.launch(permissions.toTypedArray())
  }

  /**
   * Handles the notification request. A denial ends the flow, stores false and offers the app
   * settings screen.
   */
  fun onPermissionResult(isGranted: Boolean) {
    if (!enabling) {
      refreshState()
      return
    }
    if (isGranted) {
      refreshState()
      advance()
    } else {
      enabling = false
      setEnabledPref(false)
      showPermissionDialog(
        "Notifications Required",
        "We need notification permission to alert you when trackers are detected. You can enable this later in Settings.",
      )
    }
  }

  fun onLocationResult(permissions: Map<String, Boolean>) {
    // Cleared before the enabling check, so a later request can launch even if the flow was
    // cancelled meanwhile.
    requestPending = false
    if (!enabling) {
      refreshState()
      return
    }
    // Every requested permission must be granted. An empty map, which RequestMultiplePermissions
    // returns for a cancelled request, counts as denied.
    val hasBase = permissions.isNotEmpty() && permissions.values.all { it }
    refreshState()
    if (hasBase) {
      advance()
    } else {
      enabling = false
      setEnabledPref(false)
      showPermissionDialog(
        "Permissions Required",
        "Bluetooth and location permissions are needed to detect tracking devices. You can enable this later in Settings.",
      )
    }
  }

  /**
   * A denial keeps the base permissions but stores the preference as false. It then explains that
   * protection works only while the app is open.
   */
  fun onBackgroundResult(isGranted: Boolean) {
    if (!enabling) {
      refreshState()
      return
    }
    if (isGranted) {
      refreshState()
      advance()
    } else {
      enabling = false
      setEnabledPref(false)
      showLimitedDialog()
    }
  }

  /**
   * The timestamp is written only on enable, so after disabling it still holds the last enable
   * time. Widgets are refreshed after each change.
   */
  fun setEnabledPref(enabled: Boolean) {
    val editor =
      fragment.requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
    editor.putBoolean("background_protection_enabled", enabled)
    if (enabled) editor.putLong("background_protection_enabled_time", System.currentTimeMillis())
    editor.apply()
    WidgetUpdater.refreshAll(fragment.requireContext())
  }

  /**
   * The positive button opens this app's system details screen, where the user can grant what was
   * denied.
   */
  fun showPermissionDialog(title: String, message: String) {
    AlertDialog.Builder(fragment.requireContext())
      .setTitle(title)
      .apply {
        setMessage(message)
        setPositiveButton("Open Settings") { _, _ ->
          fragment.startActivity(
            Intent(
              android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
              Uri.fromParts("package", fragment.requireContext().packageName, null),
            ),
          )
        }
        setNegativeButton("Later") { _, _ -> }
        show()
      }
  }

  fun showLimitedDialog() {
    AlertDialog.Builder(fragment.requireContext())
      .setTitle("Limited Protection Active")
      .apply {
        setMessage("Without background location, you are only protected when the app is open.\n\n" +
            "You can enable full 24/7 protection anytime in Settings.")
        setPositiveButton("I Understand") { _, _ -> }
        show()
      }
  }

  companion object {
    /**
     * From Android 12, Bluetooth scan and connect are runtime permissions, so they are added to
     * the two location permissions.
     */
    @JvmStatic
    fun requiredPermissions(): Array<String> =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
          Manifest.permission.BLUETOOTH_SCAN,
          Manifest.permission.BLUETOOTH_CONNECT,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION,
        )
      } else {
        arrayOf(
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION,
        )
      }
  }
}
