/*
 * Starts each instance with a fresh TrackFormat whose width, height, channel count, sample rate
 * and bitrate are all -1. Its own sampleRate is also -1, and its three has-flags are false.
 */
package app.ui.attrs;

public final class TrackFormatState {

    public final TrackFormat format;
    public int sampleRate;
    public boolean hasText;
    public boolean hasVideo;
    public boolean hasAudio;

    public TrackFormatState() {
        TrackFormat trackFormat = new TrackFormat();
        trackFormat.width = -1;
        trackFormat.height = -1;
        trackFormat.channelCount = -1;
        trackFormat.sampleRate = -1;
        trackFormat.bitrate = -1;
        this.format = trackFormat;
        this.sampleRate = -1;
    }
}
