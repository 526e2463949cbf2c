package belrenor.threeddrawingdesignideas.free.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import belrenor.threeddrawingdesignideas.free.R;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;
import belrenor.threeddrawingdesignideas.free.parser.JsonParser;
import belrenor.threeddrawingdesignideas.free.parser.NetworkReceiver;

/**
 * Pages through the drawings six at a time, each page a DashboardFragment. The page index is
 * AppUtils.pageIndex.
 */
public class DashBoardActivity extends AppCompatActivity {
    private NetworkReceiver networkReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android refuses a window feature
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dash_board);
        // The page index is a shared static, so each new dashboard resets it and always opens on
        // the first page.
        AppUtils.pageIndex = 0;
        showPage();
        // With 14 records, page 1 (indices 6 to 11) moves on because 12 < 14, but page 2 stays put
        // because 18 is not below 14.
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on while a drawing exists at the next page's first index.
                if ((AppUtils.pageIndex + 1) * 6 < JsonParser.totalRecords) {
                    AppUtils.pageIndex++;
                    showPage();
                }
            }
        });
        findViewById(R.id.btn_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.pageIndex > 0) {
                    AppUtils.pageIndex--;
                    showPage();
                }
            }
        });
    }

    /**
     * The fragment's first slot starts at imageIndex, so it is set to the page's first index before
     * the fragment is made.
     */
    private void showPage() {
        AppUtils.imageIndex = AppUtils.pageIndex * 6;
        getFragmentManager().beginTransaction().replace(R.id.container, new DashboardFragment()).commit();
        // Runs the replace at once, so the new page's fragment is in place before the click
        // handler returns.
        getFragmentManager().executePendingTransactions();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and paired with the unregister in onPause.
        networkReceiver = new NetworkReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
