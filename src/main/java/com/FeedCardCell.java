package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.IArticle;

/**
 * One cell of the photo feed (NewsFeedFragment): its articles as cards of the given size, placed
 * by its layout helper. A card shows the article's time and title and opens it on a tap. The view
 * type is the cell type, so cells of one type share their views.
 */
public class FeedCardCell extends VirtualLayoutAdapter.Item {

    public final Context context;
    public final LayoutHelper layoutHelper;
    public final int cellType;
    public final VirtualLayoutManager.LayoutParams cardParams;
    public ArrayList<IArticle> items = new ArrayList<>();
    public int theme;

    public FeedCardCell(Context context, LayoutHelper layoutHelper, int cellType,
                        VirtualLayoutManager.LayoutParams cardParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.cellType = cellType;
        this.cardParams = cardParams;
    }

    public void setItems(ArrayList<IArticle> items) {
        this.items = items;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return cellType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_news_adapter, parent, false), 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(cardParams));
        NewsItemHolder card = (NewsItemHolder) holder;
        card.setTheme(theme);
        if (items.get(position) instanceof ArticleShort) {
            card.onBind((ArticleShort) items.get(position), position);
        }
    }
}
