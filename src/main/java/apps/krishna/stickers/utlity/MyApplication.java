package apps.krishna.stickers.utlity;

import android.app.Application;
import android.os.Environment;

import java.io.File;

/**
 * Application that gives the rest of the app its context and where the sticker data file is kept.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance() gives null until the application is created.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** The folder on external storage that holds the downloaded data file. */
    public File getStorageDirectory() {
        // Gives the same path on every call; nothing here creates the folder.
        return new File(Environment.getExternalStorageDirectory(), "Stickers");
    }

    public String getDataFileName() {
        return "ks.json";
    }
}
