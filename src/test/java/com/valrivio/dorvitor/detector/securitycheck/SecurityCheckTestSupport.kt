package com.valrivio.dorvitor.detector.securitycheck

import android.app.Application
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import com.valrivio.dorvitor.detector.ui.securitycheck.SecurityCheckActivity
import android.content.Intent
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

fun idle(seconds: Long = 2) = repeat((seconds * 5).toInt()) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20)
}


/**
 * Compose's main-thread dispatcher is one JVM-wide object bound to the Choreographer of the
 * first test that used Compose; in later tests that Choreographer's frames never come, so a
 * frame is handed to the dispatcher here.
 */
fun composeFrame() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
    val frame = dispatcher.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
    (frame as Choreographer.FrameCallback).doFrame(System.nanoTime())
}

/** An Apple Find My advertisement of the tracker kind (4C 00, type 12 19, status 10), unpaired, at one place. */
fun trackerSighting(address: String, time: Long, lat: Double, lon: Double): BluetoothLeDevice {
    val bytes = byteArrayOf(0x1E, 0xFF.toByte(), 0x4C, 0x00, 0x12, 0x19, 0x10) + ByteArray(24)
    return BluetoothLeDevice(address, null, "Test tag", 10, 0, ByteUtils.byteArrayToHexString(bytes), -60, time, -60, time, bytes, lat, lon)
}

/** Saves one scan the way HomeViewModel.finishScan does: the record, then the devices, then the items. */
fun storeScan(vararg devices: BluetoothLeDevice) {
    val items = devices.map { LeDeviceItem(it).apply { detectedCategory = "trackers" } }
    val record = ScanRecord(System.currentTimeMillis(), items.size)
    record.save()
    LitePal.saveAll(items.map { it.device })
    items.forEach { it.recordId = record.id }
    LitePal.saveAll(items)
}

/** Opens the security check as Home's action does (HomeFragmentAction case 2) and lets the scan finish. */
fun openSecurityCheck(app: Application): SecurityCheckActivity {
    ShadowChoreographer.setPaused(true)
    val activity = Robolectric.buildActivity(SecurityCheckActivity::class.java, Intent(app, SecurityCheckActivity::class.java)).setup().get()
    idle()
    return activity
}

fun <T : View> View.find(type: Class<T>): List<T> =
    (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).find(type) } } ?: emptyList())

/** The screen's merged semantics nodes (a button's node carries its label and its click). */
fun SecurityCheckActivity.nodes(): List<SemanticsNode> {
    val root = window.decorView.find(View::class.java).filterIsInstance<ViewRootForTest>().first()
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    return all(root.semanticsOwner.rootSemanticsNode)
}

fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

fun SecurityCheckActivity.texts(): List<String> = nodes().flatMap { it.texts() }

fun SecurityCheckActivity.click(label: String) {
    nodes().first { n -> n.texts().any { it.contains(label) } && n.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
    idle(1)
}
