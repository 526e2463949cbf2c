/*
 * Builds the exit screen and fills its grid with promoted apps. onCreate decrypts the list address
 * into appsUrl, sets up a three-column grid, wires the two buttons and only then calls
 * loadExitData. loadExitData fetches the address through ApiClient. A response that holds "Data"
 * goes to showExitList, which has JsonParser fill the shared AppUtils.exitApps list and binds an
 * AppStoreAdapter over it, and the raw text is then stored in Prefs. A NetworkReceiver is
 * registered in onResume and unregistered in onPause, so each pause removes the receiver made by
 * the resume before it.
 */
package belrenor.threeddrawingdesignideas.free.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import belrenor.threeddrawingdesignideas.free.R;
import belrenor.threeddrawingdesignideas.free.adapter.AppStoreAdapter;
import belrenor.threeddrawingdesignideas.free.c.ApiClient;
import belrenor.threeddrawingdesignideas.free.c.ResponseListener;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;
import belrenor.threeddrawingdesignideas.free.d.JsonSource;
import belrenor.threeddrawingdesignideas.free.d.Prefs;
import belrenor.threeddrawingdesignideas.free.parser.JsonParser;
import belrenor.threeddrawingdesignideas.free.parser.NetworkReceiver;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exit screen: the promoted apps in a grid, Yes to close the app (RESULT_OK for MainActivity) and
 * No to go back.
 */
public class ExitActivity extends AppCompatActivity {
    private RecyclerView gridView;
    private NetworkReceiver networkReceiver;
    /**
     * Stays empty if decryption throws below, and loadExitData still runs with whatever value it
     * holds.
     */
    String appsUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        // The list address is R.string.dec, decrypted with MainApplication's key as on the home screen.
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, MainApplication.createAesKey());
            appsUrl = new String(cipher.doFinal(Base64.decode(getString(R.string.dec), Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        gridView = (RecyclerView) findViewById(R.id.rv_exit);
        // Three columns per row.
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity reads RESULT_OK as the signal to finish as well, which closes the
                // app from the exit screen.
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult returns the default RESULT_CANCELED, so MainActivity
                // stays open.
                finish();
            }
        });
        // Runs after gridView is set, because the response callback calls showExitList, which
        // binds an adapter to that view.
        loadExitData();
    }

    /**
     * A response with a "Data" key is shown and cached under JSONSEXIT; anything else is dropped.
     */
    public final void loadExitData() {
        ApiClient.getInstance().fetchText(appsUrl, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // Text that is not JSON throws here and is only logged, so nothing is shown or
                    // cached.
                    if (new JSONObject(response).has("Data")) {
                        // The list is shown before it is cached. A later offline read then finds
                        // the last response that actually rendered.
                        showExitList(response);
                        Prefs.putStringValue(JsonSource.JSONSEXIT, response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void showExitList(String response) {
        // Refills AppUtils.exitApps. Parsing stops at the first entry that lacks a field, so later
        // valid entries are dropped.
        JsonParser.parseExitApps(response);
        gridView.setAdapter(new AppStoreAdapter(this, AppUtils.exitApps));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver created in the last onResume.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume, so the one unregistered in onPause is always the
        // current one.
        networkReceiver = new NetworkReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
