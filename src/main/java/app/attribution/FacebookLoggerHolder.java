/*
 * Lazily created holder for a Facebook AppEventsLogger, shared across the process. getInstance
 * does not create the logger, which stays null until a caller assigns it.
 */
package app.attribution;

import com.facebook.appevents.AppEventsLogger;

public final class FacebookLoggerHolder {
    public AppEventsLogger logger;
    public static final Object lock = new Object();
    public static volatile FacebookLoggerHolder instance;

    /** The shared holder, created and stored on first use. */
    public static FacebookLoggerHolder getInstance() {
        FacebookLoggerHolder holder = instance;
        if (holder == null) {
            synchronized (lock) {
                // Checked again under the lock, so two threads that both pass the first check
                // still create only one holder.
                holder = instance;
                if (holder == null) {
                    holder = new FacebookLoggerHolder();
                    instance = holder;
                }
            }
        }
        return holder;
    }
}
