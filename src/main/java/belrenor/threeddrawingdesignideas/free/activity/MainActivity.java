/*
 * Home screen that decrypts an endpoint from a string resource into appsUrl, fetches a JSON app
 * list from it and shows that list in a three-column grid, while four menu buttons drop in with
 * staggered bounce animations. The start, favourite and download buttons each need storage
 * permission and a network connection. If both are present, they show a loading dialog for two
 * seconds, open their screen and ask MainApplication to show an interstitial. The more button
 * opens AppUtils.developerLink. A NetworkReceiver is registered in onResume and unregistered in
 * onPause, and back opens ExitActivity, whose OK result finishes this activity.
 */
package belrenor.threeddrawingdesignideas.free.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belrenor.threeddrawingdesignideas.free.R;
import belrenor.threeddrawingdesignideas.free.adapter.AppStoreAdapter;
import belrenor.threeddrawingdesignideas.free.c.ApiClient;
import belrenor.threeddrawingdesignideas.free.c.ResponseListener;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;
import belrenor.threeddrawingdesignideas.free.d.JsonSource;
import belrenor.threeddrawingdesignideas.free.d.LoadingDialog;
import belrenor.threeddrawingdesignideas.free.d.Prefs;
import belrenor.threeddrawingdesignideas.free.parser.JsonParser;
import belrenor.threeddrawingdesignideas.free.parser.NetworkReceiver;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
{
    private RecyclerView gridView;
    /**
     * Decrypted endpoint for the app list; it stays empty if decryption in onCreate throws, and
     * fetchSplashData is still called with it.
     */
    String appsUrl = "";
    /**
     * A new instance is created in each onResume and unregistered in onPause, so a registration
     * lives only while the activity is resumed.
     */
    private NetworkReceiver networkReceiver;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by the three gated buttons: shown for the two-second wait and dismissed just before
     * the next screen starts.
     */
    private LoadingDialog loadingDialog;
    private LinearLayout moreLayout, downloadLayout, startLayout, favouriteLayout;
    private ImageView startView, favouriteView, downloadView, moreView;

    private Animation startAnim, favouriteAnim, downloadAnim, moreAnim;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; together with the fullscreen flag
        // it removes the title and status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Created once and reused for every delayed navigation below.
        loadingDialog = new LoadingDialog(this, "Showing Ad...");
        // Decrypt the endpoint stored in the resources
        try {
            // The key is the SHA-256 digest of a fixed passphrase, which gives 32 bytes and so a
            // 256-bit AES key; MainApplication.createAesKey derives the same key.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = "YOUR_AES_PASSPHRASE".getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            byte[] key = digest.digest();
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            // Plain "AES" leaves mode and padding to the provider default, so the resource must
            // have been encrypted with the same defaults, or doFinal throws and appsUrl stays
            // empty.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptedData = cipher.doFinal(Base64.decode(getString(R.string.dec), Base64.DEFAULT));
            // Bytes are turned into text with the platform default charset.
            appsUrl = new String(decryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the app-list request as soon as the endpoint is known; the permission prompt
        // below is shown regardless of the request's outcome.
        fetchSplashData();
        // Checking Storage Permission
        if (!hasStoragePermission()) {
            requestStoragePermission();
        }
        favouriteLayout = (LinearLayout) findViewById(R.id.ll_FV);
        startLayout = (LinearLayout) findViewById(R.id.ll_ST);
        downloadLayout = (LinearLayout) findViewById(R.id.ll_D);
        moreLayout = (LinearLayout) findViewById(R.id.ll_MOR);

        gridView = (RecyclerView) findViewById(R.id.gridwiew1);
        // Three columns; the field's LinearLayoutManager type accepts it because GridLayoutManager
        // extends LinearLayoutManager.
        layoutManager = new GridLayoutManager(this, 3);
        gridView.setLayoutManager(layoutManager);
        startView = (ImageView) findViewById(R.id.iv_Start);
        favouriteView = (ImageView) findViewById(R.id.iv_Favourite);
        downloadView = (ImageView) findViewById(R.id.iv_Download);
        moreView = (ImageView) findViewById(R.id.iv_More);
        // The same bounce resource is loaded four times, so each button gets its own Animation
        // instance.
        startAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        downloadAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        favouriteAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        moreAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Each menu layout drops from 500 pixels above its place down to 0. The durations of 1500
        // ms (favourite), 2000 ms (start), 2500 ms (download) and 3000 ms (more) make them land
        // one after another.
        ObjectAnimator animation = ObjectAnimator.ofFloat(startLayout, "translationY", -500, 0);
        animation.setDuration(2000);

        animation.setInterpolator(new BounceInterpolator());
        animation.start();

        ObjectAnimator animation3 = ObjectAnimator.ofFloat(downloadLayout, "translationY", -500, 0);
        animation3.setDuration(2500);
        animation3.setInterpolator(new BounceInterpolator());
        animation3.start();
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(favouriteLayout, "translationY", -500, 0);
        animation2.setDuration(1500);
        animation2.setInterpolator(new BounceInterpolator());
        animation2.start();
        ObjectAnimator animation4 = ObjectAnimator.ofFloat(moreLayout, "translationY", -500, 0);
        animation4.setDuration(3000);
        animation4.setInterpolator(new BounceInterpolator());
        animation4.start();
        startView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The press animation runs whatever follows. Without permission the tap
                        // only triggers the request, so the user has to tap again after granting.
                        startView.startAnimation(startAnim);

                        if (!hasStoragePermission()) {
                            requestStoragePermission();
                        } else {
                            if (AppUtils.isNetworkAvailable(MainActivity.this)) {
                                loadingDialog.show();
                                // The Handler is created on the UI thread, so the Runnable runs
                                // there after 2000 ms; the interstitial is requested right after
                                // the next activity starts.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        startActivity(new Intent(MainActivity.this, DashBoardActivity.class));
                                        // Shows only if the Facebook interstitial has already
                                        // loaded; otherwise the call does nothing.
                                        MainApplication.showFacebookAd();
                                    }
                                }, 2000);
                            }else {
                                AppUtils.showNoInternetDialog(MainActivity.this);
                            }
                        }
                    }
                });
        favouriteView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        favouriteView.startAnimation(favouriteAnim);
                        if (!hasStoragePermission()) {
                            requestStoragePermission();
                        } else {
                            if (AppUtils.isNetworkAvailable(MainActivity.this)) {
                                loadingDialog.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        startActivity(new Intent(MainActivity.this, FavouriteActivity.class));
                                        // This button uses the AdMob interstitial, while start and
                                        // download use the Facebook one.
                                        MainApplication.showAdMobAd();
                                    }
                                }, 2000);
                            }
                            else {
                                AppUtils.showNoInternetDialog(MainActivity.this);
                            }
                        }
                    }
                });
        downloadView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadView.startAnimation(downloadAnim);
                        if (!hasStoragePermission()) {
                            requestStoragePermission();
                        } else {
                            if (AppUtils.isNetworkAvailable(MainActivity.this)) {
                                loadingDialog.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
                                        MainApplication.showFacebookAd();
                                    }
                                }, 2000);
                            }
                            else {
                                AppUtils.showNoInternetDialog(MainActivity.this);
                            }
                        }
                    }
                });
        moreView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreView.startAnimation(moreAnim);

                        // No permission or network check applies here; the 100 ms delay lets the
                        // bounce begin before the link opens.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Uri uri = Uri.parse(AppUtils.developerLink);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        }, 100);
                    }
                });
    }
    /**
     * Requests appsUrl through ApiClient. A response is used only if it parses as a JSON object
     * with a "Data" key; then the grid is filled and the raw text is stored under
     * JsonSource.JSONSPLASH. Non-JSON text only prints a stack trace, and JSON without "Data" is
     * ignored.
     */
    public final void fetchSplashData(){
        ApiClient.getInstance().fetchText(appsUrl, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("Data")) {
                        loadRecords(response);
                        Prefs.putStringValue(JsonSource.JSONSPLASH, response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The adapter is built on AppUtils.splashApps as read after parseSplashApps has run. Any
     * exception from parsing or adapter setup is printed, and the grid keeps whatever adapter it
     * had.
     */
    public final void loadRecords(String response) {
        try {
            JsonParser jsonParser = new JsonParser();
            jsonParser.parseSplashApps(response);
            AppStoreAdapter appStoreAdapter = new AppStoreAdapter(this, AppUtils.splashApps);
            gridView.setAdapter(appStoreAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //permission method.
    private boolean hasStoragePermission() {
        // Checked against the application context; true only for PERMISSION_GRANTED.
        boolean result = ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return result;
    }

    //permission method.
    private void requestStoragePermission() {
        // Request code 200 is the one onRequestPermissionsResult filters on.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 200);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode != 200)
                return;
            // Only the first result is read, since one permission is requested. An empty array, as
            // after an interrupted request, counts as neither granted nor denied and shows no
            // dialog.
            boolean storage = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0 && !storage) {
                // shouldShowRequestPermissionRationale and requestPermissions exist only from API
                // 23, so below that no dialog appears; the SuppressLint covers these direct calls.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // While the system still lets the app ask, OK asks again. Once the
                            // user has chosen not to be asked, this returns false, so OK opens
                            // this app's details settings page instead.
                            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 200);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            this);
                    // Cancel has no listener and only closes the dialog.
                    builder.setMessage("You need to allow access Storage Permissions from Allow button or App Permissions").setPositiveButton("OK", okClick).setNegativeButton("Cancel", null).create().show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity itself: ExitActivity is started with code 1211, and
        // onActivityResult finishes only on RESULT_OK.
        startActivityForResult(new Intent(MainActivity.this, ExitActivity.class),1211);
    }




    @Override
    public void onPause() {
        super.onPause();
        // Unregister the BroadcastReceiver
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        networkReceiver = new NetworkReceiver(this);
        // CONNECTIVITY_ACTION broadcasts reach NetworkReceiver only between this call and onPause.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == 1211) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // Any other result, such as leaving ExitActivity with back and so getting
                // RESULT_CANCELED, keeps the home screen open.
                finish();
            }
        }
    }

}
