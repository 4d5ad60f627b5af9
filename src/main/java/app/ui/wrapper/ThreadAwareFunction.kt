/*
 * Puts several zero-argument function references into one class, and kind chooses what invoke
 * does. The branches check the thread name or whether this is the main thread, set up content
 * capture for a view, run the reminder opt-in of a trial prompt fragment, and dispatch pending
 * focus events. The constructors only set the reference's receiver, owner and name metadata.
 * invoke reads the receiver back and casts it for its kind, so the receiver must match the kind.
 * The focus branch walks a node's ancestors and sends focus events to pending targets, then marks
 * leftover targets inactive and clears the shared sets.
 */
package app.ui.wrapper

import app.attribution.AnalyticsManager
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import capture.CaptureSessionWrapper
import capturecompat.ContentCaptureApi29
import checks.ErrorHelper
import com.valrivio.dorvitor.detector.ui.onboarding.TrialRenewalReminderPromptFragment
import focus.FocusEventTarget
import focus.FocusStateKind
import focus.FocusTargetScope
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import layout.NodeUtils
import layout.SortKeys
import nodes.ChainNode
import permissions.PermissionHelper
import strings.StringHelper
import threading.ThreadChecker
import threading.ThreadCheckerCompanion
import viewcompat.ContentCaptureApi30

class ThreadAwareFunction : FunctionReferenceImpl, Function0<Any?> {
    val kind: Int

    /**
     * Binds to the thread checker, with threadCheckName picking the reference name; kinds 3, 4 and
     * 5 are the invoke branches that match those names.
     */
    constructor(kind: Int) : super(
        0,
        ThreadCheckerCompanion.instance,
        ThreadChecker::class.java,
        threadCheckName(kind),
        "${threadCheckName(kind)}()Z",
        0
    ) {
        this.kind = kind
    }

    /**
     * Binds a reference to the fragment's handleRemindMe and fixes kind 1, the reminder opt-in
     * branch.
     */
    constructor(fragment: Any?) : super(
        0,
        fragment,
        TrialRenewalReminderPromptFragment::class.java,
        "handleRemindMe",
        "handleRemindMe()V",
        0
    ) {
        this.kind = 1
    }

