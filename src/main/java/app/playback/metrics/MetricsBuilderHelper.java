/*
 * Static pass-throughs to the android.media.metrics builders. Each method either creates a
 * PlaybackMetrics, TrackChangeEvent, NetworkEvent or PlaybackErrorEvent builder, or sets one field
 * on a builder the caller owns. PlaybackStatsTracker calls these on the builders it fills during a
 * session, so every call here writes straight into that caller's builder.
 */
package app.playback.metrics;

import android.media.metrics.LogSessionId;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly.
 */
public abstract class MetricsBuilderHelper {
    public static void setPlaybackType(PlaybackMetrics.Builder builder, int playbackType) {
        builder.setPlaybackType(playbackType);
    }

    public static void setLanguageRegion(TrackChangeEvent.Builder builder, String languageRegion) {
        builder.setLanguageRegion(languageRegion);
    }

    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    /**
     * The int is the track type handed to the TrackChangeEvent.Builder constructor.
     */
    public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int type) {
        return new TrackChangeEvent.Builder(type);
    }

    public static void setStreamType(PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamType(streamType);
    }

    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setMediaDurationMillis(durationMillis);
    }

    /**
     * Writes track state 0; reportTrackChange uses this when it has no track info.
     */
    public static void setTrackStateNone(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float frameRate) {
        builder.setVideoFrameRate(frameRate);
    }

    public static void setAudioSampleRate(TrackChangeEvent.Builder builder, int sampleRate) {
        builder.setAudioSampleRate(sampleRate);
    }

    public static void setLanguage(TrackChangeEvent.Builder builder, String language) {
        builder.setLanguage(language);
    }

    /**
     * Compares with equals against LOG_SESSION_ID_NONE, so a null argument throws
     * NullPointerException.
     */
    public static boolean isNoneSessionId(LogSessionId sessionId) {
        return sessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }
}
