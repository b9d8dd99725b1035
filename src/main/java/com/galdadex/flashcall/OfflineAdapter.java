/*
 * Rows follow the images list one to one, with no ad rows, so a row's position is also the theme
 * index. That position reaches HomeActivity.callNextPage, which decides what a tap opens.
 */
package com.galdadex.flashcall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The offline grid: one row per bundled drawable. A tap opens that theme through the
 * HomeActivity whose grid inflated the row.
 */
public class OfflineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<Integer> images;
    String cat_name;

    public OfflineAdapter(Context context, ArrayList<Integer> images, String catName) {
        this.context = context;
        this.images = images;
        this.cat_name = catName;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_display, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass stands in for a dedicated holder
        // type.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ImageView) holder.itemView.findViewById(R.id.mImageView)).setImageResource(images.get(position));
        // The cast requires the row's context to be a HomeActivity, and it sends the position
        // captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) v.getContext()).callNextPage(position);
            }
        });
    }
}
