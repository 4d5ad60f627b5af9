/*
 * Packs twenty numbered behaviors plus a default into one two-argument function object: the type
 * field picks the behavior, and data1 and data2 hold the two values it works on. Most types treat
 * p1 as a composer and p2 as changed flags, and call one function again with the captured pair.
 * Types 1, 9, 16 and 17 build whole screens themselves. They run only when shouldExecute allows,
 * and they remember callbacks keyed on the fragment in a fixed call order; type 16 also emits
 * layout nodes through paired start and end calls. Type 15 clears and releases one slot for a
 * dispatcher, and any other type copies coroutine context elements into an array through a shared
 * counter.
 */
package dorvitor.history

import android.text.format.DateUtils
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.ComposeView
import callbacks.ValueCallback
import app.checklist.SetupChecklistItem
import com.valrivio.dorvitor.detector.models.WifiDevice
import com.valrivio.dorvitor.detector.ui.home.HomeFragment
import com.valrivio.dorvitor.detector.ui.report.ReportFragment
import components.CardData
import components.CommonComposables
import composition.ComposableLambda
import composition.ComposableLambdas
import composition.RememberDispatcher
import details.DetailComposables
import devices.DeviceInfo
import feedback.FeedbackDialogs
import app.feedback.MultiLambda
import font.FontWeight
import graphics.Colors
import graphics.Shapes
import helpers.NodeHashes
import app.home.DeviceBreakdown
import app.home.HomeScreenState
import app.home.ScanFilter
import app.home.ui.HomeFragmentAction
import homeui.HomeScreens
import app.home.ui.RatingSubmitCallback
import app.home.ui.ScanSessionCallback
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import layout.Arrangements
import layout.Boxes
import layout.Columns
import layout.Rows
import lists.ListState
import material.AppBars
import material.ColorScheme
import material.ColorSchemes
import material.Texts
import material.TopAppBarColors
import modifiers.ClipModifiers
import node.NodeSetters
import promo.DetectorState
import promo.OfferState
import promo.PromoCards
import app.vpn.ui.ProtectionScreens
import app.lifecycle.effects.DefaultLocalProvider
import report.ReportItem
import report.ReportLambda
import report.ReportScreens
import report.ReportState
import resources.StringGroups
import runtime.ComposeHelpers
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.MutableIntState
import runtime.NodeLifecycleCallback
import runtime.RecomposeScopeImpl
import runtime.RememberObserverHolder
import runtime.ReusableRememberObserver
import runtime.SlotWriter
import runtime.Slots
import scan.HeaderLambda
import scan.NavigationLambda
import scan.ScanUiState
import scan.ScreenHeader
import shapes.RoundedShapes
import strings.StringResources
import summary.CategoryStyle
import summary.SummaryComposables
import text.Strings
import theme.AppColors
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierUtils
import units.TextUnits
import util.Icons
import util.Ranges
import widgets.SectionActions
import widgets.SectionState
import widgets.WidgetComposables

/**
 * type chooses the branch that invoke runs, and data1 and data2 hold that branch's two arguments.
 * Their expected runtime types differ per branch and are checked only by the casts inside invoke,
 * so a wrong pairing fails when the instance is invoked, not when it is built.
 */
class ReflectionCache(@JvmField val type: Int, @JvmField val data1: Any?, @JvmField val data2: Any?) : Function2<Any?, Any?, Any?> {

  /**
   * arity is accepted but not stored, so the instance behaves exactly like one built with the same
   * type, data1 and data2.
   */
  constructor(arity: Int, type: Int, data1: Any?, data2: Any?) : this(type, data1, data2)

  /**
   * Builds a type 19 instance with callback in data1 and onDismiss in data2, the order in which
   * branch 19 reads them back; marker is not used.
   */
  constructor(onDismiss: () -> Unit, callback: ValueCallback, marker: Int) : this(19, callback, onDismiss)

