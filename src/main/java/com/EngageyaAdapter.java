/*
 * setData copies the recommendations into the adapter's own list, so later changes to the caller's
 * list do not reach the rows. The theme set by setTheme is written into each holder on bind,
 * before the row is painted.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.EngageyaRecommendation;

/**
 * List of Engageya recommendations in an article's body; every row is an EngageyaViewHolder
 * painted in the adapter's theme.
 */
public class EngageyaAdapter extends RecyclerView.Adapter<EngageyaViewHolder> {

    private final LayoutInflater inflater;
    private final ArrayList<EngageyaRecommendation> items = new ArrayList<>();
    private int theme;

    public EngageyaAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list; a null list empties it. The caller notifies the change.
     */
    public void setData(List<EngageyaRecommendation> recs) {
        items.clear();
        if (recs != null) {
            items.addAll(recs);
        }
    }

    public void setTheme(int theme) {
        this.theme = theme;
        // Every visible row is rebound so that it picks up the new theme.
        notifyDataSetChanged();
    }

    public EngageyaRecommendation getItem(int position) {
        // position must lie within 0..getItemCount()-1, or ArrayList.get throws.
        return items.get(position);
    }

    @NonNull
    @Override
    public EngageyaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EngageyaViewHolder(inflater.inflate(R.layout.item_body_engageya_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EngageyaViewHolder holder, int position) {
        // Holders are reused, so the theme is written on every bind, before the row is bound and
        // its scheme set up.
        holder.mTheme = theme;
        holder.bindRecommendation(items.get(position), position);
        holder.setupScheme();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
