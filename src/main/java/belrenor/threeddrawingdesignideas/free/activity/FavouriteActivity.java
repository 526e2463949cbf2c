/*
 * Shows the saved favourites in a two-column grid and opens one full screen when it is tapped.
 * onCreate reads the list once from FavouritesStore into the favourites field. It hands that same
 * list and the no-data layout to FavouriteAdapter, which calls back onItemClick with a position in
 * it. onItemClick builds a cancelable dialog whose image gets a zoom touch listener and is loaded
 * by ImageLoader from MainApplication.imageBaseUrl plus the item's file name. A NetworkReceiver is
 * registered on resume and unregistered on pause.
 */
package belrenor.threeddrawingdesignideas.free.activity;

import android.app.Dialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zoomable.touch.ZoomTouchListener;

import belrenor.threeddrawingdesignideas.free.R;
import belrenor.threeddrawingdesignideas.free.adapter.FavouriteAdapter;
import belrenor.threeddrawingdesignideas.free.b.ImageItem;
import belrenor.threeddrawingdesignideas.free.d.FavouritesStore;
import belrenor.threeddrawingdesignideas.free.parser.NetworkReceiver;

import java.util.ArrayList;

/**
 * Lists the stored favourites through FavouriteAdapter; a tap shows one full screen.
 */
public class FavouriteActivity extends AppCompatActivity implements FavouriteAdapter.OnFavouriteClickListener {
    /**
     * The same list object the adapter gets, so positions the adapter reports index directly into
     * it.
     */
    private ArrayList<ImageItem> favourites;
    private NetworkReceiver networkReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favourite);
        LinearLayout noDataLayout = (LinearLayout) findViewById(R.id.ll_noData);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_favourite);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        favourites = FavouritesStore.getFavourites(this);
        // The adapter also holds noDataLayout, which lets it show that layout itself after it
        // removes the last item. The check below covers only the state at start.
        recyclerView.setAdapter(new FavouriteAdapter(favourites, this, noDataLayout));
        // The store gives null when nothing was ever saved.
        if (favourites == null || favourites.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        Dialog zoomDialog = new Dialog(this, android.R.style.Theme_Light);
        zoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        zoomDialog.setContentView(R.layout.creationzoom);
        // Back, or a touch outside the image, closes the zoom view.
        zoomDialog.setCancelable(true);
        zoomDialog.setCanceledOnTouchOutside(true);
        zoomDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ImageView zoomImage = (ImageView) zoomDialog.findViewById(R.id.iv_creationzoom);
        // Pinch and drag zooming on the enlarged image.
        zoomImage.setOnTouchListener(new ZoomTouchListener(this));
        // If the load fails, the error icon is shown instead of an empty view.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.ic_error).build();
        // The URL is the base address with the stored file name appended, e.g. base + "a.png".
        ImageLoader.getInstance().displayImage(MainApplication.imageBaseUrl + favourites.get(position).image, zoomImage, options);
        zoomDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        networkReceiver = new NetworkReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
