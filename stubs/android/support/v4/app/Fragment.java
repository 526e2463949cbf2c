package android.support.v4.app;

/** Stand-in for the support library's Fragment, riding on the framework Fragment. */
public class Fragment extends android.app.Fragment {
}
