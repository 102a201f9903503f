/*
 * Rows are plain TextViews built in code, each wrapped in a CommentViewHolder. The article id,
 * issuer and theme live here and are passed to every holder on each bind, before the comment
 * itself. Only setTheme and setComments redraw the rows; rows already bound keep the old article
 * id or issuer until they are bound again.
 */
package com;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.data.comment.Comment;

/**
 * Comment rows of one article: each row is a CommentViewHolder bound to the comment and to the
 * article id and issuer set here.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    public final Context context;
    /**
     * The adapter keeps its own list: setComments copies into it, so later changes to the caller's
     * list do not reach the rows.
     */
    public final List<Comment> comments = new ArrayList<>();
    public String articleId;
    public String articleIssuer;
    public int theme;

    public CommentsAdapter(Context context) {
        this.context = context;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleIssuer(String articleIssuer) {
        this.articleIssuer = articleIssuer;
    }

    public void setTheme(int theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    public void setComments(List<Comment> newComments) {
        comments.clear();
        // A null list clears all rows.
        if (newComments != null) {
            comments.addAll(newComments);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommentViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        // Holders are reused across positions, so every bind sets the theme and article again
        // rather than relying on earlier state.
        holder.setTheme(theme);
        holder.bindArticle(articleId, articleIssuer);
        holder.onBind(comments.get(position), position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
