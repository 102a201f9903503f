package com;

import android.view.View;

import ru.belrolia.reader4.data.comment.Comment;
import androidx.annotation.NonNull;

/**
 * Row holder over BaseCommentViewHolder; its onBind and bindArticle change no view state.
 */
public class CommentViewHolder extends BaseCommentViewHolder {

    public CommentViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(@NonNull Comment comment, int position) {

    }

    public void bindArticle(String articleId, String articleIssuer) {

    }
}
