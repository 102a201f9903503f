/*
 * Synchronized entry points that forward holder creation and view-type lookup to NewsAdapter's
 * shared base methods, so code outside the adapter gets identical results.
 */
package ru.belrolia.reader5.util

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader5.adapter.NewsAdapter

object HolderCreator
{
    @Synchronized
    fun getHolder(ctx: Context, viewType: Int): RecyclerView.ViewHolder
    {
        return NewsAdapter.onCreateViewHolderBase(ctx, null, viewType, 1)
    }

    @Synchronized
    fun getType(item: IArticle): Int
    {
        return NewsAdapter.getItemViewTypeBase(item)
    }
}
