package com;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a comment list; keeps the theme the list is drawn in (0 = white theme).
 */
public abstract class BaseCommentViewHolder extends RecyclerView.ViewHolder {

    public int mTheme;

    public BaseCommentViewHolder(View itemView) {
        super(itemView);
    }

    public void setTheme(int targetTheme) {
        mTheme = targetTheme;
    }
}