  /**
   * p1 and p2 mean different things per branch. The composable branches take a composer and an int
   * of changed flags, type 15 takes a slot index and the value in that slot, and the else branch
   * takes Unit and a coroutine context element. Every branch returns Unit.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
      // v is the runtime's empty-slot sentinel. A rememberedValue() identical to it means nothing
      // has been stored in that slot yet, and that is how each remember block below knows to
      // create its value on first composition.
      val v = ComposerConstants.Empty
      val u = Unit
      val d1 = data1
      val d2 = data2
      when (type) {
        // Types 0, 2 to 8, 10 to 14, 18 and 19 share one pattern: p2 is only cast, and a single
        // function is called with the two captured values, the composer and a fixed
        // updateChangedFlags mask. Most pass 1, types 3 and 4 pass 49, and type 19 passes 7.
        0 -> {
            val c = p1 as Composer
            p2 as Int
            HistoryComposables.ItemRow(d1 as ReportItem, d2 as () -> Unit, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        // Hosts the home screen for the HomeFragment in data1, with data2 as its ComposeView. The
        // body runs only when shouldExecute allows it; otherwise skipToGroupEnd keeps the earlier
        // output. shouldExecute gets r and 1 as its first argument and a test that is false only
        // when the low two bits equal 2: r = 2 gives (0, false) and r = 3 gives (1, true).
        1 -> {
            val cp = p1 as ComposerImpl
            val r = p2 as Int
            if (cp.shouldExecute(r and 1, r and 3 != 2)) {
                val frag = d1 as HomeFragment
                val h = frag.homeViewModel
                // The ui state is collected before any remember call and read later into l12, so
                // each new emission reaches HomeScreen.
                val s = ComposeHelpers.collectAsState(h.uiState, cp)
                // An int state is created once with 0 and kept for the life of this group. The
                // same object goes into MultiLambda(6, frag, c), and its value becomes the int
                // argument of HomeScreen, so both refer to one counter.
                val s2 = cp.rememberedValue()
                val s3 = if (s2 === v) {
                    val n = ComposeHelpers.mutableIntStateOf(0)
                    cp.updateRememberedValue(n)
                    n
                }
                else s2
                val c = s3 as MutableIntState
                // The rating dialog sits in a replace group with its own key, and the hidden case
                // opens an empty group with a different key. Toggling ratingDialogVisible
                // therefore swaps the dialog's slots in or out. Both paths are closed by the
                // single end(false) after the if.
                if (ComposeHelpers.collectAsState(frag.ratingDialogVisible, cp).value as Boolean) {
                    cp.startReplaceGroup(-884268773)
                    // Each dialog callback is remembered keyed on frag. changed(frag) rebuilds it
                    // when the fragment differs, and the sentinel check creates it on first
                    // composition. The changed and rememberedValue calls read slots in call order,
                    // so their sequence must stay the same between compositions.
                    val l = cp.changed(frag)
                    val l2 = cp.rememberedValue()
                    val l3 = if (l || l2 === v) {
                        val lambda4 = HomeFragmentAction(frag, 4)
                        cp.updateRememberedValue(lambda4)
                        lambda4
                    }
                    else l2
                    val l4 = l3 as () -> Unit
                    val l5 = cp.changed(frag)
                    val l6 = cp.rememberedValue()
                    val l7 = if (l5 || l6 === v) {
                        val fn = RatingSubmitCallback(frag, 0)
                        cp.updateRememberedValue(fn)
                        fn
                    }
                    else l6
                    val l8 = l7 as ValueCallback
                    val l9 = cp.changed(frag)
                    val l10 = cp.rememberedValue()
                    val l11 = if (l9 || l10 === v) {
                        val fn = ScanSessionCallback(frag, 0)
                        cp.updateRememberedValue(fn)
                        fn
                    }
                    else l10
                    FeedbackDialogs.RatingDialog(l4, l8, l11 as Function2<*, *, *>, cp, 0)
                }
                else cp.startReplaceGroup(-891593980)
                cp.end(false)
                // The state value is read outside every remember block, so a new state emission
                // does not recreate any callback.
                val l12 = s.value as HomeScreenState
                val l13 = cp.changed(frag)
                val l14 = cp.rememberedValue()
                val l15 = if (l13 || l14 === v) {
                    val f = HomeFragmentAction(frag, 0)
                    cp.updateRememberedValue(f)
                    f
                }
                else l14
                val l16 = l15 as () -> Unit
                val l17 = cp.changed(frag)
                // This callback depends on both the fragment and the ComposeView, so a change in
                // either one rebuilds it. The results are combined with or rather than ||, so both
                // changed calls always run and each keeps its slot.
                val l18 = d2 as ComposeView
                val l19 = cp.changed(l18)
                val l20 = l17 or l19
                val l21 = cp.rememberedValue()
                val l22 = if (l20 || l21 === v) {
                    val fn = MultiLambda(5, frag, l18)
                    cp.updateRememberedValue(fn)
                    fn
                }
                else l21
                val l23 = l22 as ValueCallback
                // From here to HomeScreen, every remaining callback is remembered keyed only on
                // frag, in a fixed order that must be preserved for the slots to line up.
                val l24 = cp.changed(frag)
                val l25 = cp.rememberedValue()
                val l26 = if (l24 || l25 === v) {
                    val fn = ScanSessionCallback(frag, 1)
                    cp.updateRememberedValue(fn)
                    fn
                }
                else l25
                val l27 = l26 as Function2<*, *, *>
                val l28 = cp.changed(frag)
                val l29 = cp.rememberedValue()
                val l30 = if (l28 || l29 === v) {
                    val fn = HomeFragmentAction(frag, 1)
                    cp.updateRememberedValue(fn)
                    fn
                }
                else l29
                val l31 = l30 as () -> Unit
                val l32 = cp.changed(frag)
                val l33 = cp.rememberedValue()
                val l34 = if (l32 || l33 === v) {
                    val fn = HomeFragmentAction(frag, 2)
                    cp.updateRememberedValue(fn)
                    fn
                }
                else l33
                val l35 = l34 as () -> Unit
                val l36 = cp.changed(frag)
                val l37 = cp.rememberedValue()
                val l38 = if (l36 || l37 === v) {
                    val fn = HomeFragmentAction(frag, 3)
                    cp.updateRememberedValue(fn)
                    fn
                }
                else l37
                val l39 = l38 as () -> Unit
                val l40 = cp.changed(frag)
                val l41 = cp.rememberedValue()
                val l42 = if (l40 || l41 === v) {
                    val fn = MultiLambda(6, frag, c)
                    cp.updateRememberedValue(fn)
                    fn
                }
                else l41
                val l43 = l42 as ValueCallback
                val l44 = cp.changed(frag)
                val l45 = cp.rememberedValue()
                val l46 = if (l44 || l45 === v) {
                    val fn = HomeFragmentAction(frag, 5)
                    cp.updateRememberedValue(fn)
                    fn
                }
                else l45
                val l47 = l46 as () -> Unit
                val l48 = cp.changed(frag)
                val l49 = cp.rememberedValue()
                val l50 = if (l48 || l49 === v) {
                    val fn = HomeFragmentAction(frag, 6)
                    cp.updateRememberedValue(fn)
                    fn
                }
                else l49
                val l51 = l50 as () -> Unit
                val l52 = cp.changed(frag)
                val l53 = cp.rememberedValue()
                val l54 = if (l52 || l53 === v) {
                    val fn = RatingSubmitCallback(frag, 2)
                    cp.updateRememberedValue(fn)
                    fn
                }
                else l53
                val l55 = l54 as ValueCallback
                val l56 = cp.changed(frag)
                val l57 = cp.rememberedValue()
                val l58 = if (l56 || l57 === v) {
                    val fn = HomeFragmentAction(frag, 7)
                    cp.updateRememberedValue(fn)
                    fn
                }
                else l57
                val l59 = l58 as () -> Unit
                // The counter's value is read during composition and passed as HomeScreen's int
                // argument; it is 0 until the state is updated.
                val l60 = (c.value as Number).toInt()
                // HomeScreen receives the collected state, the eleven remembered callbacks and the
                // counter value.
                HomeScreens.HomeScreen(l12, l16, l23, l27, l31, l35, l39, l43, l47, l51, l55, l59, l60, null, cp, 0)
            }
            else cp.skipToGroupEnd()
            return u
        }

        2 -> {
            val c = p1 as Composer
            p2 as Int
            HomeScreens.ScanFilterChip(d1 as ScanFilter, d2 as () -> Unit, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        3 -> {
            val c = p1 as Composer
            p2 as Int
            DetailComposables.TitledSection(d1 as String, d2 as ComposableLambda, c, ComposeHelpers.updateChangedFlags(49))
            return u
        }

        4 -> {
            val c = p1 as Composer
            p2 as Int
            DetailComposables.WifiDeviceRow(d1 as WifiDevice, d2 as () -> Unit, c, ComposeHelpers.updateChangedFlags(49))
            return u
        }

        5 -> {
            val c = p1 as Composer
            p2 as Int
            DetailComposables.DeviceDetailRow(d1 as DeviceInfo, d2 as String, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        6 -> {
            val c = p1 as Composer
            p2 as Int
            DetailComposables.DeviceActions(d1 as DeviceInfo, d2 as ValueCallback, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        7 -> {
            val c = p1 as Composer
            p2 as Int
            WidgetComposables.SectionCard(d1 as SectionState, d2 as SectionActions, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        8 -> {
            val c = p1 as Composer
            p2 as Int
            WidgetComposables.ItemGrid(d1 as ListState, d2 as List<*>, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        // Hosts the report screen for the ReportFragment in data1 inside the ComposeView in data2,
        // behind the same shouldExecute gate as type 1.
        9 -> {
            val cp = p1 as ComposerImpl
            val r = p2 as Int
            if (cp.shouldExecute(r and 1, r and 3 != 2)) {
                val frag = d1 as ReportFragment
                val h = frag.viewModel
                // The state is collected and unwrapped at once, so ReportScreen gets a plain
                // ReportState value each time this group runs.
                val s = ComposeHelpers.collectAsState(h.state, cp).value as ReportState
                val l = cp.changed(frag)
                val l2 = cp.rememberedValue()
                val l3 = if (l || l2 === v) {
                    val l4 = ReportLambda(frag, 0)
                    cp.updateRememberedValue(l4)
                    l4
                }
                else l2
                val l5 = l3 as () -> Unit
                // This callback is rebuilt when either the view or the fragment changes. As in
                // type 1, the non-short-circuit or keeps both changed calls running, so the slot
                // sequence stays fixed.
                val l6 = d2 as ComposeView
                val l7 = cp.changed(l6)
                val l8 = cp.changed(frag)
                val l9 = l7 or l8
                val l10 = cp.rememberedValue()
                val l11 = if (l9 || l10 === v) {
                    val l12 = MultiLambda(10, l6, frag)
                    cp.updateRememberedValue(l12)
                    l12
                }
                else l10
                val l13 = l11 as ValueCallback
                val l14 = cp.changed(frag)
                val l15 = cp.rememberedValue()
                val l16 = if (l14 || l15 === v) {
                    val l17 = ReportLambda(frag, 1)
                    cp.updateRememberedValue(l17)
                    l17
                }
                else l15
                val l18 = l16 as () -> Unit
                // This value is remembered with no key, so only the sentinel check can create it.
                // The same DefaultLocalProvider(13) instance lives for the whole life of this
                // group, even if the fragment changes.
                val l20 = cp.rememberedValue()
                val l21 = if (l20 === v) {
                    val l22 = DefaultLocalProvider(13)
                    cp.updateRememberedValue(l22)
                    l22
                }
                else l20
                val l23 = l21 as () -> Unit
                ReportScreens.ReportScreen(s, l5, l13, l18, l23, null, cp, 24576)
            }
            else cp.skipToGroupEnd()
            return u
        }

        10 -> {
            val c = p1 as Composer
            p2 as Int
            SummaryComposables.BreakdownRow(d1 as DeviceBreakdown, d2 as ScanFilter, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        11 -> {
            val c = p1 as Composer
            p2 as Int
            SummaryComposables.CategoryCard(d1 as CategoryStyle, d2 as DeviceBreakdown, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        12 -> {
            val c = p1 as Composer
            p2 as Int
            PromoCards.OfferCard(d1 as OfferState, d2 as () -> Unit, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        13 -> {
            val c = p1 as Composer
            p2 as Int
            PromoCards.DetectorCard(d1 as DetectorState, d2 as () -> Unit, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        14 -> {
            val c = p1 as Composer
            p2 as Int
            android.support.v4.media.session.b_2.g(d1 as SetupChecklistItem, d2 as () -> Unit, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        // Releases one slot: p1 is the index r in the SlotWriter held in data2, p2 is the value
        // stored there, and data1 is the dispatcher that collects release and forget events.
        // Values of any other type are left alone.
        15 -> {
            val r = p1 as Int
            val dispatcher = d1 as RememberDispatcher
            // Node lifecycle callbacks are only queued on releasing. Their slot is not cleared,
            // and data2 is not even read on this path.
            if (p2 is NodeLifecycleCallback) {
                dispatcher.releasing.add(p2)
            }
            else {
                val writer = d2 as SlotWriter
                if (p2 is RememberObserverHolder) {
                    // reusable observers are kept, everything else is forgotten
                    if (p2.wrapped !is ReusableRememberObserver) {
                        // The slot is cleared before forgetting is reported, so the observer is
                        // already out of the table when the dispatcher gets it.
                        Slots.clearSlot(writer, r, p2)
                        dispatcher.forgetting(p2)
                    }
                }
                else if (p2 is RecomposeScopeImpl) {
                    // A recompose scope is cleared from slot r and then has release() called on
                    // it, in the same clear-then-notify order used for observers.
                    Slots.clearSlot(writer, r, p2)
                    p2.release()
                }
            }
            return u
        }

        // Draws the scan status card from the ScanUiState in data1, with data2 as the scan
        // button's click action. An outer column spaced by 14 holds, in order: a row with an icon
        // and a weighted text column, the progress block while scanning, the last-scan time, and
        // the button.
        16 -> {
            val cp = p1 as ComposerImpl
            val r = p2 as Int
            if (cp.shouldExecute(r and 1, r and 3 != 2)) {
                val sp0 = 14f
                val d0 = Arrangements.spacedBy(sp0)
                val a3 = EmptyModifier.Instance
                val m = Alignments.Start
                val c = Columns.columnMeasurePolicy(d0, m, cp, 6)
                val n = ComposeHelpers.currentCompositeKeyHash(cp)
                val s = cp.currentCompositionLocalMap()
                val e = ModifierUtils.materialize(a3, cp)
                val f = NodeSetters.Constructor
                // Every layout node here is emitted the same way. startReusableNode is followed by
                // createNode when inserting, or useNode to reuse the existing node. Then come the
                // setters for measure policy, composition locals, key hash and modifier, and a
                // later end(true) closes the node.
                cp.startReusableNode()
                if (cp.inserting) {
                    cp.createNode(f)
                }
                else {
                    cp.useNode()
                }
                val i = NodeSetters.SetMeasurePolicy
                ComposeHelpers.updateNode(cp, c, i)
                val j = NodeSetters.SetCompositionLocals
                ComposeHelpers.updateNode(cp, s, j)
                val k = NodeSetters.SetKeyHash
                // The key hash setter runs only when inserting or when the stored value differs
                // from the current composite key hash, so an unchanged position skips that write.
                if (cp.inserting || cp.rememberedValue() != n) {
                    NodeHashes.updateKeyHash(n, cp, n, k)
                }
                val l = NodeSetters.SetModifier
                ComposeHelpers.updateNode(cp, e, l)
                val n1 = Alignments.CenterVertically
                val c2 = Rows.rowMeasurePolicy(Arrangements.spacedBy(sp0), n1, cp, 54)
                val x = ComposeHelpers.currentCompositeKeyHash(cp)
                val y = cp.currentCompositionLocalMap()
                val e3 = ModifierUtils.materialize(a3, cp)
                cp.startReusableNode()
                if (cp.inserting) {
                    cp.createNode(f)
                }
                else {
                    cp.useNode()
                }
                ComposeHelpers.updateNode(cp, c2, i)
                ComposeHelpers.updateNode(cp, y, j)
                if (cp.inserting || cp.rememberedValue() != x) {
                    NodeHashes.updateKeyHash(x, cp, x, k)
                }
                ComposeHelpers.updateNode(cp, e3, l)
                val scan = d1 as ScanUiState
                val sc = scan.isScanning
                val res = scan.lastResult
                // The spinner and the status icon live in replace groups with different keys, so
                // switching between scanning and idle swaps one subtree for the other.
                if (sc) {
                    cp.startReplaceGroup(-1456829148)
                    CommonComposables.ProgressSpinner(64, 432, AppColors.Accent, null, cp)
                    cp.end(false)
                }
                else {
                    cp.startReplaceGroup(-1456721547)
                    val drawable = Icons.scanIcon()
                    val all = res?.all
                    // Warning is chosen only when a last result exists and its all list is
                    // non-empty; for example, a result with two entries shows Warning. No result,
                    // a null list or an empty list all show Safe.
                    val color = if (res != null && all != null && all.isNotEmpty()) AppColors.Warning
                    else AppColors.Safe
                    CommonComposables.StatusIcon(drawable, color, null, 64, cp, 3072)
                    cp.end(false)
                }
                // inlined weight(1f) check
                if (!(1.0f > 0.0)) {
                    val message = Strings.concat("invalid weight ", 1.0f, "; must be greater than zero").toString()
                    throw IllegalArgumentException(message)
                }
                // The weight is capped at Float.MAX_VALUE, so 1.0f stays 1.0f. The true argument
                // marks this column to fill the space its weight gives it beside the icon.
                val f3 = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
                val wm = LayoutWeightElement(f3, true)
                val k2 = Arrangements.Top
                val c3 = Columns.columnMeasurePolicy(k2, m, cp, 0)
                val l3 = ComposeHelpers.currentCompositeKeyHash(cp)
                val l4 = cp.currentCompositionLocalMap()
                val m2 = ModifierUtils.materialize(wm, cp)
                cp.startReusableNode()
                if (cp.inserting) {
                    cp.createNode(f)
                }
                else {
                    cp.useNode()
                }
                ComposeHelpers.updateNode(cp, c3, i)
                ComposeHelpers.updateNode(cp, l4, j)
                if (cp.inserting || cp.rememberedValue() != l3) {
                    NodeHashes.updateKeyHash(l3, cp, l3, k)
                }
                ComposeHelpers.updateNode(cp, m2, l)
                val t = StringResources.string(cp, 2132018716)
                val d2u = Colors.Foreground
                val m3 = FontWeight.Bold
                Texts.Text(t, null, d2u, TextUnits.sp(18), null, m3, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, cp, 200064, 0, 131026)
                val msg = scan.message
                val sc2 = scan.isScanning
                // While scanning, the subtitle is the scan message, or a fallback string when the
                // message is empty. When idle, the subtitle comes from replaceGroupString instead.
                val st = if (sc2) {
                    cp.startReplaceGroup(1076260763)
                    val text = if (msg.length == 0) StringResources.string(cp, 2132018714) else msg
                    cp.end(false)
                    text
                }
                else StringGroups.replaceGroupString(cp, 1076411547, 2132018687, cp, false)
                Texts.Text(st, null, Colors.withAlpha(0.7f, d2u), TextUnits.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, cp, 3456, 0, 131058)
                // These two end(true) calls close the weighted text column and then the row, in
                // reverse order of opening.
                cp.end(true)
                cp.end(true)
                // The progress block appears only while scanning. The else path opens an empty
                // group under another key, so the end(false) below always has a group to close.
                if (sc2) {
                    cp.startReplaceGroup(1438179824)
                    CommonComposables.ProgressBar(scan.progress, null, 0.0f, 0L, 0L, 0L, cp, 0, 62)
                    val f2 = androidx.compose.foundation.layout.c_2.c(a3, 1.0f)
                    val a = Arrangements.SpaceBetween
                    val c4 = Rows.rowMeasurePolicy(a, n1, cp, 54)
                    val d4 = ComposeHelpers.currentCompositeKeyHash(cp)
                    val e4 = cp.currentCompositionLocalMap()
                    val f4 = ModifierUtils.materialize(f2, cp)
                    cp.startReusableNode()
                    if (cp.inserting) {
                        cp.createNode(f)
                    }
                    else {
                        cp.useNode()
                    }
                    ComposeHelpers.updateNode(cp, c4, i)
                    ComposeHelpers.updateNode(cp, e4, j)
                    if (cp.inserting || cp.rememberedValue() != d4) {
                        NodeHashes.updateKeyHash(d4, cp, d4, k)
                    }
                    ComposeHelpers.updateNode(cp, f4, l)
                    // Progress is treated as a fraction: it is scaled by 100, truncated and
                    // clamped before it fills the formatted percentage string. For example, 0.456
                    // gives 45, 1.2 gives 100 and -0.1 gives 0.
                    val arg = Ranges.coerceIn((scan.progress * 100).toInt(), 0, 100)
                    val dp = StringResources.formatString(2132018708, arrayOf<Any?>(arg), cp)
                    val t1 = AppColors.Accent
                    Texts.Text(dp, null, t1, TextUnits.sp(12), null, FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, cp, 200064, 0, 131026)
                    // The message chip appears only for a non-empty message. It uses a 0.12 alpha
                    // version of the accent color and a shape clipped with
                    // RoundedShapes.rounded(8). An empty message opens an empty group instead.
                    if (msg.length > 0) {
                        cp.startReplaceGroup(860459906)
                        val sizeModifier = androidx.compose.foundation.layout.a.n(
                            androidx.compose.foundation.a.b(
                                ClipModifiers.clip(a3, RoundedShapes.rounded(8)),
                                Colors.withAlpha(0.12f, t1),
                                Shapes.Rectangle
                            ),
                            10,
                            4
                        )
                        val box = Boxes.boxMeasurePolicy(Alignments.TopStart, false)
                        val boxHash = ComposeHelpers.currentCompositeKeyHash(cp)
                        val compositionLocal = cp.currentCompositionLocalMap()
                        val finalModifier = ModifierUtils.materialize(sizeModifier, cp)
                        cp.startReusableNode()
                        if (cp.inserting) {
                            cp.createNode(f)
                        } else {
                            cp.useNode()
                        }
                        ComposeHelpers.updateNode(cp, box, i)
                        ComposeHelpers.updateNode(cp, compositionLocal, j)
                        if (cp.inserting || cp.rememberedValue() != boxHash) {
                            NodeHashes.updateKeyHash(boxHash, cp, boxHash, k)
                        }
                        ComposeHelpers.updateNode(cp, finalModifier, l)
                        Texts.Text(scan.message, null, t1, TextUnits.sp(11), null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, cp, 200064, 0, 131026)
                        // This end(true) closes the chip's box node. The end(false) after the if
                        // closes whichever replace group was opened, and the end(true) after that
                        // closes the progress row.
                        cp.end(true)
                    }
                    else {
                        cp.startReplaceGroup(853404585)
                    }
                    cp.end(false)
                    cp.end(true)
                }
                else {
                    cp.startReplaceGroup(1431869960)
                }
                cp.end(false)
                // A relative time is built only for a result whose timestamp is above 0. A missing
                // result, or a timestamp of zero or less, leaves cf2 null.
                // DateUtils.getRelativeTimeSpanString measures against the current time and gives
                // text such as 5 minutes ago.
                val cf2: CharSequence? = if (res != null) {
                    val ts = res.timestamp
                    val i4 = if (ts > 0L) ts else null
                    if (i4 != null) {
                        DateUtils.getRelativeTimeSpanString(i4)
                    }
                    else null
                }
                else null
                // The label and no-label paths open groups under different keys, so the label's
                // presence is tracked as its own group.
                if (cf2 == null) {
                    cp.startReplaceGroup(1439694235)
                }
                else {
                    cp.startReplaceGroup(1439694236)
                    val arg2 = StringResources.string(cp, 2132018697) + ": " + cf2
                    Texts.Text(arg2, null, Colors.withAlpha(0.5f, d2u), TextUnits.sp(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, cp, 3456, 0, 131058)
                }
                cp.end(false)
                // The button runs data2 when clicked and is enabled only when no scan is running,
                // since its enabled argument is !sc2.
                CommonComposables.PrimaryButton(StringResources.string(cp, 2132018707), d2 as () -> Unit, null, !sc2, 0L, 0L, cp, 0, 52)
                // Closes the outer column opened at the top of this branch.
                cp.end(true)
            }
            else cp.skipToGroupEnd()
            return u
        }

        // Draws a top app bar behind the same shouldExecute gate. Its title content comes from the
        // ScreenHeader in data1, and its navigation content wraps the action in data2; both are
        // composable lambdas remembered under fixed keys.
        17 -> {
            val c = p1 as ComposerImpl
            val r = p2 as Int
            if (c.shouldExecute(r and 1, r and 3 != 2)) {
                val content = d1 as ScreenHeader
                val lambda = ComposableLambdas.rememberLambda(-929427471, HeaderLambda(1, content), c)
                val original = d2 as () -> Unit
                val wrapped = ComposableLambdas.rememberLambda(-1003012049, NavigationLambda(1, original), c)
                val l = Colors.Background
                val d = Colors.Foreground
                val i = Colors.Unspecified
                // Default bar colors are built from the current color scheme the first time and
                // cached on the scheme's topAppBarColors field. Later calls with the same scheme
                // object reuse them without rebuilding.
                val j = c.consume(ColorSchemes.LocalColorScheme) as ColorScheme
                var colorScheme = j.topAppBarColors
                if (colorScheme == null) {
                    val e = ColorSchemes.fromToken(j, 35)
                    val f = ColorSchemes.fromToken(j, TopAppBarTokens.ScrolledContainerColor)
                    val g = ColorSchemes.fromToken(j, TopAppBarTokens.NavigationIconColor)
                    val h = ColorSchemes.fromToken(j, TopAppBarTokens.TitleColor)
                    val m = ColorSchemes.fromToken(j, TopAppBarTokens.ActionIconColor)
                    colorScheme = TopAppBarColors(e, f, g, h, m)
                    j.topAppBarColors = colorScheme
                }
                // 16L marks an unspecified color, which falls back to the cached defaults
                val cu = if (l == 16L) colorScheme.containerColor else l
                val ba = if (i != 16L) i else colorScheme.scrolledContainerColor
                val sf = if (i != 16L) i else colorScheme.navigationIconContentColor
                val cl = if (d == 16L) colorScheme.titleContentColor else d
                val pc = if (i == 16L) colorScheme.actionIconContentColor else i
                AppBars.TopAppBar(lambda, null, wrapped, null, 0.0f, null, TopAppBarColors(cu, ba, sf, cl, pc), c, 390)
            }
            else c.skipToGroupEnd()
            return u
        }

        18 -> {
            val c = p1 as Composer
            p2 as Int
            CommonComposables.Card(d1 as CardData, d2 as EmptyModifier, c, ComposeHelpers.updateChangedFlags(1))
            return u
        }

        19 -> {
            val c = p1 as Composer
            p2 as Int
            // Reads data2 as the dismiss action and data1 as the callback, the order in which the
            // secondary constructor stores them.
            ProtectionScreens.ProtectionPrompt(d2 as () -> Unit, d1 as ValueCallback, c, ComposeHelpers.updateChangedFlags(7))
            return u
        }

        else -> {
            // Any type not listed above acts as one step of a fold over coroutine context
            // elements. data1 is the destination array and data2 is an IntRef used as the write
            // cursor. Each call stores the element at the cursor and advances it: a cursor of 2
            // writes index 2 and leaves 3. If there are more elements than the array can hold, the
            // store throws ArrayIndexOutOfBoundsException.
            p1 as Unit
            val f = p2 as CoroutineContext.Element
            val i = (d2 as Ref.IntRef).element
            (d2 as Ref.IntRef).element = i + 1
            (d1 as Array<CoroutineContext?>)[i] = f
            return u
        }
      }
  }
}
