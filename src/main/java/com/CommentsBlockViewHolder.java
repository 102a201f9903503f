/*
 * Renders the comments block of an article body: a title, a short list of popular comments, a
 * separator and a button that opens the full comments screen. onBind stores the article id and
 * issuer and hands them to the inner CommentsAdapter. It then starts a background thread that asks
 * CommentsRepository for popular comments and posts an IncomingPopularCommentsResult when a
 * response comes back. showComments takes an article id, an all-comments flag and a list, and
 * decides which views are visible. setupScheme recolors every part for the theme held in mTheme.
 */
package com;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.CommentsActivity;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.CommentsBodyItem;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.CommentsResponse;
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class CommentsBlockViewHolder extends BaseBodyViewHolder {

    public ImageView spaceImageView;
    public TextView titleView;
    public View separatorLine;
    public RecyclerView commentsList;
    public CommentsAdapter commentsAdapter;
    public Button discussButton;
    /**
     * Declared NonNull, but both id fields stay null until the first onBind, so the click listener
     * must check them before use.
     */
    @NonNull
    public String articleId;
    @NonNull
    public String articleIssuer;
    public View separatorView;

    public CommentsBlockViewHolder(final View itemView) {
        super(itemView);

        spaceImageView = (ImageView) itemView.findViewById(R.id.item_body_space_image_view);

        titleView = (TextView) itemView.findViewById(R.id.article_comment_title);
        titleView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());

        separatorLine = itemView.findViewById(R.id.article_comment_separator_line);

        // One adapter is created per holder and reused across binds; onBind only updates its
        // article id and issuer, and showComments swaps its list.
        commentsAdapter = new CommentsAdapter(itemView.getContext());
        commentsList = (RecyclerView) itemView.findViewById(R.id.article_comment_list);
        commentsList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        commentsList.setAdapter(commentsAdapter);

        discussButton = (Button) itemView.findViewById(R.id.discuss_comment_button);
        discussButton.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        discussButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for null as well as "", so a tap before any bind, or
                // on an article with a blank id or issuer, does nothing.
                if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(articleIssuer)) {
                    ActivityStarter commentsStarter = new ActivityStarter.Builder(CommentsActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putString("ArticleId", articleId)
                            .putString("Issuer", articleIssuer)
                            .build();
                    // The starter is posted to the app's main handler as a Runnable rather than
                    // run inline, so the launch happens on the main thread.
                    ReaderApp.getInstance().getMainHandler().post(commentsStarter);

                    // The screen-view analytics event is built with the same article id that was
                    // passed to the comments screen.
                    AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder();
                    builder.setArticleId(articleId);
                    builder.setScreen("Comments");

                    AnalyticsEvent eventComments = builder.build();
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ScreenView", eventComments);
                }
            }
        });
        separatorView = itemView.findViewById(R.id.article_comment_separator_view);
    }

    public void onBind(@NonNull CommentsBodyItem commentsBodyItem) {
        // These fields are shared with the click listener, loadPopularComments and showComments,
        // so they must be set before the fetch thread starts.
        articleId = commentsBodyItem.getArticleId();
        articleIssuer = commentsBodyItem.getArticleIssuer();

        commentsAdapter.setArticleId(articleId);
        commentsAdapter.setArticleIssuer(articleIssuer);

        // Popular comments are fetched off the main thread
        new Thread(CommentsBlockViewHolder.this::loadPopularComments).start();

        // Colors are reapplied on every bind, so a recycled holder picks up the current mTheme.
        setupScheme();
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        ThemeColors.applyBlockSeparator(spaceImageView, mTheme);
        commentsAdapter.setTheme(mTheme);
        // Only the value 0 selects the _w_theme resources; any other value selects the _b_theme
        // set.
        if (mTheme == 0) {
            titleView.setTextColor(ContextColorResolver.resolveColor(itemView.getContext(), R.color.article_comment_title_text_w_theme));
            separatorLine.setBackgroundColor(ContextColorResolver.resolveColor(itemView.getContext(), R.color.article_comment_separator_color_w_theme));
            discussButton.setBackground(ContextColorResolver.resolveDrawable(itemView.getContext(), R.drawable.article_comments_button_oval_corners_shape_w_theme));
            discussButton.setTextColor(ContextColorResolver.resolveColor(itemView.getContext(), R.color.article_comments_button_text_w_theme));
        } else {
            titleView.setTextColor(ContextColorResolver.resolveColor(itemView.getContext(), R.color.article_comment_title_text_b_theme));
            separatorLine.setBackgroundColor(ContextColorResolver.resolveColor(itemView.getContext(), R.color.article_comment_separator_color_b_theme));
            discussButton.setBackground(ContextColorResolver.resolveDrawable(itemView.getContext(), R.drawable.article_comments_button_oval_corners_shape_b_theme));
            discussButton.setTextColor(ContextColorResolver.resolveColor(itemView.getContext(), R.color.article_comments_button_text_b_theme));
        }
    }

    private void loadPopularComments() {
        // The fields are copied once when the method starts. If a later onBind changes them while
        // the request runs, the posted result still carries the id the request was made for, which
        // lets showComments drop it.
        String popularArticleIssuer = articleIssuer;
        String popularArticleId = articleId;
        CommentsResponse commentsResponse = CommentsRepository.getPopularComments(popularArticleIssuer, popularArticleId, 2);

        // A null response posts nothing, so the block keeps whatever visibility it had before.
        if (commentsResponse != null) {
            new IncomingPopularCommentsResult(popularArticleId, false, commentsResponse).post();
        }
    }

    public void showComments(@NonNull String targetArticleId, boolean showAllComments, List<Comment> popularComments) {
        // Results for any article other than the one last bound are ignored. This keeps a recycled
        // holder from showing another article's comments.
        if (!targetArticleId.equals(articleId))
            return;

        // A null list and an empty list both count as having no comments.
        boolean hasComments = popularComments != null && popularComments.size() > 0;

        // Every optional view is hidden first and the branches below only reveal views, so nothing
        // from an earlier call stays visible by mistake.
        spaceImageView.setVisibility(View.VISIBLE);

        titleView.setVisibility(View.GONE);
        separatorLine.setVisibility(View.GONE);
        commentsList.setVisibility(View.GONE);
        discussButton.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);

        // Outcomes: all-comments with comments shows the title, line, list and button. Comments
        // without the flag shows the title, line, list and separatorView instead of the button.
        // The flag without comments shows only the button. Neither shows only spaceImageView.
        if (showAllComments && hasComments) {
           titleView.setVisibility(View.VISIBLE);
           separatorLine.setVisibility(View.VISIBLE);
           commentsList.setVisibility(View.VISIBLE);
           commentsAdapter.setComments(popularComments);
           discussButton.setVisibility(View.VISIBLE);
        } else if (!showAllComments && hasComments) {
            titleView.setVisibility(View.VISIBLE);
            separatorLine.setVisibility(View.VISIBLE);
            commentsList.setVisibility(View.VISIBLE);
            commentsAdapter.setComments(popularComments);
            separatorView.setVisibility(View.VISIBLE);
        } else if (showAllComments && !hasComments) {
            discussButton.setVisibility(View.VISIBLE);
        }
    }
}
