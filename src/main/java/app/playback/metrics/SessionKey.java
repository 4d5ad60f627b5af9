/*
 * Key that pairs a session tag with either a SessionIdHolder or none, choosing the form by whether
 * K2.z_2.a_2 is below 31. Equality and hashing include identityLock, a new Object per instance
 * compared with Object.equals. As a result, two separately built keys never compare equal even
 * with the same tag and holder; a key equals only itself.
 */
package app.playback.metrics;

import K2.z_2;

import android.media.metrics.LogSessionId;

import j$.util.Objects;

public final class SessionKey {
    static {
        if (z_2.a_2 < 31) {
            new SessionKey("");
        } else {
            new SessionKey(SessionIdHolder.NONE, "");
        }
    }

    public final SessionIdHolder sessionIdHolder;
    public final Object identityLock;
    public final String sessionTag;

    /**
     * Meant for K2.z_2.a_2 below 31, a condition passed to K2.b_2.j; sessionIdHolder stays null.
     */
    public SessionKey(String sessionTag) {
        K2.b_2.j(z_2.a_2 < 31);
        this.sessionTag = sessionTag;
        this.sessionIdHolder = null;
        this.identityLock = new Object();
    }

    /**
     * Wraps the id in a new SessionIdHolder, which has no equals of its own, so holders compare by
     * identity.
     */
    public SessionKey(LogSessionId sessionId, String sessionTag) {
        this(new SessionIdHolder(sessionId), sessionTag);
    }

    public SessionKey(SessionIdHolder sessionIdHolder, String sessionTag) {
        this.sessionIdHolder = sessionIdHolder;
        this.sessionTag = sessionTag;
        this.identityLock = new Object();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof SessionKey)) {
            return false;
        } else {
            SessionKey that = (SessionKey) object;
            return Objects.equals(sessionTag, that.sessionTag)
                    && Objects.equals(sessionIdHolder, that.sessionIdHolder)
                    && Objects.equals(identityLock, that.identityLock);
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{sessionTag, sessionIdHolder, identityLock});
    }
}
