package android.support.multidex;

import android.app.Application;

/** Stand-in for the support library's MultiDexApplication: a plain Application, since one dex file holds the app here. */
public class MultiDexApplication extends Application {
}