    /**
     * The caller supplies receiver and metadata here, for example kind 0 with a View receiver or
     * kind 2 with a focus scope.
     */
    constructor(
        arity: Int,
        boundReceiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, boundReceiver, owner, name, signature, flags) {
        this.kind = kind
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val view = receiver as View
                // Capture is enabled on API 30 and above, and a session is looked up on API 29 and
                // above. Null is returned below 29 or when the view has no session.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ContentCaptureApi30.enableCapture(view)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentCaptureSession: ContentCaptureSession? = ContentCaptureApi29.sessionOf(view)
                    if (contentCaptureSession != null) return CaptureSessionWrapper(contentCaptureSession, view)
                }
                return null
            }

            1 -> {
                val fragment = receiver as TrialRenewalReminderPromptFragment
                val analyticsApi = AnalyticsManager.instance
                val event = "trial_renewal_reminder_opted_in"
                val properties = fragment.analyticsProperties(emptyMap())
                // The opt-in event is captured before any permission check, so it is recorded even
                // when the request is launched.
                AnalyticsManager.capture(analyticsApi, event, properties, 28)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val granted = PermissionHelper.checkSelfPermission(
                        fragment.requireContext(),
                        "android.permission.POST_NOTIFICATIONS"
                    )
                    // A result other than 0 means the permission is not granted. The request is
                    // launched and its outcome is left to the launcher, so handlePermissionOutcome
                    // is not called on this path.
                    if (granted != 0) {
                        fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        return Unit
                    }
                }
                // Reaching this point means the permission is held on API 33 and above, or is not
                // needed below it.
                val requestSource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    "already_granted"
                } else {
                    "not_required"
                }
                fragment.handlePermissionOutcome(requestSource)
                return Unit
            }

            2 -> {
                val scope = receiver as FocusTargetScope
                val ownerImpl = scope.owner
                val root = ownerImpl.activeFocusTarget
                val visits = scope.focusTargets
                val state = scope.focusEvents
                // With no active focus target, every pending focus event target is told it is
                // inactive.
                if (root == null) {
                    val elements = state.elements
                    val metadata = state.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            // Each metadata word covers 8 one-byte slots; a byte below 0x80 marks a used slot
                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                // Groups before the last scan 8 slots and the last group scans 7,
                                // because (group - lastIndex).inv() ushr 31 is 1 only when group
                                // equals lastIndex. For example, with 3 metadata words lastIndex
                                // is 1: group 0 covers elements 0 to 7 and group 1 covers elements
                                // 8 to 14.
                                val slots = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until slots) {
                                    if ((word and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slot] as FocusEventTarget).onFocusEvent(FocusStateKind.Inactive)
                                    }
                                    // Shifting brings the next slot's byte into the low 8 bits.
                                    word = word shr 8
                                }
                                // A group with fewer than 8 slots is the last one, so the scan
                                // ends.
                                if (slots != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                } else if (root.attached) {
                    // A root that is also a pending focus target is invalidated before its state
                    // is read.
                    if (visits.contains(root)) root.invalidateFocus()
                    val newState = root.focusState()
                    if (!root.node.attached) {
                        ErrorHelper.fail("visitAncestors called on an unattached node")
                    }
                    var walker: ChainNode? = root.node
                    // Ancestors are walked one node chain at a time, starting at the root's own
                    // node and then at each parent layout node's tail.
                    var matchingParent: SortKeys? = NodeUtils.layoutNodeOf(root)
                    var rootParentCount = 0
                    while (matchingParent != null) {
                        // A layout node whose chain has none of the 5120 bits is passed over
                        // without walking its chain.
                        if ((matchingParent.nodes.head.childKindSet and 5120) != 0) {
                            while (walker != null) {
                                val kindSet = walker.kindSet
                                if ((kindSet and 5120) != 0) {
                                    // Each node passed that has the 1024 bit raises the count. A
                                    // target met while the count is 0 or 1 gets newState, and one
                                    // met after the count reaches 2 gets ActiveParent.
                                    if ((kindSet and 1024) != 0) rootParentCount++
                                    if (walker is FocusEventTarget && state.contains(walker)) {
                                        if (rootParentCount <= 1) {
                                            walker.onFocusEvent(newState)
                                        } else {
                                            walker.onFocusEvent(FocusStateKind.ActiveParent)
                                        }
                                        // Removing a target once it has been served keeps it out
                                        // of the Inactive pass below.
                                        state.remove(walker)
                                    }
                                }
                                walker = walker.parent
                            }
                        }
                        matchingParent = matchingParent.parentNode()
                        walker = matchingParent?.nodes?.tail
                    }
                    // Targets that the ancestor walk did not reach are made inactive.
                    val elements = state.elements
                    val metadata = state.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                val slots = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until slots) {
                                    if ((word and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slot] as FocusEventTarget).onFocusEvent(FocusStateKind.Inactive)
                                    }
                                    word = word shr 8
                                }
                                if (slots != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                }
                // Focus is reset when no target is active or the root focus node ended up
                // inactive.
                if (ownerImpl.activeFocusTarget == null || ownerImpl.rootFocusNode.focusState() == FocusStateKind.Inactive) {
                    ownerImpl.resetFocus()
                }
                // Both sets are cleared and the scheduled flag is dropped, so a later change can
                // schedule a new pass. When the root is detached no events are sent, but this
                // cleanup still runs.
                visits.clear()
                state.clear()
                scope.invalidationScheduled = false
                return Unit
            }

            3 -> {
                val threadName = Thread.currentThread().name
                // Kind 3 checks for a prefix on the current thread's name; kind 4 below does the
                // same with a different prefix.
                return StringHelper.startsWith(threadName, "Firebase Background Thread #", false)
            }

            4 -> {
                val threadName = Thread.currentThread().name
                return StringHelper.startsWith(threadName, "Firebase Blocking Thread #", false)
            }

            else -> return !Looper.getMainLooper().isCurrentThread
        }
    }

    private companion object {
        /**
         * Maps kind to the reference name: kinds 4 and 5 have their own names, and every other
         * kind, kind 3 included, uses isBackgroundThread.
         */
        private fun threadCheckName(kind: Int): String {
            val threadCheckName = when (kind) {
                4 -> "isBlockingThread"
                5 -> "isNotMainThread"
                else -> "isBackgroundThread"
            }
            return threadCheckName
        }
    }
}
