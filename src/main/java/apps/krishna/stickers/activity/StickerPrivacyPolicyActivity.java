/*
 * Shows the privacy policy in a scrolling text view under a toolbar with an up arrow. onCreate
 * calls setupViews, which fills the text view with the embedded policy string and styles the
 * toolbar, then replaces that text with privacy.html from the app assets, rendered as HTML. If the
 * asset cannot be read or decoded, the exception is caught and the embedded text stays on screen.
 * The up arrow and the back key both leave through onBackPressed.
 */
package apps.krishna.stickers.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import apps.krishna.stickers.R;

import com.google.android.gms.common.util.IOUtils;

public class StickerPrivacyPolicyActivity extends AppCompatActivity {

    /**
     * Assigned in setupViews and looked up again in onCreate; both lookups use R.id.tvText.
     */
    TextView textView;
    Toolbar toolbar;
    /**
     * Plain-text fallback shown by setupViews; it is replaced whenever privacy.html loads.
     */
    String privacyPolicyText = "Krishna Sticker Privacy Policy\n" +
            "\n" +
            "22 DEC 2018\n" +
            "\n" +
            "\n" +
            "\n" +
            "This privacy policy explains what information of yours is collected and to whom Example Studio (\"We\"/\"Us\") disclose this information and under what criteria it is shared.\n" +
            "\n" +
            "\n" +
            "Go through this policy and acknowledge yourself with it our practices and if you have any query please do contact us. This Privacy Policy Applies to all our apps in ExampleStudio.\n" +
            "\n" +
            "\n" +
            "PERSONAL INFORMATION\n" +
            "\n" +
            "\n" +
            "None of your personal information is collected while you visit our product, download or upgrade it, none of your personal information is stored on our servers.\n" +
            "\n" +
            "\n" +
            "But under some criteria your limited information is shared with us:-\n" +
            "\n" +
            "If you submit bugs report to us at our email address then information such as your name, email address or any information you provide while contacting us is shared with us but we don't use any of the information provided by you in any ways for our own interest and it is kept limited to us only. Information provided by you will help us improve and develop higher quality products. We shall disclose your information with your prior permission only, with applicable law within or outside your country, by requesting the public or governmental authorities to protect our legal rights or interest.\n" +
            "\n" +
            "\n" +
            "Example Studio Apps uses third party ads provider to serve you ads based on your personal interest. Ads are shown by Admob that are relevant to you if you want to know more about them please visit https://www.google.com/settings/ads/.\n" +
            "\n" +
            "\n" +
            "NON-PERSONAL INFORMATION\n" +
            "\n" +
            "\n" +
            "We may collect and use your non-personal information such as Your phone's IMEI number, Android ID, CPN model, memory size, phone model, ROM memory size, Country, Mobile operator name etc.. We may use this information for understanding usage frequency, or solving bugs in our products and improve user experience. This information we use to see install- uninstall rate of users on our app and also usage frequency.\n" +
            "\n" +
            "\n" +
            "We use Firebase Anayltics for monitoring our apps perfomance and users activities within our app to collect crashes or bugs in our app that help us to make our products more stable and better. You may visit firebase policy to understand more about it https://firebase.google.com/policies/analytics/.\n" +
            "\n" +
            "\n" +
            "SECURITY PURPOSES\n" +
            "\n" +
            "\n" +
            "We Do-not share your personal information to any third party for our interest and we are very much concern about your personal information security and privacy. We put physical person and administrators for security purposes. We or non of our employee has rights to share your information with any third party without your prior permission.\n" +
            "\n" +
            "\n" +
            "DATA IN OUR APPS:-\n" +
            "\n" +
            "\n" +
            "Our App is basically made to share stickers on  WhatsApp. This Stickers are collected from various Open Source Database or some other sources, if you have any issue regarding our Data (Stickers) and you believe that your work have been copied in one or another way then do contact us at contact@studio.example with legal documents of your work copyrighted Trademark we will reply at earliest to solve your issues.\n" +
            "\n" +
            "\n" +
            "Some Sticker design by :- https://www.freepik.com\n" +
            "\n" +
            "Some Sticker Design By :- https://www.kisspng.com\n" +
            "\n" +
            "\n" +
            "CONTACT US\n" +
            "\n" +
            "\n" +
            "If you have any question regarding our privacy policy practices or you have any doubts on any point then do contact us at contact@studio.example we will reply at earliest.\n" +
            "\n" +
            "\n" +
            "POLICY CHANGES AND UPDATE\n" +
            "\n" +
            "\n" +
            "We may change policy terms in future for better user experience and security, notice will be posted for that, do visit time to time to review our policy updates. By downloading our apps or products you agree with all the terms and policies of the Example Studio Apps if you do not agree to the terms of service then please stop using our products or website.\n" +
            "\n" +
            "If you continue using our services you are accepting all the points of our updated and previous policies.";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before setupViews, since the view lookups there need the
        // inflated layout.
        setContentView(R.layout.activity_privacy_policy);

        try {
            setupViews();

            textView = findViewById(R.id.tvText);

            // Reads the whole asset into memory before decoding, since the UTF-8 conversion needs
            // the full byte array; a missing asset throws an IOException that lands in the catch
            // below.
            byte[] buffer = IOUtils.readInputStreamFully(getResources().getAssets().open("privacy.html"));
            String str = new String(buffer, "UTF-8");
            // Html.fromHtml turns the markup into styled text; the ScrollingMovementMethod set in
            // setupViews still applies to it.
            textView.setText(Html.fromHtml(str));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs before the asset load so the screen has text even if that load fails; the catch also
     * covers a view missing from the layout.
     */
    public void setupViews() {

        try {
            textView = findViewById(R.id.tvText);
            textView.setMovementMethod(new ScrollingMovementMethod());
            textView.setText(privacyPolicyText);

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Toolbar styling is skipped when no action bar was installed.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getResources().getString(R.string.privacy_policy));
                toolbar.setTitleTextColor(getResources().getColor(android.R.color.black));

                // The overflow icon is wrapped and mutated before tinting so the black tint stays
                // on this toolbar's copy instead of the drawable's shared state.
                Drawable drawable = toolbar.getOverflowIcon();
                if (drawable != null) {
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(drawable.mutate(), Color.BLACK);
                    toolbar.setOverflowIcon(drawable);
                }
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home and is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // Both the back key and the up arrow end here, closing this screen.
        super.onBackPressed();
        finish();
    }
}
