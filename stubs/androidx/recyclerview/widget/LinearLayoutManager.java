// Stand-in for AndroidX LinearLayoutManager (see RecyclerView.java): one item a row.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    /** The adapter position of the first visible item, or -1 when there is none. */
    public int F() {
        return recyclerView == null ? -1 : recyclerView.firstVisiblePosition();
    }
}
