/*
 * Collects playback statistics and sends them to an Android PlaybackSession. Track changes go out
 * at once through reportTrackChange. Per-session values build up in metricsBuilder, the int fields
 * and two duration maps keyed by session id, until finishMetrics reports them and resets the
 * per-session fields. updateFromTimeline writes stream type, duration and playback type into the
 * builder. onSessionFinished finishes the active session and drops the durations of the session it
 * is given. metricsReported decides whether finishMetrics sends anything; SessionListener holds a
 * back-reference to the tracker and the current session id that isActiveSession reads.
 */
package app.playback.metrics;

import H2.A_2;
import H2.L_2;
import H2.V_2;
import H2.W_2;
import H2.X;
import H2.s_2;

import a3.z_2;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;
import android.util.Pair;

import app.dispatch2.SessionRecord;

import compat.SessionBuilderHelper;

import java.util.HashMap;

public final class PlaybackStatsTracker {

    /**
     * Application context rather than the caller's context, so the tracker keeps no shorter-lived
     * context alive.
     */
    public final Context appContext;
    public final PlaybackSession playbackSession;
    /**
     * Scratch objects overwritten on each updateFromTimeline call through timeline.f and
     * timeline.n.
     */
    public final V_2 period = new V_2();
    public final W_2 window = new W_2();

    /**
     * Buffered and total durations per session id, read by finishMetrics for activeSessionId as
     * milliseconds and removed by onSessionFinished.
     */
    public final HashMap<String, Long> bufferedDurationsByKey;
    public final HashMap<String, Long> durationsByKey;
    /**
     * elapsedRealtime at construction; reportTrackChange subtracts it to get the time since
     * creation.
     */
    public final long startTimeMs;
    public final SessionListener sessionListener;

    /**
     * Set by updateFromTimeline and reportTrackChange; finishMetrics reports only when this flag
     * is set and metricsBuilder is non-null, then clears it.
     */
    public boolean metricsReported;

    public int streamType;
    public int errorCount;
    public int videoFormatCount;
    public int droppedFrames;
    public int rebufferCount;
    public int drmType;
    public int errorCode;
    /**
     * Session whose durations finishMetrics reports and that onSessionFinished compares against.
     */
    public String activeSessionId;
    public boolean hasPendingState;
    public boolean hasVideo;

    public L_2 currentFormat;
    public s_2 videoTrackInfo;
    public s_2 audioTrackInfo;
    public s_2 textTrackInfo;
    public PlaybackMetrics.Builder metricsBuilder;
    public SessionRecord lastVideoFormat;
    public SessionRecord lastAudioFormat;
    public SessionRecord lastTextFormat;

    public PlaybackStatsTracker(Context context, PlaybackSession playbackSession) {
        this.appContext = context.getApplicationContext();
        this.playbackSession = playbackSession;
        bufferedDurationsByKey = new HashMap<>();
        durationsByKey = new HashMap<>();
        startTimeMs = SystemClock.elapsedRealtime();
        droppedFrames = 0;
        rebufferCount = 0;
        // The listener is created here and given this tracker, so it never exists without one.
        sessionListener = new SessionListener();
        sessionListener.tracker = this;
    }

