/*
 * Splash screen that requires write access to external storage, then fetches a remote config and,
 * when needed, a data file before handing off to MainActivity. onCreate calls
 * checkStoragePermission, which either proceeds, explains and asks, points to the app settings
 * page, or asks directly. The answers come back through onRequestPermissionsResult (request code
 * 100) and onActivityResult (code 101), and both route back to checkStoragePermission while access
 * is still missing. Once access is granted, checkNetworkAndFetch calls fetchConfig, whose Volley
 * response is handled on a new thread that may call downloadData and then calls openMainActivity.
 * AppSettings holds the stored data version that fetchConfig reads and downloadData updates.
 */
package apps.krishna.stickers.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import apps.krishna.stickers.R;
import apps.krishna.stickers.utlity.AppSettings;
import apps.krishna.stickers.utlity.MyApplication;
import apps.krishna.stickers.utlity.NetworkUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    /**
     * Milliseconds that openMainActivity passes to postDelayed before starting MainActivity.
     */
    private static int splashDelay = 1000;
    /** Where chek.json and ks.json are fetched from. */
    static String serverUrl = "https://sticker-config.example/sticker/";
    /**
     * Holds the single permission this screen needs; every check reads index 0, and the whole
     * array is passed to requestPermissions.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Preferences file permissionStatus, whose boolean keyed by the permission name records that
     * the permission was asked for before; checkStoragePermission uses it to tell a first request
     * from a permanent denial.
     */
    private SharedPreferences permissionPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If window setup or setContentView throws, the outer catch skips the permission check and
        // the screen does not proceed.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_first_screen);
            try {
                permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);
                checkStoragePermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Picks one of four outcomes from the grant state, the system's rationale flag and the stored
     * asked-before flag. Example: on first launch nothing is granted, no rationale is shown and
     * the flag is false, so the last branch requests directly. After a denial with
     * don't-ask-again, rationale is false but the flag is true, so the settings dialog is shown
     * instead.
     */
    public void checkStoragePermission() {

        try {
            if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                checkNetworkAndFetch();
                // Returning here skips the flag write below, so a grant found on the first check
                // never marks the permission as asked.
                return;
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getResources().getString(R.string.app_name) + " Need Permissions");
                alertDialog.setMessage("App Need to permissions Please Allow");
                alertDialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(SplashScreen.this, permissions, 100);

                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.show();
            } else if (permissionPrefs.getBoolean(permissions[0], false)) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getResources().getString(R.string.app_name) + " Need Permissions");
                alertDialog.setMessage("App Need to permissions \n Goto App Setting and Allow Permission All of them");
                alertDialog.setPositiveButton("App Setting", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 101);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant READ YOUR STORAGE Data", Toast.LENGTH_LONG).show();

                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.show();
            } else {
                // The answer arrives in onRequestPermissionsResult under request code 100.
                ActivityCompat.requestPermissions(SplashScreen.this, permissions, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Runs after each branch that asked or showed a dialog, so the next call knows a request
        // already happened; commit writes synchronously.
        try {
            if (permissionPrefs != null) {
                SharedPreferences.Editor editor = permissionPrefs.edit();
                editor.putBoolean(permissions[0], true);
                editor.commit();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permissions parameter shadows the field, hence this.permissions below. allgranted
        // starts false, so an empty grantResults, as from an interrupted request, counts as
        // denied; otherwise it is true only if each entry is granted, e.g. [GRANTED] gives true
        // and [DENIED] stops the loop with false.
        if (requestCode == 100) {
            boolean allgranted = false;

            try {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        allgranted = true;
                    } else {
                        allgranted = false;
                        break;
                    }
                }
                if (allgranted) {
                    checkNetworkAndFetch();
                } else {
                    // Either way checkStoragePermission runs again and chooses the next step; only
                    // the toast wording differs.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0])) {
                        Toast.makeText(getApplicationContext(), "Permission Required", Toast.LENGTH_SHORT).show();
                        checkStoragePermission();

                    } else {
                        checkStoragePermission();
                        Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the return from the app settings page; the permission is read again because the
        // result code says nothing about what the user changed there.
        if (requestCode == 101) {
            try {
                if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    checkNetworkAndFetch();
                } else {
                    checkStoragePermission();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Sends a GET for chek.json through Volley. On success, the body is parsed on a worker thread:
     * full_screen goes to AppSettings, and updated is compared with the stored version. Example:
     * stored 0 and updated "5" stores 5 first, so the comparison is equal and ks.json is fetched
     * only if the data file is missing; a later "6" is greater than 5 and triggers downloadData.
     * On a network error a dialog is shown whose OK finishes the activity.
     */
    public void fetchConfig() {
        // permitAll lifts StrictMode's network-on-main-thread check. downloadData sets the same
        // policy on the thread that it runs on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, serverUrl + "chek.json", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The config is handled and the data file downloaded off the main thread, so a
                // slow download does not freeze the screen.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            try {
                                if (!response.isEmpty()) {
                                    JSONObject mainObject = new JSONObject(response);
                                    // getString throws JSONException if a key is absent, which
                                    // skips the rest and falls through to openMainActivity.
                                    AppSettings.setFullScreen(mainObject.getString("full_screen"));
                                    String inc = mainObject.getString("updated");
                                    // Zero is treated as no version recorded yet; the first
                                    // response's value is adopted so a fresh install does not
                                    // count as outdated.
                                    if (AppSettings.getUpdatedVersion() == 0) {
                                        AppSettings.setUpdatedVersion(Integer.parseInt(inc));
                                    }
                                    File storedDirector = new File(MyApplication.getInstance().getStorageDirectory().getAbsolutePath());
                                    if (!storedDirector.exists()) {
                                        // mkdir creates only the last path level, so it fails if
                                        // the parent is missing.
                                        storedDirector.mkdir();
                                    }
                                    // Integer.parseInt throws NumberFormatException on a
                                    // non-numeric value, which the outer catch takes.
                                    if (AppSettings.getUpdatedVersion() < Integer.parseInt(inc)) {
                                        downloadData(inc);
                                    } else {
                                        File file = new File(storedDirector + "/" + MyApplication.getInstance().getDataFileName());
                                        if (!file.exists()) {
                                            downloadData(inc);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs after every branch above, including failures, and is the one place
                        // that schedules MainActivity.
                        openMainActivity();
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Runs on the main thread, where Volley delivers callbacks; OK finishes the
                    // splash, so MainActivity is not opened after a failed config fetch.
                    AlertDialog alert = new AlertDialog.Builder(SplashScreen.this).create();
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setCancelable(false);
                    alert.setTitle("Info");
                    alert.setMessage("No Internet connection.Make Sure that Wi-Fi or mobile data is turned on.then try again");
                    alert.setIcon(android.R.drawable.ic_dialog_alert);
                    alert.setButton(Dialog.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    dialog.dismiss();
                                }
                            });
                    alert.show();
                } catch (Exception e) {
                    Log.d("", "Show Dialog: " + e.getMessage());
                }
            }
        }
        )

        {
            @Override
            public byte[] getBody() {
                String httpPostBody = null;

                try {
                    // httpPostBody is null, so this returns null and the request carries no body.
                    return httpPostBody == null ? null : httpPostBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s", httpPostBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // A new request queue is built on each call.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }

    /**
     * Streams ks.json into the data file in 1024-byte chunks until read returns -1 at end of
     * stream, then stores inc as the current version. The version is written only after the copy
     * completes, so a failed download leaves the old version in place and fetchConfig can try
     * again on a later start.
     */
    private void downloadData(String inc) {
        try {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            File storedDirector = new File(MyApplication.getInstance().getStorageDirectory().getAbsolutePath());
            storedDirector.mkdir();
            String filename = MyApplication.getInstance().getDataFileName();
            File file = new File(storedDirector, filename);
            try {
                // createNewFile returns false without error when the file exists; the
                // FileOutputStream below truncates it anyway.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fos = new FileOutputStream(file);
            URL u = new URL(serverUrl + "ks.json");
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.connect();
            InputStream in = c.getInputStream();
            byte[] buffer = new byte[1024];
            int len1 = 0;
            while ((len1 = in.read(buffer)) > 0) {
                fos.write(buffer, 0, len1);
            }
            fos.close();
            AppSettings.setUpdatedVersion(Integer.parseInt(inc));
        } catch (IOException e) {
            e.printStackTrace();
            // A partial file would count as present on the next start; removed, it is downloaded
            // again then.
            new File(MyApplication.getInstance().getStorageDirectory(), MyApplication.getInstance().getDataFileName()).delete();
        }
    }


    /**
     * Posts to the main looper with a delay of splashDelay (1000 ms), then starts MainActivity and
     * finishes the splash so the back key does not return to it.
     */
    public void openMainActivity() {

        try {
            // The Handler posts to the main thread's looper, as the response handling calls this
            // from its own thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                // Using handler with postDelayed called runnable run method

                @Override
                public void run() {
                    SplashScreen.this.startActivity(new Intent(SplashScreen.this.getApplicationContext(), MainActivity.class));
                    SplashScreen.this.finish();
                }
            }, SplashScreen.splashDelay);
            // Splash Delayed is variable , set it to one integer quantity


        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Reached only once the storage permission is granted. With no network reported, a
     * non-cancelable dialog is shown and its OK finishes the activity, so the config is not
     * requested offline.
     */
    private void checkNetworkAndFetch() {
        try {
            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                fetchConfig();

            } else {

                try {
                    AlertDialog alert = new AlertDialog.Builder(this, R.style.AppTheme).create();
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setCancelable(false);
                    alert.setTitle("Info");
                    alert.setMessage("No Internet connection.Make Sure that Wi-Fi or mobile data is turned on.then try again ");
                    alert.setIcon(android.R.drawable.ic_dialog_alert);
                    alert.setButton(Dialog.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    dialog.dismiss();
                                }
                            });
                    alert.show();
                } catch (Exception e) {
                    Log.d("", "Show Dialog: " + e.getMessage());
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
