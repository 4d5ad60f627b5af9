/*
 * Gives fixed, mostly constant answers for a wide set of callback and strategy interfaces from one
 * stateless object. These include a settings parser from JSON, a mapper from stored work rows to
 * WorkInfo objects, and a stack-trace trimmer capped at 1024 frames. There is also a DRM manager
 * that supports no format, and an animation spec with zero duration that jumps straight to its
 * target. Codec queries pass through to the platform MediaCodecList, while the subtitle factory
 * rejects every request. The companion adds standalone helpers for parsing number-plus-unit
 * strings, looking up categories, turning HTML tags into text and creating navigation entries.
 */
package common

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.motion.AnimationVector
import animation.VectorizedDurationSpec
import arch.MappingFunction
import app.detector.background.DeviceCategory
import chart.ChartController
import clock.Clock
import codec.MediaCodecListCompat
import drm.DrmEventDispatcher
import drm.DrmSessionException
import drm.DrmSessionManager
import drm.DrmSessionReference
import drm.UnsupportedDrmException
import events.ChangeListener
import html.HtmlTag
import media.TrackInfo
import model.Data
import model.SessionData
import model.WorkInfo
import app.ui.attrs.NavBackStackEntry
import navigation.NavDestination
import navigation.NavViewModelStoreProvider
import org.json.JSONException
import org.json.JSONObject
import app.playback.metrics.SessionKey
import prefs.SummaryProvider
import settings.FeatureFlags
import settings.Settings
import settings.SettingsJsonTransform
import stacktrace.TrimmingStrategy
import subtitle.SubtitleParser
import subtitle.SubtitleParserFactory
import timing.CurrentTimeProvider
import units.ValueWithUnit
import updates.UpdateListener
import workmodel.WorkInfoPojo
import java.util.UUID

/**
 * The class has no instance fields, so one object can be shared by every interface it implements.
 */
