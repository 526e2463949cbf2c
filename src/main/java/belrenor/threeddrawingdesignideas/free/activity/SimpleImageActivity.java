/*
 * Shows a full-screen, swipeable gallery of the images in the shared JsonParser.images list, with
 * a banner ad, a popup menu and buttons to favourite, download, share and step through images.
 * onCreate wires every view; the pager's adapter reads the shared list, and the page-change
 * listener counts swipes in each direction to toggle the banner and to show an interstitial after
 * a short loading dialog. When the last loaded image is reached, loadNextPage requests the next
 * API page, has JsonParser parse it and refreshes the adapter. Download and share both derive a
 * file in downloadDir from the image URL and pass it to DownloadTask through the downloadedFile
 * field. DownloadTask writes the file in the background and, if shareAfterDownload is set, opens
 * the share chooser when it finishes.
 */
package belrenor.threeddrawingdesignideas.free.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zoomable.touch.ZoomTouchListener;

import belrenor.threeddrawingdesignideas.free.R;
import belrenor.threeddrawingdesignideas.free.b.ImageItem;
import belrenor.threeddrawingdesignideas.free.c.ApiClient;
import belrenor.threeddrawingdesignideas.free.c.ResponseListener;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;
import belrenor.threeddrawingdesignideas.free.d.FavouritesStore;
import belrenor.threeddrawingdesignideas.free.d.LoadingDialog;
import belrenor.threeddrawingdesignideas.free.parser.JsonParser;
import belrenor.threeddrawingdesignideas.free.parser.NetworkReceiver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class SimpleImageActivity extends AppCompatActivity {


    private ImageView menuButton;
    private ImageView favouriteButton, downloadButton, shareButton, backButton;
    private TextView nextButton, previousButton;
    private FavouritesStore favoritesStore;
    ViewPager viewPager;
    private LoadingDialog loadingDialog;
    private LinearLayout adContainer;

    /**
     * Size of the image list recorded just before a next page is requested; the loadNextPage
     * callback moves the pager to imageCount - 1, so with 20 images loaded it returns to index 19,
     * the image that was last before the new ones.
     */
    public int imageCount = 0;
    /**
     * Set by the share click when the file is not on disk yet; read and cleared in
     * DownloadTask.onPostExecute, which then opens the share chooser.
     */
    boolean shareAfterDownload = false;
    private Uri shareUri;
    /**
     * Target file of the current download or share, set by each download or share click before
     * DownloadTask starts; the task writes to this field rather than to a parameter, so it must be
     * assigned first.
     */
    private File downloadedFile;
    private String currentImageUrl;
    /**
     * Assigned at the end of onCreate; the click handlers that use it only run after onCreate
     * returns.
     */
    private File downloadDir;
    private NetworkReceiver networkReceiver;

    public SimpleImageActivity.ImagePagerAdapter pagerAdapter;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_simple_image);

        favoritesStore = new FavouritesStore();
        // Shown for two seconds before each interstitial and before each download starts.
        loadingDialog = new LoadingDialog(SimpleImageActivity.this, "Showing Ad...");

        // -------- For Showing banner ------------------

        adContainer = (LinearLayout) findViewById(R.id.ll_AdView);
        // The banner is built in code and placed in the ll_AdView container, whose visibility the
        // page listener toggles.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // -------- Defining Views ---------------------

        menuButton = (ImageView) findViewById(R.id.iv_Menu);
        backButton =(ImageView) findViewById(R.id.iv_Back);
        nextButton =(TextView) findViewById(R.id.iv_Next);
        previousButton =(TextView) findViewById(R.id.iv_Privieus);
        downloadButton =(ImageView) findViewById(R.id.iv_Download);
        shareButton =(ImageView) findViewById(R.id.iv_Share);
        favouriteButton =(ImageView) findViewById(R.id.iv_Favourite);

     // ---------- Setup Viewpager Adapter with Images -------------

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new SimpleImageActivity.ImagePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Opens at the position passed in the "ImagePOS" extra, or at 0 when the extra is missing.
        viewPager.setCurrentItem(getIntent().getIntExtra("ImagePOS", 0));
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Recomputes the favourite icon for the new page by matching ids against the
                // stored favourites; a null stored list counts as empty.
                ImageItem currentImageItem = JsonParser.images.get(i);
                List<ImageItem> favouriteList = favoritesStore.getFavourites(SimpleImageActivity.this);
                boolean isFav = false;
                if (favouriteList != null) {
                    for (ImageItem storedItem : favouriteList) {
                        if (storedItem.id.equals(currentImageItem.id)) {
                            isFav = true;
                            break;
                        }
                    }
                }
                if (isFav) {
                    favouriteButton.setImageResource(R.drawable.ic_favorite);
                } else {
                    favouriteButton.setImageResource(R.drawable.ic_unfavorite);
                }

                // last holds the previously selected position, so the comparison gives the swipe
                // direction; a repeated position changes no counters.
                if (last > i) {
                    // backwardSwipes runs 0, 1, 2, 3 and resets on the next backward swipe, so
                    // every fourth backward swipe flips the banner between visible and gone.
                    if (backwardSwipes == 3) {
                        backwardSwipes = 0;
                        if (adContainer.getVisibility() == View.GONE) {
                            adContainer.setVisibility(View.VISIBLE);
                        } else {
                            adContainer.setVisibility(View.GONE);
                        }
                    } else
                        backwardSwipes++;

                    // The counter is compared before it is incremented: starting at 0 with
                    // threshold 5, the match happens on the sixth backward swipe, after which the
                    // threshold becomes 9, so ads follow on the tenth, fourteenth and so on.
                    if (backwardAdCounter == backwardAdThreshold) {
                        backwardAdThreshold = backwardAdThreshold + 4;
                        loadingDialog.show();
                        // The loading dialog stays up for 2000 ms, then is dismissed and the
                        // interstitial is requested from MainApplication.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                loadingDialog.dismiss();
                                MainApplication.showAdMobAd();
                            }
                        }, 2000);
                    }
                    backwardAdCounter++;

                } else if (last < i) {
                    // Forward swipes use their own counters and thresholds, so the two directions
                    // never affect each other's banner toggling or ad timing.
                    if (forwardSwipes == 3) {
                        forwardSwipes = 0;
                        if (adContainer.getVisibility() == View.GONE) {
                            adContainer.setVisibility(View.VISIBLE);
                        } else {
                            adContainer.setVisibility(View.GONE);
                        }
                    } else
                        forwardSwipes++;

                    if (forwardAdCounter == forwardAdThreshold) {
                        forwardAdThreshold += 4;
                        loadingDialog.show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                loadingDialog.dismiss();
                                MainApplication.showAdMobAd();
                            }
                        }, 2000);
                    }

                    forwardAdCounter++;
                }

                // Reaching the last loaded image by swiping loads the next page
                if (!manualPaging && i == JsonParser.images.size() - 1) {
                    // Recorded before currentPage is incremented so the callback can return to
                    // this image; loading only happens while totalPages is above currentPage, and
                    // loadNextPage builds its URL from the incremented value.
                    imageCount = JsonParser.images.size();
                    if (JsonParser.totalPages > JsonParser.currentPage) {
                        JsonParser.currentPage += 1;
                        loadNextPage();
                    }
                }
                // Updated after the direction checks so the next selection compares against this
                // one.
                last = i;
            }
        };
        // Register the page change listener on the pager
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The starting page was set before the listener was added, so its favourite icon is set
        // here.
        List<ImageItem> storedFavourites = favoritesStore.getFavourites(this);
        // Only sets the filled icon, and only for a match; without a match the icon set by the
        // layout stays.
        if (storedFavourites != null) {
            for (ImageItem storedItem : storedFavourites) {
                if (storedItem.id.equals(JsonParser.images.get(viewPager.getCurrentItem()).id)) {
                    favouriteButton.setImageResource(R.drawable.ic_favorite);
                }
            }
        }

        // --------------- Setup Menu Click ----------------------
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the menu button and inflated from poupup_menu each time
                // it is opened.
                PopupMenu popup = new PopupMenu(SimpleImageActivity.this, menuButton);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.poupup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.share:

                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT,AppUtils.shareText+AppUtils.moreAppsLink);
                                intent.setType("text/plain");

                                startActivity(Intent.createChooser(intent, "Share Using"));
                                break;

                            case R.id.rateusmenu:
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                                break;

                            case R.id.more:
                                Uri uri = Uri.parse(AppUtils.developerLink);
                                Intent iretMoreApps = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(iretMoreApps);
                                break;

                                case R.id.privacy:
                                    Uri privacyuri = Uri.parse(AppUtils.privacyPolicyLink);
                                    Intent privacyintent = new Intent(Intent.ACTION_VIEW, privacyuri);
                                    startActivity(privacyintent);
                                    break;

                        }

                        // Returns true for every item, including ids not in the switch, marking
                        // the click as handled.
                        return true;
                    }
                });
                popup.show();
            }
        });

    //--------------- Setup Download Click ---------------------------

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches below need a connection; without one only the no-internet dialog
                // is shown.
                if (AppUtils.isNetworkAvailable(SimpleImageActivity.this)) {
                    currentImageUrl = MainApplication.imageBaseUrl + JsonParser.images.get(viewPager.getCurrentItem()).image;
                    // The file name is the URL text after the last '/', so ".../img/cat.jpg"
                    // becomes "cat.jpg"; with no '/' lastIndexOf gives -1 and the whole string is
                    // used.
                    downloadedFile = new File(downloadDir, currentImageUrl.substring(currentImageUrl.lastIndexOf('/') + 1, currentImageUrl.length()));

                    // An existing file is not fetched again; the user gets a toast after the same
                    // two-second dialog, followed by the Facebook ad.
                    if (downloadedFile.exists()) {
                        loadingDialog.show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                loadingDialog.dismiss();
                                Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();
                                MainApplication.showFacebookAd();

                            }
                        }, 2000);

                    } else {
                        loadingDialog.show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                loadingDialog.dismiss();
                                // The URL is passed as the task parameter, while the target file
                                // comes from the downloadedFile field set above.
                                new SimpleImageActivity.DownloadTask().execute(new String[]{currentImageUrl});
                                MainApplication.showFacebookAd();
                            }
                        }, 2000);
                    }
                } else {
                    AppUtils.showNoInternetDialog(SimpleImageActivity.this);
                }
            }
        });

    //------------------ Setup Share click -------------------------

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtils.isNetworkAvailable(SimpleImageActivity.this)) {
                    currentImageUrl = MainApplication.imageBaseUrl + JsonParser.images.get(viewPager.getCurrentItem()).image;
                    downloadedFile = new File(downloadDir, currentImageUrl.substring(currentImageUrl.lastIndexOf('/') + 1, currentImageUrl.length()));
                    // A missing file is downloaded first, with shareAfterDownload making
                    // DownloadTask open the chooser when done; this path shows no loading dialog
                    // or ad.
                    if (!downloadedFile.exists()) {
                        shareAfterDownload = true;
                        new DownloadTask().execute(new String[]{currentImageUrl});

                    } else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT,AppUtils.shareText+AppUtils.moreAppsLink);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            shareUri = FileProvider.getUriForFile(SimpleImageActivity.this, "belrenor.threeddrawingdesignideas.free", downloadedFile);
                        } else shareUri = Uri.fromFile(downloadedFile);

                        shareIntent.putExtra(Intent.EXTRA_STREAM,shareUri);
                        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                    }
                } else {
                    AppUtils.showNoInternetDialog(SimpleImageActivity.this);
                }
            }
        });

    //---------------- Setup Favoutirte click ---------------------------

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourite state is read from the button's current drawable: a constant state
                // equal to ic_unfavorite's means the image is not a favourite yet, so the icon
                // must be kept in sync by onPageSelected and onCreate.
                if (favouriteButton.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.ic_unfavorite).getConstantState()) {

                    ImageItem currentImageItem = JsonParser.images.get(viewPager.getCurrentItem());
                    ArrayList<ImageItem> favourites = favoritesStore.getFavourites(SimpleImageActivity.this);
                    if (favourites == null) {
                        favourites = new ArrayList<>();
                    }
                    // The item is appended without a duplicate check; the icon test above is what
                    // keeps it from being added twice.
                    favourites.add(currentImageItem);
                    favoritesStore.saveFavourites(SimpleImageActivity.this, favourites);
                    Toast.makeText(SimpleImageActivity.this, getResources().getString(R.string.add_favr), Toast.LENGTH_SHORT).show();
                    favouriteButton.setImageResource(R.drawable.ic_favorite);

                } else {

                    favoritesStore.removeFavourite(SimpleImageActivity.this, JsonParser.images.get(viewPager.getCurrentItem()));
                    favouriteButton.setImageResource(R.drawable.ic_unfavorite);
                    Toast.makeText(SimpleImageActivity.this, getResources().getString(R.string.remove_favr), Toast.LENGTH_SHORT).show();

                }

            }
        });

    //-----------------Setting up Manual Paging Value -----------------

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the pager clears manualPaging, so swiping onto the last image loads
                // the next page; returning false lets the ViewPager still handle the gesture.
                manualPaging = false;
                return false;
            }
        });

    //------------- Setting up Back button click---------------------

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    //---------------- Setting up Next button click --------------------------

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks button paging so that onPageSelected does not also load a page when this
                // click lands on the last image; the load then happens on the next click at that
                // position.
                manualPaging = true;

                // At the last loaded image the click requests the next page when more pages exist
                // and the device is online; with no more pages it does nothing. Elsewhere it
                // scrolls one image forward.
                if (viewPager.getCurrentItem() == JsonParser.images.size() - 1) {
                    if (JsonParser.totalPages > JsonParser.currentPage) {
                        if (AppUtils.isNetworkAvailable(SimpleImageActivity.this)) {
                            try {
                                JsonParser.currentPage += 1;
                                imageCount = JsonParser.images.size();
                                loadNextPage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.showNoInternetDialog(SimpleImageActivity.this);
                        }
                    }
                } else {
                    viewPager.setCurrentItem(getAdjacentPosition(1), true);
                }
            }
        });

    //------------------------Setting up Previous button click------------------------

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At position 0 this asks for -1; ViewPager clamps out-of-range positions, so the
                // pager stays on the first image.
                viewPager.setCurrentItem(getAdjacentPosition(-1), true);
            }
        });

        // The folder is named after the app and sits at the external storage root; mkdir creates
        // only that last level and its result is not checked.
        downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
    }

    /**
     * Builds apiBaseUrl + the name string + "?page=" + currentPage, for example "...?page=3", so
     * callers increment currentPage before calling. The response is parsed through JsonParser, the
     * adapter is notified so getCount sees the new list size, and the pager is moved to imageCount
     * - 1. Exceptions thrown while starting the request are printed and swallowed.
     */
    final void loadNextPage() {
        try {
            String url = MainApplication.apiBaseUrl + getResources().getString(R.string.name) + "?page=" + JsonParser.currentPage;

            ApiClient.getInstance().fetchText(url, new ResponseListener() {
                @Override
                public void onResponse(final String response) {
                    final JsonParser parser = new JsonParser(response);
                    parser.parseImagePage();
                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(imageCount - 1);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No bounds check: the result can be -1 or past the end, and callers rely on the pager to
     * handle that.
     */
    final int getAdjacentPosition(final int delta_value) {
        return viewPager.getCurrentItem() + delta_value;
    }

    /**
     * Swipe and paging state read and updated by the page-change, touch and Next listeners in
     * onCreate.
     */
    private boolean manualPaging = false;
    private int last = 0;
    public int forwardSwipes = 0;
    public int backwardSwipes = 0;
    /**
     * Interstitial thresholds start at 5 and grow by 4 each time an ad is shown in that direction.
     */
    private int forwardAdThreshold = 5;
    private int backwardAdThreshold = 5;
    private int forwardAdCounter = 0;
    private int backwardAdCounter = 0;

    @Override
    public void onPause () {
        super.onPause();
        // Pairs with the registration in onResume; each resume registers a new receiver and each
        // pause unregisters it.
        unregisterReceiver(networkReceiver);
    }


    @Override
    public void onResume (){
        super.onResume();

        networkReceiver = new NetworkReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Reads the shared JsonParser.images list on every call, so after a page is parsed,
     * notifyDataSetChanged is enough for the pager to show the extra images.
     */
    final class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        Context context;
        private DisplayImageOptions imageOptions;
        ImagePagerAdapter(Context context){
            inflater = LayoutInflater.from(context);
            this.context = context;
            // Options used for every page: an error icon for an empty URI or a failed load, disk
            // caching, full ARGB_8888 colour, EXIF orientation, and a plain displayer without
            // animation.
            DisplayImageOptions.Builder imgOptionsBuilder = new DisplayImageOptions.Builder();
            imgOptionsBuilder.showImageForEmptyUri(R.mipmap.ic_error);
            imgOptionsBuilder.showImageOnFail(R.mipmap.ic_error);
            imgOptionsBuilder.cacheOnDisk(true);
            imgOptionsBuilder = imgOptionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
            imgOptionsBuilder.considerExifParams(true);
            imgOptionsBuilder.displayer(new SimpleBitmapDisplayer());
            imageOptions = imgOptionsBuilder.build();
        }

        @Override
        public int getCount() {
            return JsonParser.images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The page is inflated without attaching, then added at index 0 and returned as its
            // own key object, which isViewFromObject and destroyItem depend on.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            final ImageView imageView = (imageLayout.findViewById(R.id.image));
            // Each image gets its own ZoomTouchListener so pinch and drag zooming work per page.
            imageView.setOnTouchListener(new ZoomTouchListener(context));
            final ProgressBar spinner = (imageLayout.findViewById(R.id.loading));

            // Loads the full URL asynchronously; the spinner is shown when loading starts and
            // hidden on either completion or failure.
            ImageLoader.getInstance().displayImage(MainApplication.imageBaseUrl + JsonParser.images.get(position).image, imageView, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Stays null for any failure type not listed, and the toast is then shown with
                    // that null message.
                    String message = null;
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "Input/Output error";
                            break;
                        case DECODING_ERROR:
                            message = "Image can't be decoded";
                            break;
                        case NETWORK_DENIED:
                            message = "Downloads are denied";
                            break;
                        case OUT_OF_MEMORY:
                            message = "Out Of Memory error";
                            break;
                        case UNKNOWN:
                            message = "Unknown error";
                            break;
                    }

                    Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                }
            }, null);

            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned by instantiateItem, so identity of view and
            // key decides the match.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

    }

    /**
     * Raw AsyncTask whose parameters are URL strings, whose progress values are Integers, and
     * whose result is a String on success or null on failure.
     */
    final class DownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            // execute is given a String[], which becomes the parameter array itself, so this cast
            // holds.
            return downloadFile((String[])objects);
        }

        ProgressDialog progressDialog;

        @Override
        protected void onProgressUpdate(Object[] values) {
            // publishProgress is given an Integer[], so the progress array casts the same way.
            Integer[] progress = (Integer[]) values;
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPreExecute() {
            // Built on the UI thread before the background work starts: a horizontal bar on a 0 to
            // 100 scale that the user cannot cancel.
            progressDialog = new ProgressDialog(SimpleImageActivity.this);
            progressDialog.setTitle("Download in progress...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        private String downloadFile(String... sUrl) {
            // Only the first URL is downloaded.
            String str_url = sUrl[0];
            OutputStream output = null;
            InputStream input = null;
            try {
                URL url = new URL(str_url);
                URLConnection connection = url.openConnection();
                connection.connect();
                // The reported length is the divisor in the progress calculation below; it is -1
                // when the server gives none.
                int file_length = connection.getContentLength();
                output = new FileOutputStream(downloadedFile);
                // The length comes from the first connection, while the bytes are read through
                // url.openStream, buffered at 8192 bytes and copied in 1024-byte chunks.
                input = new BufferedInputStream(url.openStream(), 8192);
                byte data[] = new byte[1024];
                int total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    // Percent done so far. For example, 512000 of 1024000 bytes gives 50. With no
                    // known length the progress stays at 0.
                    if (file_length > 0) {
                        // total * 100L is computed in long because total * 100 in int would
                        // overflow for files above about 21 MB (2147483647 / 100 bytes).
                        int set_progress = (int) ((total * 100L) / file_length);
                        publishProgress(new Integer[]{set_progress});
                    }
                }

                // Asks the media scanner to index the new file so gallery apps can list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(downloadedFile)));

                input.close();
                output.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException ignored) {
                ignored.printStackTrace();
                // A failed download leaves no partial file, so a later click fetches it again.
                downloadedFile.delete();
                return null;
            } finally {
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after a full download; the failures above return null instead.
            return "Download complete.";
        }

        @Override
        protected void onPostExecute(Object result) {
            // Dismissed after both successful and failed downloads.
            progressDialog.dismiss();
            // Cleared here so a later plain download does not also trigger a share. A failed
            // download shares nothing.
            if (shareAfterDownload) {
                shareAfterDownload = false;
                if (result == null) return;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT,AppUtils.shareText+AppUtils.moreAppsLink);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    shareUri = FileProvider.getUriForFile(SimpleImageActivity.this, "belrenor.threeddrawingdesignideas.free", downloadedFile);
                }else {
                    shareUri = Uri.fromFile(downloadedFile);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        }

    }

}
