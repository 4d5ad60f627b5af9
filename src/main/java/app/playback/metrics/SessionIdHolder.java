/*
 * Wraps a LogSessionId in an immutable holder; NONE is one shared instance wrapping
 * LogSessionId.LOG_SESSION_ID_NONE.
 */
package app.playback.metrics;

import android.media.metrics.LogSessionId;

public final class SessionIdHolder {

    public static final SessionIdHolder NONE;

    public final LogSessionId sessionId;

    static {
        NONE = new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);
    }

    public SessionIdHolder(LogSessionId sessionId) {
        this.sessionId = sessionId;
    }
}
