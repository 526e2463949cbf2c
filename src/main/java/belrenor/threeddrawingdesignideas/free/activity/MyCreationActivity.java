/*
 * Shows the user's saved images in a two-column grid and lets them open, share or delete each one.
 * The images come from a folder named after the app on external storage. onCreate clears and
 * refills the static creationPaths list, then hands that list to MyCreationsAdapter. The adapter
 * calls back into onOpen, onShare and onDelete with a list position. Each callback reads that
 * position from the same static list, so the list and the adapter must stay in step. A popup menu
 * adds links for more apps, privacy, rating and sharing.
 */
package belrenor.threeddrawingdesignideas.free.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.zoomable.touch.ZoomTouchListener;

import belrenor.threeddrawingdesignideas.free.R;
import belrenor.threeddrawingdesignideas.free.adapter.MyCreationsAdapter;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity implements MyCreationsAdapter.OnCreationActionListener {

    /**
     * Static, so it is shared by every instance and outlives the activity. onCreate clears it
     * before scanning so that reopening the screen does not add duplicate entries.
     */
    public static ArrayList<String> creationPaths = new ArrayList<>();
    ImageView backButton;
    ImageView menuButton;
    MyCreationsAdapter adapter;
    RecyclerView recyclerView;
    private ImageView zoomImage;
    private Uri shareUri;
    private Dialog zoomDialog;
    private LinearLayout noDataLayout;

    // Collects image files larger than 1 KB from the folder, sorted in reverse name order.
    private static void scanFiles(File f) {
        // listFiles returns null when the path is missing or is not a directory, and that case
        // only logs "Empty Folder".
        File[] flist = f.listFiles();
        if (flist != null) {
            // The backward walk only affects insertion order, which the sort after the loop
            // replaces.
            for (int i = flist.length - 1; i >= 0; i--) {
                String imgPath = flist[i].toString();
                File imgFile = new File(imgPath);
                // The extension test is a substring match on the whole path string, so ".png"
                // anywhere in the path passes. Files of 1024 bytes or fewer are skipped whatever
                // their type.
                if (imgFile.length() > 1024 && (imgFile.toString().contains(".jpg") || imgFile.toString().contains(".png") || imgFile.toString().contains(".jpeg") || imgFile.toString().contains(".webp"))) {
                    creationPaths.add(imgPath);
                }
                // Logs every entry scanned, including ones that were not added.
                System.out.println(imgPath);
            }
            Collections.sort(creationPaths);
            Collections.reverse(creationPaths);
            return;
        }
        System.out.println("Empty Folder");
    }

    @Override
    public final void onDelete(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want delete this?");
        // Copies the position into a final local so the anonymous listener can capture it.
        // Deletion then acts on whatever entry sits at that index when YES is pressed.
        final int i = position;
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public final void onClick(DialogInterface dialog, int which) {
                File file = new File(creationPaths.get(i));
                if (file.exists()) {
                    file.delete();
                }
                // The entry is removed whether or not the file existed or delete() succeeded,
                // because the boolean result is ignored.
                creationPaths.remove(i);
                // A full refresh redraws all items. This keeps every later item's position correct
                // after the shift left by the removal.
                adapter.notifyDataSetChanged();
                // Shows the empty-state layout when the last image has just been deleted.
                if (creationPaths.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public final void onOpen(int position) {
        // Builds a new dialog on every open, and keeps it in the field only as the latest one. The
        // dialog closes on back or on a touch outside it.
        zoomDialog = new Dialog(this, android.R.style.Theme_Light);
        zoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        zoomDialog.setContentView(R.layout.creationzoom);
        zoomDialog.setCancelable(true);
        zoomDialog.setCanceledOnTouchOutside(true);
        zoomDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        zoomImage = zoomDialog.findViewById(R.id.iv_creationzoom);
        zoomImage.setOnTouchListener(new ZoomTouchListener(this));
        // The stored value is a plain file path with no scheme, parsed directly as a Uri.
        zoomImage.setImageURI(Uri.parse(creationPaths.get(position)));
        zoomDialog.show();
    }

    @Override
    public final void onShare(int position) {
        Intent share_intent = new Intent("android.intent.action.SEND");
        share_intent.setType("image/*");
        share_intent.putExtra("android.intent.extra.TEXT", AppUtils.shareText + AppUtils.moreAppsLink);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(this,
                    "belrenor.threeddrawingdesignideas.free",
                    new File(creationPaths.get(position)));

        } else {
            shareUri = Uri.fromFile(new File(creationPaths.get(position)));
        }


        share_intent.putExtra("android.intent.extra.STREAM", shareUri);
        startActivity(Intent.createChooser(share_intent, "Share Image using"));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);

        noDataLayout = findViewById(R.id.ll_noData);
        menuButton = findViewById(R.id.iv_Menu);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        creationPaths.clear();
        // Scans the folder at the external storage root whose name is the app_name string
        // resource. For example, a name "Drawings" gives "<root>/Drawings".
        scanFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name)));
        recyclerView = findViewById(R.id.rv_mycreation);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        Collections.sort(creationPaths);
        adapter = new MyCreationsAdapter(this, this, creationPaths);
        recyclerView.setAdapter(adapter);

        if (creationPaths.size() == 0 || creationPaths.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final PopupMenu popupMenu = new PopupMenu(MyCreationActivity.this, menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public final boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.more:
                                // Both link values come from AppUtils and open in whatever app
                                // handles ACTION_VIEW for them.
                                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppUtils.developerLink)));
                                break;
                            case R.id.privacy:
                                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppUtils.privacyPolicyLink)));
                                break;

                            case R.id.rateusmenu:
                                try {
                                    // Tries the store app's market: scheme first. If no activity
                                    // resolves it, the catch opens the same package page over http
                                    // instead.
                                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                                    break;
                                } catch (ActivityNotFoundException unused) {
                                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                    break;
                                }
                            case R.id.share:
                                Intent intent = new Intent("android.intent.action.SEND");
                                intent.putExtra("android.intent.extra.TEXT", AppUtils.shareText + AppUtils.moreAppsLink);
                                intent.setType("text/plain");
                                startActivity(Intent.createChooser(intent, "Share Using"));
                                break;

                        }
                        // Returns true for every item, including ids that no case handles, so
                        // every click counts as consumed.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }
}
