// Stand-in for AndroidX RecyclerView, which no served package has under the member names this app
// calls: a small scrollable grid that makes and binds one holder per adapter position and lays
// the item views out in rows of the layout manager's span count.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private LayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        layout.recyclerView = this;
        arrange();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attached.add(this);
        }
        rebuild();
    }

    /** The view holder at this adapter position, or null when there is none. */
    public ViewHolder d(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        holders.clear();
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holders.add(holder);
            adapter.onBindViewHolder(holder, position);
        }
        arrange();
    }

    /** Lays the holders' item views out in rows of the layout manager's span count. */
    private void arrange() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((ViewGroup) rows.getChildAt(i)).removeAllViews();
        }
        rows.removeAllViews();
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
        LinearLayout row = null;
        for (int position = 0; position < holders.size(); position++) {
            if (position % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View item = holders.get(position).itemView;
            ViewGroup.LayoutParams params = item.getLayoutParams();
            int height = params == null ? LayoutParams.WRAP_CONTENT : params.height;
            row.addView(item, new LinearLayout.LayoutParams(0, height, 1f));
        }
    }

    int firstVisiblePosition() {
        for (int i = 0; i < holders.size(); i++) {
            View row = (View) holders.get(i).itemView.getParent();
            if (row.getBottom() > getScrollY()) {
                return i;
            }
        }
        return -1;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(attached)) {
                view.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }
}