class MultiAdapter() : MappingFunction, VectorizedDurationSpec, SubtitleParserFactory,
    SettingsJsonTransform, TrimmingStrategy, SummaryProvider, ChangeListener, MediaCodecListCompat,
    DrmSessionManager, UpdateListener, Clock {

    // The values are not used.
    constructor(first: Float, second: Float) : this()

    override fun provideSummary(preference: Preference): CharSequence? {
        // Passing any other Preference type throws ClassCastException.
        val editTextPreference = preference as EditTextPreference
        // The text is always treated as empty here.
        if (TextUtils.isEmpty(null)) {
            // The summary therefore never reflects the preference's current value.
            return editTextPreference.context.getString(2132018025)
        }
        return null
    }

    /**
     * Zero duration here and zero delay below make the spec finish at once.
     */
    override fun durationMillis(): Int {
        return 0
    }

    override fun prepare() {
    }

    /**
     * The velocity passes through unchanged, the same as in velocityFromNanos.
     */
    override fun endVelocity(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return initialVelocity
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    override fun release() {
    }

    override fun onChange(first: Int, second: Int, third: Int, flag: Boolean) {
    }

    override fun onUpdate(position: Int, input: Int, rate: Int, transport: Int) {
    }

    /**
     * The reference handed back is EMPTY, so no session is created ahead of time.
     */
    override fun preacquireSession(eventDispatcher: DrmEventDispatcher?, format: TrackInfo?): DrmSessionReference {
        return DrmSessionReference.EMPTY
    }

    /**
     * A track carrying DRM init data gets a ChartController built from 19 and a
     * DrmSessionException that wraps UnsupportedDrmException with code 6001. A track without DRM
     * init data gets null.
     */
    override fun acquireSession(eventDispatcher: DrmEventDispatcher?, format: TrackInfo): ChartController? {
        if (format.drmInitData != null) {
            return ChartController(19, DrmSessionException(UnsupportedDrmException(), 6001))
        }
        return null
    }

    /**
     * Every format is reported as unsupported, whatever its content.
     */
    override fun supportsFormat(format: TrackInfo?): Boolean {
        return false
    }

    override fun isInfinite(): Boolean {
        return false
    }

    override fun trimmedStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement>? {
        // Traces of up to 1024 frames come back as the same array. For example, a 3000-frame trace
        // gives frames 0–511 followed by frames 2488–2999.
        if (elements.size <= 1024) {
            return elements
        }
        // Keep the first and the last 512 frames.
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        // Both copies together fill all 1024 slots, so the array holds no nulls even though
        // arrayOfNulls created it.
        @Suppress("UNCHECKED_CAST")
        return trimmed as Array<StackTraceElement>
    }

    override fun delayMillis(): Int {
        return 0
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        // Null input maps to null, and input that is not a List throws ClassCastException.
        val pojos = input as List<*>?
        if (pojos == null) {
            return null
        }
        // The output list is sized in advance to one WorkInfo per input row.
        val workInfos = ArrayList<WorkInfo>(
            pojos.size
        )
        for (pojo in pojos as List<WorkInfoPojo>) {
            val progressList = pojo.progress
            // Only the first progress entry is used, and a null or empty progress list gives
            // Data.EMPTY.
            val progress = if (progressList != null && !progressList.isEmpty()) pojo.progress[0] as Data else Data.EMPTY
            // A malformed id makes UUID.fromString throw IllegalArgumentException, which ends the
            // whole mapping.
            val id = UUID.fromString(pojo.id)
            val state = pojo.state
            val outputData = pojo.outputData
            val tags = pojo.tags
            val runAttemptCount = pojo.runAttemptCount
            val workInfo = WorkInfo()
            workInfo.id = id
            workInfo.state = state
            workInfo.outputData = outputData
            // The tags are copied into a new set, so duplicate tags collapse into one.
            workInfo.tags = HashSet(tags)
            workInfo.progress = progress
            workInfo.runAttemptCount = runAttemptCount
            workInfos.add(workInfo)
        }
        return workInfos
    }

    override fun codecCount(): Int {
        // The value comes from the platform list, and valid indexes for codecInfoAt run from 0 to
        // one less than this count.
        return MediaCodecList.getCodecCount()
    }

    override fun cueReplacementBehavior(trackInfo: TrackInfo?): Int {
        return 1
    }

    /**
     * The result is 1 for tracks with DRM init data and 0 otherwise.
     */
    override fun cryptoType(trackInfo: TrackInfo): Int {
        if (trackInfo.drmInitData != null) {
            return 1
        }
        return 0
    }

    override fun setPlayer(looper: Looper?, sessionKey: SessionKey?) {
    }

    override fun codecInfoAt(index: Int): MediaCodecInfo? {
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun valueFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector? {
        // The threshold is 0 ns, so any non-negative play time returns the target, and only a
        // negative time returns the initial value.
        val millis = 0 * 1_000_000L
        return if (playTimeNanos < millis) {
            initialValue
        } else {
            targetValue
        }
    }

    override fun velocityFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return initialVelocity
    }

    override fun durationNanos(initialValue: AnimationVector?, targetValue: AnimationVector?, initialVelocity: AnimationVector?): Long {
        // The duration is always zero nanoseconds, matching durationMillis.
        return 0 * 1_000_000L
    }

    override fun isFeatureSupported(name: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        // Only "secure-playback" for "video/avc" is reported as supported, and the capabilities
        // argument is not consulted.
        return "secure-playback" == name && "video/avc" == mimeType
    }

    override fun isFeatureRequired(name: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        return false
    }

    @Throws(JSONException::class)
    override fun buildFromJson(currentTimeProvider: CurrentTimeProvider?, json: JSONObject): Settings {
        json.optInt("settings_version", 0)
        // The cache duration is in seconds, with a default of 3600, which becomes 3,600,000 ms
        // when expires_at is derived below.
        val cacheDuration: Int = json.optInt("cache_duration", 3600)
        // The defaults are an upload rate of 10.0 per minute, a backoff base of 1.2 and a backoff
        // step of 60 seconds.
        val optDouble2: Double = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val optDouble3: Double = json.optDouble("on_demand_backoff_base", 1.2)
        val optInt2: Int = json.optInt(
            "on_demand_backoff_step_duration_seconds",
            60
        )
        // When "session" is missing, the lookup on an empty object yields the default limit of 8.
        val sessionData =
            if (json.has("session")) {
            SessionData(
                json.getJSONObject("session").optInt(
                    "max_custom_exception_events",
                    8
                )
            )
        } else {
            SessionData(JSONObject().optInt("max_custom_exception_events", 8))
        }
        // "features" is required: if it is missing, getJSONObject throws JSONException to the
        // caller. Missing flags default to true, false and false.
        val features: JSONObject = json.getJSONObject("features")
        val featureFlags = FeatureFlags(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false)
        )
        // An explicit expires_at wins. Otherwise the expiry is now plus the cache duration, so
        // cache_duration 60 gives now + 60,000 ms.
        return Settings(
            if (json.has("expires_at"))
                json.optLong("expires_at")
            else
                cacheDuration * 1000L + System.currentTimeMillis(),
            sessionData,
            featureFlags,
            optDouble2,
            optDouble3,
            optInt2
        )
    }

    override fun create(trackInfo: TrackInfo?): SubtitleParser {
        // Every call throws, whatever the track.
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }


    companion object {

        /**
         * The field starts as null and nothing here assigns it, so callers must check it.
         */
        @JvmField
        var instance: MultiAdapter? = null


        @JvmStatic
        fun parseValueWithUnit(valueWithUnit: String?): ValueWithUnit? {
            if (TextUtils.isEmpty(valueWithUnit)) {
                return null
            } else {
                val length: Int = valueWithUnit!!.length
                var index: Int = length - 1
                val lastIndex: Int = index

                while (index > -1) {
                    if (Character.isDigit(valueWithUnit.get(index))) {
                        try {
                            return ValueWithUnit(valueWithUnit.substring(0, index + 1).toFloat(),
                                if (index == lastIndex) null else valueWithUnit.substring(index + 1, length))
                        } catch (e: NumberFormatException) {
                            return null
                        }
                    }
                    index = index - 1
                }

                return null
            }
        }

        @JvmStatic
        fun findUnitByValue(value: String): DeviceCategory {
            val DeviceCategories: Array<DeviceCategory> =
                DeviceCategory.values()
            // If several categories share a value, the first declared one is returned, and an
            // unknown value falls back to TOTAL.
            return DeviceCategories.firstOrNull { it.value == value } ?: DeviceCategory.TOTAL
        }

        @JvmStatic
        fun htmlTagToText(tag: HtmlTag): String? {
            // Matching is case-sensitive, so "BR" returns null.
            val a: String? = tag.name
            if ("br".equals(a)) {
                return "\n"
            }
            if ("img".equals(a)) {
                val alt = tag.attributes().get("alt") as String?
                if (alt != null && alt.length != 0) {
                    return alt
                }
                // When the alt text is missing or empty, the result is U+FFFC, the object
                // replacement character.
                return "\ufffc"
            }
            if ("iframe".equals(a)) {
                // An iframe becomes a single non-breaking space.
                return "\u00a0"
            }
            return null
        }

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModel: NavViewModelStoreProvider?): NavBackStackEntry {
            // Each call makes a new random id, so two entries for the same destination never share
            // an id.
            val mStableId: UUID = UUID.randomUUID()
            return NavBackStackEntry(context, destination, arguments, hostLifecycleState, viewModel,
                mStableId.toString(), null)
        }
    }
}
