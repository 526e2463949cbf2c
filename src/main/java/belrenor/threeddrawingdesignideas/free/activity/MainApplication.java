/*
 * Process-wide setup that runs before any activity. It decrypts the API base URL and the image
 * base URL from string resources into static fields and starts a records check. It also creates
 * and preloads one Facebook Audience Network interstitial and one AdMob interstitial, which
 * activities show through the static show methods. Each interstitial reloads itself in its dismiss
 * or close callback so that the next show can find an ad. Prefs.prefs is assigned if unset, and
 * Universal Image Loader is initialised; refreshRecords clears its caches when the server's record
 * count changes.
 */
package belrenor.threeddrawingdesignideas.free.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import belrenor.threeddrawingdesignideas.free.R;
import belrenor.threeddrawingdesignideas.free.c.ApiClient;
import belrenor.threeddrawingdesignideas.free.c.ResponseListener;
import belrenor.threeddrawingdesignideas.free.d.CounterKey;
import belrenor.threeddrawingdesignideas.free.d.Prefs;
import belrenor.threeddrawingdesignideas.free.parser.JsonParser;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MainApplication extends MultiDexApplication {
    /**
     * apiBaseUrl followed by the R.string.name suffix; null if decryption fails.
     */
    public static String apiUrl;
    public static String apiBaseUrl;
    public static String imageBaseUrl;
    /**
     * Static so activities can show ads without a reference to this Application; null until
     * onCreate builds them, which the load and show methods check.
     */
    private static InterstitialAd facebookInterstitial;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            SecretKeySpec key = createAesKey();
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Same key derivation as MainActivity. If decryption throws, apiBaseUrl, apiUrl and
            // imageBaseUrl stay null, and refreshRecords runs with a null apiUrl.
            byte[] decryptedData = cipher.doFinal(Base64.decode(getString(R.string.native_inside), Base64.DEFAULT));
            apiBaseUrl = new String(decryptedData);
            // The two parts are joined as plain strings, so any separator between base and suffix
            // must come from one of the resources.
            apiUrl = apiBaseUrl + getApplicationContext().getResources().getString(R.string.name);
            // The image URL uses the same derived key. If the first decryption throws, this step
            // is skipped too and imageBaseUrl stays null.
            SecretKeySpec image = createAesKey();
            Cipher cipher1 = Cipher.getInstance("AES");
            cipher1.init(Cipher.DECRYPT_MODE, image);
            byte[] imageData = cipher1.doFinal(Base64.decode(getString(R.string.native_image), Base64.DEFAULT));
            imageBaseUrl = new String(imageData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshRecords();
        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.inter_fb));
        InterstitialAdListener facebookListener = new InterstitialAdListener() {
            @Override
            public final void onError(Ad ad, AdError error) {
            }

            @Override
            public final void onAdLoaded(Ad ad) {

            }

            @Override
            public final void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public final void onAdClicked(Ad ad) {
            }

            @Override
            public final void onLoggingImpression(Ad ad) {

            }

            // Reloading on dismissal queues the next ad. Errors and other events are ignored, so
            // nothing in this file retries a failed load.
            @Override
            public final void onInterstitialDismissed(Ad ad) {
                loadFacebookAd();
            }
        };
        facebookInterstitial.setAdListener(facebookListener);
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                // Same pattern as the Facebook listener: close reloads, and a failed load is only
                // logged by the superclass.
                loadAdMobAd();
            }

            @Override
            public final void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public final void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public final void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public final void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public final void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        // Both interstitials start loading at app start, so the two-second wait after the first
        // button press may find one ready.
        loadFacebookAd();
        loadAdMobAd();
        // Prefs.prefs is a shared static field; it is set here only if nothing set it first,
        // backed by the private file "shared_file".
        if (Prefs.prefs == null) {
            Prefs.prefs = getSharedPreferences("shared_file", Context.MODE_PRIVATE);
        }
        // Default configuration; ImageLoader must be initialised before its display calls, which
        // this does for every activity started after onCreate.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
        ImageLoader.getInstance().init(config);
    }
    /**
     * Fetches apiUrl, parses the image page and compares JsonParser.totalRecords with the count
     * stored under CounterKey.RECORDS. For example, with 40 stored and 45 from the server, 45 is
     * saved and both image caches are cleared, so images are fetched again. Equal counts leave the
     * caches alone.
     */
    public static void refreshRecords() {
        try {
            ApiClient.getInstance().fetchText(apiUrl, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    JsonParser jsonParser = new JsonParser(response);
                    jsonParser.parseImagePage();
                    if (Prefs.getIntValue(CounterKey.RECORDS) != JsonParser.totalRecords) {
                        SharedPreferences.Editor editor = Prefs.prefs.edit();
                        // Stored under the enum constant's name; apply writes asynchronously.
                        editor.putInt(CounterKey.RECORDS.name(), JsonParser.totalRecords);
                        editor.apply();
                        // Clear the image loader's memory and disk caches
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiskCache();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void loadFacebookAd() {
        if (facebookInterstitial != null)
            facebookInterstitial.loadAd();

    }
    public static void showFacebookAd() {
        InterstitialAd interstitial = facebookInterstitial;
        if (interstitial != null) {
            // Show only once the interstitial has loaded
            if (interstitial.isAdLoaded()) {
                interstitial.show();
            }
        }
    }
    public static void loadAdMobAd() {
        if (adMobInterstitial != null)
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }
    public static void showAdMobAd() {
        // Showing needs a loaded ad; otherwise the call does nothing.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }
    /**
     * SHA-256 of a fixed passphrase; the 32 bytes serve directly as a 256-bit AES key. The
     * derivation is identical to the one in MainActivity, so one key decrypts every encrypted
     * resource shown.
     */
    static SecretKeySpec createAesKey() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = "YOUR_AES_PASSPHRASE".getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }
}
