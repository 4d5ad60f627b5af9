package modules;

import android.content.Context;

/**
 * Holds the application context that the root component builds its services on.
 */
public final class ModuleHolder {
    public final Context context;

    public ModuleHolder(Context context) {
        this.context = context;
    }
}
