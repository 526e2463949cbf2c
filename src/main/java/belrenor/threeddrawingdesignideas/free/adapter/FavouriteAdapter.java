/*
 * Lists the user's favourite images in a RecyclerView, loading each thumbnail with Universal Image
 * Loader and setting the heart icon from the stored favourites. From each row the user can open
 * the image through the host's OnFavouriteClickListener, unfavourite it, download the full image
 * into an app folder on external storage, or share it. Download and share both run DownloadTask,
 * which reads the downloadFile and shareAfterDownload fields that the click handler sets just
 * before execute. When shareAfterDownload is set, the task sends the share intent after a
 * successful download.
 */
package belrenor.threeddrawingdesignideas.free.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import belrenor.threeddrawingdesignideas.free.R;
import belrenor.threeddrawingdesignideas.free.activity.MainApplication;
import belrenor.threeddrawingdesignideas.free.b.ImageItem;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;
import belrenor.threeddrawingdesignideas.free.d.FavouritesStore;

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
import java.util.Iterator;
import java.util.List;

public final class FavouriteAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Backing list of the adapter. Unfavouriting removes entries from it directly.
     */
    ArrayList<ImageItem> favourites;
    OnFavouriteClickListener listener;
    /**
     * Placeholder made visible once the last favourite is removed.
     */
    LinearLayout emptyView;
    /**
     * Folder named after the app at the external storage root. Every download is saved here.
     */
    private final File directory;
    private final DisplayImageOptions displayOptions;

    /**
     * Set by the share click when the file has to be fetched first. DownloadTask reads it and
     * clears it in onPostExecute.
     */
    boolean shareAfterDownload = false;
    /**
     * Target file of the current download or share. The click handlers set it, and DownloadTask
     * reads it when it opens the output stream and when it shares.
     */
    private File downloadFile;
    private String imageUrl;
    private Uri shareUri;

    private FavouritesStore favouritesStore;

    /**
     * AsyncTask that downloads one URL into downloadFile behind a progress dialog and can then
     * share the file. A new instance is created for each click, because an AsyncTask can be
     * executed only once.
     */
    final class DownloadTask extends AsyncTask {
        ProgressDialog progressDialog;

        @Override
        protected final Object doInBackground(Object[] params) {
            // execute is given a String[] as its varargs array, so the cast to String[] holds.
            return downloadImage((String[]) params);
        }

        @Override
        protected final void onProgressUpdate(Object[] values) {
            // publishProgress is always given an Integer[], so values arrives as that array.
            Integer[] progress = (Integer[]) values;
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected final void onPreExecute() {
            // The dialog has a maximum of 100, matching the percent that downloadImage publishes.
            // It can't be cancelled, so it stays up until onPostExecute.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Download in progress...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Returns a status string on success and null on any failure. It copies the response in 1
         * KB chunks read through an 8 KB buffered stream.
         */
        private String downloadImage(String... urls) {
            String str = urls[0];
            OutputStream fileOutputStream = null;
            InputStream bufferedInputStream = null;
            try {
                URL url = new URL(str);
                URLConnection connection = url.openConnection();
                connection.connect();
                // The connection is used only to read Content-Length. The data comes from a second
                // stream opened by url.openStream.
                int contentLength = connection.getContentLength();
                // The output file is created before the stream opens. If a read then fails, the
                // partial file is deleted below so later clicks download it again.
                fileOutputStream = new FileOutputStream(downloadFile);
                bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                byte[] buffer = new byte[1024];
                int total = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read != -1) {
                        total += read;
                        fileOutputStream.write(buffer, 0, read);
                        // With no known length (-1) the progress stays at 0.
                        if (contentLength > 0) {
                            // Multiplying by 100L makes the product a long, so large totals don't
                            // overflow int. Example: 5,120 of 10,240 bytes gives 512,000 / 10,240
                            // = 50.
                            int percent = (int) ((total * 100L) / contentLength);
                            publishProgress(new Integer[]{Integer.valueOf(percent)});
                        }
                    } else {
                        // The scan broadcast asks the media scanner to index the new file so that
                        // gallery apps can list it.
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(downloadFile)));
                        bufferedInputStream.close();
                        fileOutputStream.close();
                        return "Download complete.";
                    }
                }
            } catch (MalformedURLException e) {
                // A bad URL fails before the output file is created, so there is nothing to
                // delete.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                downloadFile.delete();
            } finally {
                // Closes whichever streams were opened, however the try block was left.
                try {
                    if (bufferedInputStream != null) bufferedInputStream.close();
                    if (fileOutputStream != null) fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // null tells onPostExecute that the download failed, so it shares nothing.
            return null;
        }

        @Override
        protected final void onPostExecute(Object obj) {
            progressDialog.dismiss();
            // The flag is cleared before the null check, so a failed share download does not make
            // the next plain download share.
            if (shareAfterDownload) {
                shareAfterDownload = false;
                if (obj == null) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", AppUtils.shareText + AppUtils.moreAppsLink);
                // On Android M and later a content URI comes from FileProvider, whose authority
                // must match a provider declared for this app. Older versions use a file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    shareUri = FileProvider.getUriForFile(context, "belrenor.threeddrawingdesignideas.free", downloadFile);
                } else {
                    shareUri = Uri.fromFile(downloadFile);
                }
                intent.putExtra("android.intent.extra.STREAM", shareUri);
                context.startActivity(Intent.createChooser(intent, "Share Image using"));
            }
        }
    }

    public FavouriteAdapter(ArrayList<ImageItem> arrayList, Context context, LinearLayout viewById) {
        favourites = arrayList;
        emptyView = viewById;
        this.context = context;
        // Throws ClassCastException unless the Context implements OnFavouriteClickListener.
        listener = (OnFavouriteClickListener) context;
        favouritesStore = new FavouritesStore();
        // Initialises the ImageLoader singleton that onBindViewHolder uses. displayImage needs
        // init to have run first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .build();
        ImageLoader.getInstance().init(config);
        // Options shared by every row: an error icon for empty or failed URIs, memory and disk
        // caching, EXIF orientation applied, and RGB_565 bitmaps at 2 bytes per pixel instead of
        // 4.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.mipmap.ic_error);
        builder.showImageOnFail(R.mipmap.ic_error);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // mkdir creates only this last path element.
        directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name));
        if (!directory.exists()) {
            directory.mkdir();
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return favourites == null ? 0 : favourites.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FavouriteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_favourite, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final FavouriteViewHolder favouriteHolder = (FavouriteViewHolder) viewHolder;
        ImageItem item = favourites.get(position);
        // Favourite state comes from the persisted store, matched by id, not from the list this
        // adapter shows. The first match stops the scan.
        List favouriteList = FavouritesStore.getFavourites(context);
        boolean isFavourite = false;
        if (favouriteList != null) {
            Iterator it = favouriteList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (((ImageItem) it.next()).id.equals(item.id)) {
                    isFavourite = true;
                    break;
                }
            }
        }
        // The click handler for the favourite button compares against the drawable set here to
        // decide whether to remove the item.
        if (isFavourite) {
            favouriteHolder.favouriteButton.setImageResource(R.drawable.ic_favorite);
        } else {
            favouriteHolder.favouriteButton.setImageResource(R.drawable.ic_unfavorite);
        }
        // The thumbnail URL is the app-wide base URL plus the item's image path. CENTER_CROP is
        // set when loading starts and again on completion.
        ImageLoader.getInstance().displayImage(MainApplication.imageBaseUrl + favourites.get(position).image, favouriteHolder.favouriteImage, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public final void onLoadingStarted(String imageUri, View view) {
                favouriteHolder.favouriteImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            @Override
            public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                favouriteHolder.favouriteImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            @Override
            public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public final void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        });
    }

    public interface OnFavouriteClickListener {
        /**
         * Implemented by the host Context. It receives the adapter position of a tapped image.
         */
        void onItemClick(int position);
    }

    public final class FavouriteViewHolder extends RecyclerView.ViewHolder {
        public ImageView favouriteImage;
        public ImageView favouriteButton;
        public ImageView downloadButton;
        public ImageView shareButton;

        public FavouriteViewHolder(View view) {
            super(view);
            favouriteImage = (ImageView) view.findViewById(R.id.iv_favoutiteImage);
            favouriteButton = (ImageView) view.findViewById(R.id.iv_Favourite);
            downloadButton = (ImageView) view.findViewById(R.id.iv_Download);
            shareButton = (ImageView) view.findViewById(R.id.iv_Share);
            favouriteImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position can be NO_POSITION (-1) during a layout pass, and it is passed
                    // on unchanged.
                    listener.onItemClick(getAdapterPosition());
                }
            });
            favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click during layout gives NO_POSITION (-1), with no row to remove.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Comparing constant states checks whether the button shows ic_favorite as set
                    // in onBindViewHolder. Only then is the item removed from the store and from
                    // the list.
                    if (favouriteButton.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.ic_favorite).getConstantState()) {
                        FavouritesStore.removeFavourite(context, favourites.get(getAdapterPosition()));
                        Toast.makeText(context, context.getResources().getString(R.string.remove_favr), Toast.LENGTH_SHORT).show();
                        // The list has not changed since the store removal, so the same position
                        // still names the same item.
                        favourites.remove(getAdapterPosition());
                        // Rebinding every row refreshes the positions and the heart icons after
                        // the removal.
                        FavouriteAdapter.this.notifyDataSetChanged();
                    }
                    // The placeholder is shown when no items remain and hidden otherwise.
                    if (favourites.size() == 0 || favourites.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        if (AppUtils.isNetworkAvailable(context)) {
                            imageUrl = MainApplication.imageBaseUrl + favourites.get(getAdapterPosition()).image;
                            // The file name is everything after the last '/' of the URL.
                            // For example, ".../img/a.jpg" gives a.jpg.
                            downloadFile = new File(directory, imageUrl.substring(imageUrl.lastIndexOf('/') + 1, imageUrl.length()));
                            // A file with the same name counts as already downloaded. The check
                            // compares names only, not contents.
                            if (downloadFile.exists()) {
                                Toast.makeText(context, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();
                            } else {
                                // The task writes to the downloadFile set just above.
                                new DownloadTask().execute(new String[]{imageUrl});
                            }
                        } else {
                            AppUtils.showNoInternetDialog(context);
                        }
                    } catch (Exception e) {
                        // Any exception, such as an out-of-range position, is only logged.
                        e.printStackTrace();
                    }
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network check comes first, so sharing needs a connection even when the
                    // file already exists.
                    if (AppUtils.isNetworkAvailable(context)) {
                        imageUrl = MainApplication.imageBaseUrl + favourites.get(getAdapterPosition()).image;
                        downloadFile = new File(directory, imageUrl.substring(imageUrl.lastIndexOf('/') + 1, imageUrl.length()));
                        // If the file is missing, it is downloaded first and
                        // DownloadTask.onPostExecute sends the share intent.
                        if (!downloadFile.exists()) {
                            shareAfterDownload = true;
                            new DownloadTask().execute(new String[]{imageUrl});
                            return;
                        }
                        // Builds the same intent as onPostExecute: image type, share text plus the
                        // apps link, and a FileProvider or file URI chosen by SDK level.
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/*");
                        intent.putExtra("android.intent.extra.TEXT", AppUtils.shareText + AppUtils.moreAppsLink);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            shareUri = FileProvider.getUriForFile(context, "belrenor.threeddrawingdesignideas.free", downloadFile);
                        } else {
                            shareUri = Uri.fromFile(downloadFile);
                        }
                        intent.putExtra("android.intent.extra.STREAM", shareUri);
                        context.startActivity(Intent.createChooser(intent, "Share Image using"));
                        return;
                    }
                    AppUtils.showNoInternetDialog(context);
                }
            });
        }
    }
}
