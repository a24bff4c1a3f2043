/*
 * Robolectric tests of the privacy policy screen, covering its title, scrolling text and Up
 * button, and of the MainActivity menu item that opens it. The first test reads the activity's
 * textView field directly, so that field has to stay visible to this package.
 */
package apps.krishna.stickers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class StickerPrivacyPolicyActivityTest {

    @Test
    public void showsThePolicyUnderItsTitleAndUpCloses() {
        StickerPrivacyPolicyActivity activity = Robolectric.setupActivity(StickerPrivacyPolicyActivity.class);
        assertEquals("Privacy Policy", activity.getActionBar().getTitle());
        assertTrue(activity.textView.getText().toString().startsWith("Krishna Sticker Privacy Policy"));
        assertTrue(activity.textView.getMovementMethod() instanceof ScrollingMovementMethod);
        // The Up arrow is checked through the DISPLAY_HOME_AS_UP bit, and selecting
        // android.R.id.home is expected to finish the screen.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainActivityMenuOpensThePolicy() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // RoboMenu takes the place of the real menu; the test assumes the privacy item is the
        // first entry inflated from R.menu.main.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.getItem(0);
        assertEquals("Privacy Policy", item.getTitle());
        activity.onOptionsItemSelected(item);
        assertEquals(StickerPrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
