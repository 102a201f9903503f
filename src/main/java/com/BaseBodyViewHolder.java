/*
 * Base row holder for article body items that keeps the row's context, the current theme and a
 * rebind flag for subclasses to use.
 */
package com;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.reader4.data.article.IBodyItem;

public abstract class BaseBodyViewHolder extends RecyclerView.ViewHolder {
    public final Context ctx;
    public int mTheme;
    public boolean mIsNeedRebind;
    public IBodyItem mCurrentBodyItem;

    public BaseBodyViewHolder(View itemView) {
        super(itemView);
        ctx = itemView.getContext();
    }

    /**
     * Storing a theme also flags the holder for rebinding.
     */
    public void setTheme(int targetTheme) {
        mTheme = targetTheme;
        mIsNeedRebind = true;
    }

    public abstract void setupScheme();
}
