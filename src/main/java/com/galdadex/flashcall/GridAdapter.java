package com.galdadex.flashcall;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The type of HomeActivity.gridAdapter, which HomeActivity only refreshes and asks to unselect.
 */
public abstract class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract void makeAllUnselect(int position);
}
