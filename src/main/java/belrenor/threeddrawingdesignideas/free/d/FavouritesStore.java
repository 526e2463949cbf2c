/*
 * Persists favourite image items as one Gson JSON array string in a private preferences file.
 * Every change rewrites the whole list: removeFavourite reads it through getFavourites, drops
 * matching entries and writes it back through saveFavourites.
 */
package belrenor.threeddrawingdesignideas.free.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import belrenor.threeddrawingdesignideas.free.b.ImageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FavouritesStore {


    public static void saveFavourites(Context context, ArrayList<ImageItem> list) {
        SharedPreferences sp = context.getSharedPreferences("PRODUCT_APP_DP", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(list);
        editor.putString("Product_FavoriteIDEA", jsonFavorites);
        // commit writes synchronously, so the stored list is updated before this method returns.
        editor.commit();
    }

    public static void removeFavourite(Context mContext, ImageItem ima) {
        ArrayList<ImageItem> favorites = getFavourites(mContext);
        // Nothing was ever saved, so there is nothing to remove and no write happens.
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                // Matches by id, removing every entry whose id equals the given item's, not just
                // the first.
                if ((favorites.get(i).id).equals(ima.id)) {
                    // Steps back so the entry shifted into this index is checked too.
                    favorites.remove(i--);
                }
            }
            saveFavourites(mContext, favorites);
        }
    }

    public static ArrayList<ImageItem> getFavourites(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("PRODUCT_APP_DP", context.MODE_PRIVATE);
        if (sharedPrefs.contains("Product_FavoriteIDEA")) {
            String jsonFavorites = sharedPrefs.getString("Product_FavoriteIDEA", null);
            Gson gson = new Gson();
            ImageItem[] favoriteItems = gson.fromJson(jsonFavorites, ImageItem[].class);
            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that
            // callers can add to or remove from.
            List<ImageItem> favorites = Arrays.asList(favoriteItems);
            return new ArrayList<ImageItem>(favorites);
        }
        // Null, not an empty list, means no favourites were ever saved; callers must check for it.
        return null;
    }


}
