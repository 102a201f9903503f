/*
 * setData keeps the caller's list and setTheme rebinds all rows. onBindViewHolder fills each
 * reused FavoriteHolder from its position: it passes the article, or null, to the holder's onBind,
 * then sets the title, its theme colour and the formatted publish time.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.IArticle;

/**
 * Rows of FavoritesFragment: each favourite's title and time (item_news_favorite); a tap opens the
 * article (the context must implement ArticleLinkListener). Items that are not ArticleShort show
 * an empty row.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteHolder> {

    public final Context context;
    public ArrayList<IArticle> articles = new ArrayList<>();
    public int theme;

    public FavoriteAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<IArticle> articles) {
        // The caller's list is kept, not copied, and no change is notified. It must not be null,
        // because getItemCount reads its size.
        this.articles = articles;
    }

    public void setTheme(int theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    /**
     * The rows run nothing in the background, so there is nothing to pause.
     */
    public void pause() {
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @NonNull
    @Override
    public FavoriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavoriteHolder(ItemNewsFavoriteBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteHolder holder, int position) {
        IArticle item = articles.get(position);
        ArticleShort article = item instanceof ArticleShort ? (ArticleShort) item : null;
        holder.onBind(article, position);
        holder.binding.titleTextView.setText(article != null ? article.getTitle() : "");
        // The colour is taken from the current theme on each bind, so the repaint after setTheme
        // recolours every title.
        holder.binding.titleTextView.setTextColor(ThemeColors.articleTitleWithoutImageColor(context, theme));
        // The time text changes only when the row is bound again.
        holder.binding.dateTimeTextView.setText(article != null
                ? TimeFormatter.getInstance().formatRelativeTime(article.getPublishedAt()) : "");
    }

    public static class FavoriteHolder extends BaseViewHolder {
        public final ItemNewsFavoriteBinding binding;

        public FavoriteHolder(ItemNewsFavoriteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener comes from BaseViewHolder and is attached once, when the holder is
            // created, not on each bind.
            itemView.setOnClickListener(mBaseOnClickListener);
        }
    }
}
