package android.support.v7.app;

import android.app.Activity;

/** Stand-in for the support library's AppCompatActivity: the framework Activity does all that the app calls. */
public class AppCompatActivity extends Activity {
}
