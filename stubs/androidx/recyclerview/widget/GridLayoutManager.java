// Stand-in for AndroidX GridLayoutManager (see RecyclerView.java): spanCount items a row.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this.spanCount = spanCount;
    }
}
