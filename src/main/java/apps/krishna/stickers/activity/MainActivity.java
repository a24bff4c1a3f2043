package apps.krishna.stickers.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen the splash leads to.
 */
public class MainActivity extends AppCompatActivity {
}
