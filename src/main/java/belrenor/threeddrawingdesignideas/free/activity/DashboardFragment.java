/*
 * Shows one page of up to six images in a grid of image views, each paired with a progress bar,
 * taken from the image list that JsonParser holds statically. onCreateView wires the views and
 * display options, then loadInitialImages walks the running AppUtils.imageIndex across the six
 * slots. When a lookup fails and more pages exist, it advances JsonParser.currentPage, and
 * loadNextPage fetches and parses that page, then fills the slots from the one that failed. Every
 * slot is drawn through loadImage, which drives its progress bar from the loader's callbacks. A
 * tap on a slot opens SimpleImageActivity, and because imageIndex is static, the order in which
 * fragments are created decides which images each one shows.
 */
package belrenor.threeddrawingdesignideas.free.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import belrenor.threeddrawingdesignideas.free.R;
import belrenor.threeddrawingdesignideas.free.c.ApiClient;
import belrenor.threeddrawingdesignideas.free.c.ResponseListener;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;
import belrenor.threeddrawingdesignideas.free.parser.JsonParser;

public final class DashboardFragment extends Fragment {
    /**
     * Slot number (1-6) whose list lookup last failed in loadInitialImages; it stays 0 when every
     * lookup succeeded.
     */
    public int failedSlot = 0;
    /**
     * Built once in onCreateView and passed to every loadImage call, so it has to exist before the
     * first slot is drawn.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Views and bars are paired by number: slot n always draws into imageViewn and shows progress
     * on progressBarn.
     */
    private ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;
    private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6;
    /**
     * Slot at which the page-fetch handler resumes filling; 0 means no fetch was started and makes
     * that handler load nothing.
     */
    private int startSlot = 0;
    /**
     * Shared by all six click listeners; each tap overwrites it with a fresh intent before
     * starting the activity.
     */
    private Intent imageIntent;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // View lookups and loader setup share one catch, so a failure here is only printed and the
        // code below still runs with whatever fields were assigned before it.
        try {

            imageView1 = (ImageView) rootView.findViewById(R.id.image01);
            imageView2 = (ImageView) rootView.findViewById(R.id.image02);
            imageView3 = (ImageView) rootView.findViewById(R.id.image03);
            imageView4 = (ImageView) rootView.findViewById(R.id.image04);
            imageView5 = (ImageView) rootView.findViewById(R.id.image05);
            imageView6 = (ImageView) rootView.findViewById(R.id.image06);
            progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar01);
            progressBar2 = (ProgressBar) rootView.findViewById(R.id.progressBar02);
            progressBar3 = (ProgressBar) rootView.findViewById(R.id.progressBar03);
            progressBar4 = (ProgressBar) rootView.findViewById(R.id.progressBar04);
            progressBar5 = (ProgressBar) rootView.findViewById(R.id.progressBar05);
            progressBar6 = (ProgressBar) rootView.findViewById(R.id.progressBar06);
            // Configures the process-wide ImageLoader singleton from the hosting activity, and
            // every loadImage call goes through that singleton.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).build();
            ImageLoader.getInstance().init(config);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // Empty URIs and failed downloads both show the same error icon in place of the
            // picture.
            builder.showImageForEmptyUri(R.mipmap.ic_error);
            builder.showImageOnFail(R.mipmap.ic_error);
            // Memory and disk caching let a revisited page redraw without downloading again, and
            // the EXIF setting lets the loader apply a photo's stored orientation.
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            displayOptions = builder.bitmapConfig(Bitmap.Config.ARGB_8888).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs only after the views and options exist, because each slot is drawn through them;
        // the returned slot tells the page-fetch handler where to resume.
        startSlot = loadInitialImages();


        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The position passed on is page index times six plus slot offset. For example,
                // pageIndex 2 and the third view give 2*6+2 = 14, which is also stored
                // in the static selectedPosition.
                AppUtils.selectedPosition = (AppUtils.pageIndex * 6) + 0;
                imageIntent = new Intent(getActivity(), SimpleImageActivity.class);
                imageIntent.putExtra("ImagePOS", AppUtils.selectedPosition);
                startActivity(imageIntent);
            }
        });
        // The other five listeners differ only in the slot offset, 1 through 5, added to pageIndex
        // * 6.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtils.selectedPosition = (AppUtils.pageIndex * 6) + 1;
                imageIntent = new Intent(getActivity(), SimpleImageActivity.class);
                imageIntent.putExtra("ImagePOS", AppUtils.selectedPosition);
                startActivity(imageIntent);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtils.selectedPosition = (AppUtils.pageIndex * 6) + 2;
                imageIntent = new Intent(getActivity(), SimpleImageActivity.class);
                imageIntent.putExtra("ImagePOS", AppUtils.selectedPosition);
                startActivity(imageIntent);
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtils.selectedPosition = (AppUtils.pageIndex * 6) + 3;
                imageIntent = new Intent(getActivity(), SimpleImageActivity.class);
                imageIntent.putExtra("ImagePOS", AppUtils.selectedPosition);
                startActivity(imageIntent);
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtils.selectedPosition = (AppUtils.pageIndex * 6) + 4;
                imageIntent = new Intent(getActivity(), SimpleImageActivity.class);
                imageIntent.putExtra("ImagePOS", AppUtils.selectedPosition);
                startActivity(imageIntent);
            }
        });
        imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtils.selectedPosition = (AppUtils.pageIndex * 6) + 5;
                imageIntent = new Intent(getActivity(), SimpleImageActivity.class);
                imageIntent.putExtra("ImagePOS", AppUtils.selectedPosition);
                startActivity(imageIntent);
            }
        });
        // Only the last page trims the grid: the first remainingImages slots stay visible and the
        // rest are removed from layout. For example, remainingImages 4 keeps image01 to image04
        // and hides image05 and image06. A value outside 1-6, including 0, matches no branch and
        // leaves all six views as laid out.
        if (AppUtils.pageIndex == JsonParser.lastPage) {
            if (JsonParser.remainingImages == 1) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.GONE);
                imageView5.setVisibility(View.GONE);
                imageView6.setVisibility(View.GONE);
                // Each branch also hides all six progress bars, including those of slots that stay
                // visible.
                hideProgressBars();
            } else if (JsonParser.remainingImages == 2) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.GONE);
                imageView5.setVisibility(View.GONE);
                imageView6.setVisibility(View.GONE);
                hideProgressBars();
            } else if (JsonParser.remainingImages == 3) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.GONE);
                imageView5.setVisibility(View.GONE);
                imageView6.setVisibility(View.GONE);
                hideProgressBars();
            } else if (JsonParser.remainingImages == 4) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.VISIBLE);
                imageView5.setVisibility(View.GONE);
                imageView6.setVisibility(View.GONE);
                hideProgressBars();
            } else if (JsonParser.remainingImages == 5) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.VISIBLE);
                imageView5.setVisibility(View.VISIBLE);
                imageView6.setVisibility(View.GONE);
                hideProgressBars();
            } else if (JsonParser.remainingImages == 6) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.VISIBLE);
                imageView5.setVisibility(View.VISIBLE);
                imageView6.setVisibility(View.VISIBLE);
                hideProgressBars();
            }
        }
        return rootView;
    }

    /**
     * Hides every slot's bar at once; onLoadingStarted in loadImage sets a bar visible again
     * whenever a load for its slot begins.
     */
    private void hideProgressBars() {
        progressBar1.setVisibility(View.GONE);
        progressBar2.setVisibility(View.GONE);
        progressBar3.setVisibility(View.GONE);
        progressBar4.setVisibility(View.GONE);
        progressBar5.setVisibility(View.GONE);
        progressBar6.setVisibility(View.GONE);
    }

    // Returns the slot (1-6) whose image was missing and made the next page load, or 0.
    private int loadInitialImages() {
        // Only when imageIndex is 0 does slot 1 read index 0; a failure on that path is just
        // printed and never starts a page fetch, unlike the else branch and slots 2 to 6.
        if (AppUtils.imageIndex == 0) {
            try {

                loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(0).image, imageView1, progressBar1);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            try {

                loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView1, progressBar1);
            } catch (Exception e) {
                e.printStackTrace();

                // The slot is recorded before the page check, so failedSlot is set even on the
                // last page, where no fetch follows.
                failedSlot = 1;
                // On the last page no fetch is made and execution falls through, so imageIndex
                // still advances and the remaining slots try further indexes, each failing the
                // same way.
                if (JsonParser.totalPages > JsonParser.currentPage) {
                    // The page counter goes up before loadNextPage because that method builds its
                    // URL from currentPage. Returning at once leaves imageIndex on the index that
                    // failed, so the handler retries that index in this slot. For example, with
                    // ten images listed and imageIndex at 8, slot 3 asks for index 10, fails, and
                    // is filled with index 10 once the next page is appended.
                    JsonParser.currentPage++;
                    loadNextPage();
                    return 1;
                }
            }
        }
        // The increment sits outside the try so the index moves on even when a slot failed without
        // a page fetch. For example, with imageIndex at 12 and six images loaded, it ends at 17.
        AppUtils.imageIndex++;

        try {
            // Slots 2 to 6 repeat the slot 1 pattern, each with its own view, bar and slot number.
            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView2, progressBar2);
        } catch (Exception e) {
            e.printStackTrace();

            failedSlot = 2;
            if (JsonParser.totalPages > JsonParser.currentPage) {
                JsonParser.currentPage++;
                loadNextPage();
                return 2;
            }

        }
        AppUtils.imageIndex++;
        try {
            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView3, progressBar3);
        } catch (Exception e) {
            e.printStackTrace();

            failedSlot = 3;
            if (JsonParser.totalPages > JsonParser.currentPage) {
                JsonParser.currentPage++;
                loadNextPage();
                return 3;
            }

        }
        AppUtils.imageIndex++;
        try {
            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView4, progressBar4);
        } catch (Exception e) {
            e.printStackTrace();

            failedSlot = 4;
            if (JsonParser.totalPages > JsonParser.currentPage) {
                JsonParser.currentPage++;
                loadNextPage();
                return 4;
            }

        }
        AppUtils.imageIndex++;
        try {
            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView5, progressBar5);
        } catch (Exception e) {
            e.printStackTrace();

            failedSlot = 5;
            if (JsonParser.totalPages > JsonParser.currentPage) {
                JsonParser.currentPage++;
                loadNextPage();
                return 5;
            }

        }

        AppUtils.imageIndex++;
        try {
            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView6, progressBar6);
        } catch (Exception e) {
            e.printStackTrace();

            failedSlot = 6;
            if (JsonParser.totalPages > JsonParser.currentPage) {
                JsonParser.currentPage++;
                loadNextPage();
                return 6;
            }

        }

        // Reached when all six slots looked up their images, or when lookups failed on the last
        // page; in both cases no fetch is pending.
        return 0;
    }

    // Fetches the current page and fills the slots from startSlot onward.
    private void loadNextPage() {
        try {
            // The URL joins the API base, the app's name string and the page number, for example
            // page=3 when currentPage is 3. getActivity() returns null once the fragment is
            // detached, and the resulting exception lands in the outer catch before any request is
            // made.
            String url = MainApplication.apiBaseUrl + getActivity().getResources().getString(R.string.name) + "?page=" + JsonParser.currentPage;

            // The shared ApiClient instance hands the response body to the listener below as text.
            ApiClient api = ApiClient.getInstance();
            api.fetchText(url, new ResponseListener() {
                @Override
                public final void onResponse(String response) {
                    // Parsing appends the new page to the static image list, and imageIndex is
                    // not reset here, so it goes on indexing the whole list at its running count.
                    // An index past the end stops the remaining slots through the catch below.
                    JsonParser parser = new JsonParser(response);
                    parser.parseImagePage();
                    try {
                        // The branch matches startSlot, the slot that failed in loadInitialImages,
                        // and fills that slot and every later one with consecutive indexes
                        // starting at imageIndex. For example, startSlot 4 with imageIndex 10
                        // loads indexes 10, 11 and 12 into slots 4, 5 and 6, leaving imageIndex at
                        // 12. Slots before startSlot keep the images already drawn.
                        if (startSlot == 1) {
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView1, progressBar1);
                            // Slot 6 in each branch gets no trailing increment, matching
                            // loadInitialImages, which leaves imageIndex on the last index used.
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView2, progressBar2);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView3, progressBar3);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView4, progressBar4);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView5, progressBar5);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView6, progressBar6);
                        } else if (startSlot == 2) {
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView2, progressBar2);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView3, progressBar3);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView4, progressBar4);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView5, progressBar5);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView6, progressBar6);
                        } else if (startSlot == 3) {
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView3, progressBar3);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView4, progressBar4);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView5, progressBar5);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView6, progressBar6);
                        } else if (startSlot == 4) {
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView4, progressBar4);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView5, progressBar5);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView6, progressBar6);
                        } else if (startSlot == 5) {
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView5, progressBar5);
                            AppUtils.imageIndex++;
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView6, progressBar6);
                        } else if (startSlot == 6) {
                            loadImage(MainApplication.imageBaseUrl + JsonParser.images.get(AppUtils.imageIndex).image, imageView6, progressBar6);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        // Only IndexOutOfBoundsException is handled here, and parseImagePage runs
                        // outside this try, so its errors are not caught by it.
                        e.printStackTrace();
                    }

                }

            });
        } catch (Exception e) {
            // Failures in building the URL or starting the request are only printed; the slots
            // then keep their current state.
            e.printStackTrace();
        }

    }

    /**
     * Starts displaying one URI in one slot and ties that slot's progress bar to the loader's
     * callbacks. The loader calls these back as the load proceeds, so callers can queue all six
     * slots in a row.
     */
    public final void loadImage(String spostUri, final ImageView imageView, final ProgressBar progressBar) {

        try {
            // The bar and view are captured as finals, so each callback updates only its own slot.
            ImageLoader.getInstance().displayImage(spostUri, imageView, displayOptions, new SimpleImageLoadingListener() {

                @Override
                public final void onLoadingStarted(String imageUri, View view) {
                    // Resets the bar to 0 before showing it, so a reused bar does not start at the
                    // previous image's percentage.
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                }


                @Override
                public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    // The bar is hidden while the view shows the error icon from showImageOnFail,
                    // and the scale type stays as onLoadingStarted set it.
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar.setVisibility(View.GONE);
                    // Center crop is set again on completion so the final bitmap fills the slot,
                    // trimming whatever overflows its bounds.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                }
            }, new ImageLoadingProgressListener() {
                @Override
                public final void onProgressUpdate(String imageUri, View view, int progress_loaded, int progress_total) {
                    // Converts the loaded and total amounts into a 0-100 percentage; for example,
                    // 512 of 2048 gives 25. A total of 0 makes the float division infinite, or NaN
                    // for 0 of 0, which Math.round turns into Integer.MAX_VALUE or 0.
                    progressBar.setProgress(Math.round(progress_loaded * 100.0f / progress_total));
                }
            });
        } catch (Exception e) {
            // Exceptions from starting the display are printed and not rethrown, so the catches in
            // loadInitialImages and loadNextPage respond to the list lookup and URI building, not
            // to the drawing.
            e.printStackTrace();

        }
    }
}
