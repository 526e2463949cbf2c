package android.support.v7.widget;

/** Stand-in for the support library's LinearLayoutManager: the type the home screen holds its grid layout under. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    LinearLayoutManager(int spans) {
        super(spans);
    }
}
