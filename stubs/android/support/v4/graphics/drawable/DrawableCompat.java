// Stand-in for the support library's DrawableCompat, under the names the activities call.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {

    /** Wraps the drawable for tinting; the framework Drawable tints itself. */
    public static Drawable g(Drawable drawable) {
        return drawable;
    }

    /** Tints the drawable. */
    public static void a(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