    /**
     * True only for a non-null record whose sessionId, cast to String, equals the listener's
     * currentSessionId. That id is read while holding the listener's monitor; a null current id
     * gives false.
     */
    public final boolean isActiveSession(SessionRecord sessionRecord) {
        if (sessionRecord != null) {
            String sessionId = (String) sessionRecord.sessionId;
            String currentId;
            synchronized (sessionListener) {
                currentId = sessionListener.currentSessionId;
            }
            if (sessionId.equals(currentId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the accumulated PlaybackMetrics only when a builder exists and metricsReported is set.
     * Either way it clears the builder, active session, codes and track infos, so the next session
     * starts empty. The duration maps keep their entries; onSessionFinished removes them.
     */
    public final void finishMetrics() {
        if (metricsBuilder != null && metricsReported) {
            PlaybackMetricsWriter.setStreamType(metricsBuilder, streamType);
            PlaybackMetricsWriter.setErrorCode(metricsBuilder, errorCode);
            PlaybackMetricsWriter.setDrmType(metricsBuilder, drmType);

            Long duration = durationsByKey.get(activeSessionId);
            // A missing duration is sent as 0.
            PlaybackMetricsWriter.setDurationMillis(metricsBuilder, duration == null ? 0L : duration);

            Long bufferedDuration = bufferedDurationsByKey.get(activeSessionId);
            PlaybackMetricsWriter.setBufferedDurationMillis(metricsBuilder, bufferedDuration == null ? 0L : bufferedDuration);
            // Rebuffered is 1 only for a positive buffered duration. For example, 250 gives 1,
            // while 0 or no entry gives 0.
            PlaybackMetricsWriter.setRebuffered(metricsBuilder, bufferedDuration != null && bufferedDuration > 0L ? 1 : 0);

            playbackSession.reportPlaybackMetrics(metricsBuilder.build());
        }
        metricsBuilder = null;
        activeSessionId = null;
        streamType = 0;
        errorCode = 0;
        drmType = 0;
        videoTrackInfo = null;
        audioTrackInfo = null;
        textTrackInfo = null;
        metricsReported = false;
    }

    /**
     * Writes stream type, media duration and playback type into metricsBuilder from the window of
     * the period that mediaPeriodId refers to. It returns with no change when mediaPeriodId is
     * null or timeline.b yields -1 for its a field. Otherwise metricsBuilder must already be
     * non-null, because the helpers call it directly.
     */
    public final void updateFromTimeline(X timeline, z_2 mediaPeriodId) {
        PlaybackMetrics.Builder metricsBuilder = this.metricsBuilder;
        if (mediaPeriodId == null) {
            return;
        }

        int periodIndex = timeline.b(mediaPeriodId.a);
        if (periodIndex == -1) {
            return;
        }

        timeline.f(periodIndex, this.period, false);
        timeline.n(this.period.c, this.window);

        // Stays 0, and is written as stream type 0, when the window has no media item.
        int contentType = 0;
        A_2 mediaItem = this.window.c.b;
        if (mediaItem != null) {
            contentType = K2.z_2.E(mediaItem.a_2, mediaItem.b);
            // Content type 0, 1 and 2 map to stream types 3, 5 and 4; anything else to 1
            switch (contentType) {
                case 0:
                    contentType = 3;
                    break;
                case 1:
                    contentType = 5;
                    break;
                case 2:
                    contentType = 4;
                    break;
                default:
                    contentType = 1;
                    break;
            }
        }
        MetricsBuilderHelper.setStreamType(metricsBuilder, contentType);

        // Duration is written only when window.m is not -9223372036854775807 and k, i and a() are
        // all false; otherwise the builder keeps any earlier duration.
        if (this.window.m != -9223372036854775807L
                && !this.window.k
                && !this.window.i
                && !this.window.a()) {
            MetricsBuilderHelper.setMediaDurationMillis(metricsBuilder, K2.z_2.V(this.window.m));
        }
        // Playback type is 1 when window.a() is false and 2 when it is true.
        MetricsBuilderHelper.setPlaybackType(
                metricsBuilder,
                !this.window.a() ? 1 : 2
        );
        this.metricsReported = true;
    }

    /**
     * Finishes metrics only when sessionId is the active one and the event has no period id or its
     * b() is false. The session's duration entries are removed in every case, so a later
     * finishMetrics for the same id reports 0.
     */
    public final void onSessionFinished(CategoryStyle eventTime, String sessionId) {
        if ((eventTime.mediaPeriodId == null || !eventTime.mediaPeriodId.b())
                && sessionId.equals(activeSessionId)) {
            finishMetrics();
        }
        durationsByKey.remove(sessionId);
        bufferedDurationsByKey.remove(sessionId);
    }

    /**
     * Sends one TrackChangeEvent of the given track type at once instead of storing it. The time
     * since creation is realtime minus startTimeMs; for example, 15000 - 12000 = 3000 ms. With
     * trackInfo null the state is set to 0. Otherwise the state is enabled, the reason is mapped,
     * and each format field is written only when it differs from the -1, -1.0F or null it is
     * checked against.
     */
    public final void reportTrackChange(int track, long realtime, s_2 trackInfo, int reason) {
        TrackChangeEvent.Builder builder = MetricsBuilderHelper.newTrackChangeEventBuilder(track)
                .setTimeSinceCreatedMillis(realtime - startTimeMs);

        if (trackInfo != null) {
            SessionBuilderHelper.setTrackStateEnabled(builder);

            // Reasons 1, 2 and 3 map to 2, 3 and 4; anything else to 1
            int trackChangeReason = 1;
            if (reason == 1) {
                trackChangeReason = 2;
            } else if (reason == 2) {
                trackChangeReason = 3;
            } else if (reason == 3) {
                trackChangeReason = 4;
            }
            SessionBuilderHelper.setTrackChangeReason(builder, trackChangeReason);
            if (trackInfo.l != null) {
                SessionBuilderHelper.setContainerMimeType(builder, trackInfo.l);
            }
            if (trackInfo.m != null) {
                SessionBuilderHelper.setCodecs(builder, trackInfo.m);
            }
            if (trackInfo.j != null) {
                PlaybackMetricsWriter.setSampleMimeType(builder, trackInfo.j);
            }
            if (trackInfo.i != -1) {
                PlaybackMetricsWriter.setBitrate(builder, trackInfo.i);
            }
            if (trackInfo.s != -1) {
                PlaybackMetricsWriter.setWidth(builder, trackInfo.s);
            }
            if (trackInfo.t != -1) {
                PlaybackMetricsWriter.setHeight(builder, trackInfo.t);
            }
            if (trackInfo.A != -1) {
                PlaybackMetricsWriter.setChannelCount(builder, trackInfo.A);
            }
            if (trackInfo.B != -1) {
                MetricsBuilderHelper.setAudioSampleRate(builder, trackInfo.B);
            }
            if (trackInfo.d != null) {
                int sdkInt = K2.z_2.a_2;
                // Splits a tag such as "en-US" into language and region
                String[] parts = trackInfo.d.split("-", -1);
                // The limit of -1 keeps empty parts. "en" gives a null region, so none is set;
                // "en-" gives region ""; "zh-Hant-TW" keeps only "zh" and "Hant".
                Pair<String, String> lang = Pair.create(parts[0], parts.length >= 2 ? parts[1] : null);
                MetricsBuilderHelper.setLanguage(builder, lang.first);
                if (lang.second != null) {
                    MetricsBuilderHelper.setLanguageRegion(builder, lang.second);
                }
            }
            if (trackInfo.u != -1.0F) {
                MetricsBuilderHelper.setVideoFrameRate(builder, trackInfo.u);
            }
        } else {
            MetricsBuilderHelper.setTrackStateNone(builder);
        }

        // Also set when trackInfo is null, so a later finishMetrics that has a builder will
        // report.
        this.metricsReported = true;
        playbackSession.reportTrackChangeEvent(builder.build());
    }
}
