package apps.krishna.stickers.utlity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The remote config values, kept in SharedPreferences.
 */
public class AppSettings {

    /**
     * Needs MyApplication.onCreate to have run first, or getInstance() gives null.
     */
    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    public static void setFullScreen(String fullScreen) {
        // commit() writes before returning, so a read straight after sees the value.
        prefs().edit().putString("full_screen", fullScreen).commit();
    }

    /** The "updated" number of the data file on this device; 0 when none is recorded. */
    public static int getUpdatedVersion() {
        return prefs().getInt("updated", 0);
    }

    public static void setUpdatedVersion(int updated) {
        prefs().edit().putInt("updated", updated).commit();
    }
}
