/*
 * Shows a list of app entries in a RecyclerView, each row with a logo loaded by Picasso, a
 * scrolling name and a background taken in turn from six drawables. The constructor decrypts a URL
 * prefix from a string resource once and keeps it in baseUrl. Every bind appends the item's image
 * path to that prefix to build the logo URL. Tapping a row opens the item's link with a VIEW
 * intent, and a Toast is shown when no activity can handle it.
 */
package belrenor.threeddrawingdesignideas.free.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import belrenor.threeddrawingdesignideas.free.R;
import belrenor.threeddrawingdesignideas.free.b.AppItem;

import java.security.MessageDigest;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AppStoreAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * The list is kept as passed in and read by position in both binding and click handling.
     */
    ArrayList<AppItem> items;
    /**
     * Prefix put in front of every item's image path. It is set once in the constructor and keeps
     * its initial value if decryption throws.
     */
    String baseUrl = "";
    /**
     * Counts binds, not positions, so the background a row gets depends on the order in which rows
     * are bound.
     */
    int backgroundIndex = 0;

    public AppStoreAdapter(Activity context, ArrayList<AppItem> arrayList) {
        this.activity = context;
        this.items = arrayList;
        try {
            // The logo URL prefix is stored AES-encrypted in the string resources
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            // The AES key is the SHA-256 digest, 32 bytes, of the UTF-8 bytes of a fixed string.
            byte[] key = sha.digest("YOUR_KEY_HERE".getBytes("UTF-8"));
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // The resource holds Base64 text. It is decoded to bytes and decrypted, and the plain
            // bytes become a String in the platform default charset.
            baseUrl = new String(cipher.doFinal(Base64.decode(this.activity.getString(R.string.decpre), Base64.DEFAULT)));
        } catch (Exception ex) {
            // Any failure, such as bad Base64 or bad padding, is only logged, and construction
            // goes on.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_list_appstore_main, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AppViewHolder viewHolder = (AppViewHolder) holder;
        // Example: binds one to six set splashbg1 to splashbg6, and case 6 resets the counter to
        // 0, so the seventh bind gets splashbg1 again. A recycled holder is rebound as well, so a
        // row scrolled back into view can get a different background.
        backgroundIndex++;
        switch (backgroundIndex) {
            case 1:
                viewHolder.container.setBackgroundResource(R.drawable.splashbg1);
                break;
            case 2:
                viewHolder.container.setBackgroundResource(R.drawable.splashbg2);
                break;
            case 3:
                viewHolder.container.setBackgroundResource(R.drawable.splashbg3);
                break;
            case 4:
                viewHolder.container.setBackgroundResource(R.drawable.splashbg4);
                break;
            case 5:
                viewHolder.container.setBackgroundResource(R.drawable.splashbg5);
                break;
            case 6:
                viewHolder.container.setBackgroundResource(R.drawable.splashbg6);
                backgroundIndex=0;
                break;
        }
        Picasso.get().load(baseUrl+items.get(position).image)
                .into(viewHolder.logo, null);
        viewHolder.name.setText(items.get(position).name);
        // Selecting the TextView is what lets a marquee ellipsize scroll a long name.
        viewHolder.name.setSelected(true);
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;
        public LinearLayout container;

        public AppViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.txtName);
            logo = (ImageView) v.findViewById(R.id.imgLogo);
            container = (LinearLayout) v.findViewById(R.id.ll_app);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is read at click time, so the link matches the row's
                        // current item even after the holder has been recycled.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(items.get(getAdapterPosition()).link)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
