package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment (short name d), riding on the framework Fragment:
 * a(LayoutInflater, ViewGroup) is its onCreateView, e() its activity, a(Intent) startActivity.
 */
public class d extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public final Activity e() {
        return getActivity();
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }
}
