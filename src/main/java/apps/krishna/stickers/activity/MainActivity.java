/*
 * Inflates R.menu.main into the options menu and answers its privacy_policy item by starting
 * StickerPrivacyPolicyActivity; any other item falls through to the default handling.
 */
package apps.krishna.stickers.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import apps.krishna.stickers.R;

/**
 * The screen the splash leads to. Its options menu opens the privacy policy.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the menu be shown; false would hide it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.privacy_policy) {
            startActivity(new Intent(this, StickerPrivacyPolicyActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
