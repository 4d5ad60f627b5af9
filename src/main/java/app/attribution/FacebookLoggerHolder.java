package app.attribution;

import com.facebook.appevents.AppEventsLogger;

/**
 * Holds one AppEventsLogger. The instance field is volatile, so its assignment is visible to all
 * threads.
 */
public final class FacebookLoggerHolder {
    public AppEventsLogger logger;
    public static final DeviceLabelHelper lock = new DeviceLabelHelper();
    public static volatile FacebookLoggerHolder instance;
}
