/*
 * Renders the like and dislike buttons under an article, and sends or refreshes votes. The
 * constructor finds the views, loads theme drawables and two colours into static fields shared by
 * every instance, and wires both buttons to start a VoteSendTask for the bound item. bindItem
 * stores the item, writes the counts, picks icons and text colours from the item's selected state,
 * and calls setupScheme for backgrounds. It may then start a VoteFetchTask and an asynchronous
 * recommendation request. setupScheme reads the bound item, so bindItem must run first.
 */
package com;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.relap.RelapWrap;
import ru.belrolia.reader4.relap.model.RecommendationCallback;
import ru.belrolia.reader4.relap.model.RecommendationResponse;
import ru.belrolia.reader4.relap.model.RelapCacheItem;
import androidx.annotation.NonNull;
import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

public class LikeDislikeViewHolder extends BaseBodyViewHolder {

    /**
     * These fields are static, so each drawable is loaded once and then reused by every holder;
     * the constructor fills them lazily from the holder's context.
     */
    public static Drawable likeBgSelected;
    public static Drawable dislikeBgWhite2;
    public static Drawable dislikeBgBlack2;
    public static Drawable likeBgWhite2;
    public static Drawable likeBgBlack2;
    public static Drawable likeBgWhite;
    public static Drawable likeBgBlack;
    public static Drawable dislikeBgWhite;
    public static Drawable dislikeBgBlack;
    public static Drawable likeBgSelected2;
    public static Drawable thumbDownWhite;
    public static Drawable thumbUpWhite;
    public static Drawable thumbUpGrey;
    public static Drawable thumbDownGrey;
    /**
     * Holds resolved colour values, where zero means not loaded yet; a colour that really resolves
     * to zero would be fetched again on each construction.
     */
    @ColorInt
    public static int commentDateColor;
    @ColorInt
    public static int newsBackgroundColor;


    public final ImageView likeImage;
    public final ImageView dislikeImage;
    public final RelativeLayout likeButtonLayout;
    public final RelativeLayout dislikeButtonLayout;
    public final TextView dislikeCountText;
    public final TextView likeCountText;
    public LikeDislikeBodyItem item;

    public LikeDislikeViewHolder(View itemView) {

        super(itemView);

        likeButtonLayout = (RelativeLayout) itemView.findViewById(R.id.like_dislike_item_like_button_layout);
        dislikeButtonLayout = (RelativeLayout) itemView.findViewById(R.id.like_dislike_item_dislike_button_layout);

        dislikeCountText = (TextView) itemView.findViewById(R.id.like_dislike_item_dislike_button_text_view);
        dislikeCountText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        likeCountText = (TextView) itemView.findViewById(R.id.like_dislike_item_like_button_text_view);
        likeCountText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        likeImage = (ImageView) itemView.findViewById(R.id.like_dislike_item_like_button_image_view);
        dislikeImage = (ImageView) itemView.findViewById(R.id.like_dislike_item_dislike_button_image_view);


        // Each load sits behind a null check, so only the first holder constructed does the work
        // and later holders reuse the same objects.
        if (thumbUpWhite == null) {
            thumbUpWhite = ContextCompat.getDrawable(ctx, R.drawable.thumb_up_white);
        }
        if (thumbDownWhite == null) {
            thumbDownWhite = ContextCompat.getDrawable(ctx, R.drawable.thumb_down_white);
        }
        if (thumbUpGrey == null) {
            thumbUpGrey = ContextCompat.getDrawable(ctx, R.drawable.thumb_up_grey);
        }
        if (thumbDownGrey == null) {
            thumbDownGrey = ContextCompat.getDrawable(ctx, R.drawable.thumb_down_grey);
        }
        if (likeBgWhite2 == null) {
            likeBgWhite2 = ContextCompat.getDrawable(ctx, R.drawable.like_button_white_background2);
        }
        if (dislikeBgWhite2 == null) {
            dislikeBgWhite2 = ContextCompat.getDrawable(ctx, R.drawable.like_button_white_background2);
        }

        if (likeBgBlack2 == null) {
            likeBgBlack2 = ContextCompat.getDrawable(ctx, R.drawable.like_button_black_background2);
        }
        if (dislikeBgBlack2 == null) {
            dislikeBgBlack2 = ContextCompat.getDrawable(ctx, R.drawable.like_button_black_background2);
        }

        if (likeBgSelected2 == null) {
            likeBgSelected2 = ContextCompat.getDrawable(ctx, R.drawable.like_button_selected_background2);
        }
        if (likeBgWhite == null) {
            likeBgWhite = ContextCompat.getDrawable(ctx, R.drawable.like_button_white_background);
        }
        if (dislikeBgWhite == null) {
            dislikeBgWhite = ContextCompat.getDrawable(ctx, R.drawable.like_button_white_background);
        }
        if (likeBgBlack == null) {
            likeBgBlack = ContextCompat.getDrawable(ctx, R.drawable.like_button_black_background);
        }
        if (dislikeBgBlack == null) {
            dislikeBgBlack = ContextCompat.getDrawable(ctx, R.drawable.like_button_black_background);
        }
        if (likeBgSelected == null) {
            likeBgSelected = ContextCompat.getDrawable(ctx, R.drawable.like_button_selected_background);
        }
        if (commentDateColor == 0) {
            commentDateColor = ContextCompat.getColor(ctx, R.color.comment_date_w_theme);
        }
        if (newsBackgroundColor == 0) {
            newsBackgroundColor = ContextCompat.getColor(ctx, R.color.news_bg_w_theme);
        }

        // A vote is sent only once an item is bound and it has both an issuer and an article id;
        // false marks it as a dislike. The task runs on its own thread via start, so the click
        // handler does not block.
        dislikeButtonLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null && !TextUtils.isEmpty(item.getArticleIssuer()) && !TextUtils.isEmpty(item.getArticleId())) {
                            new VoteSendTask(item, false).start();
                        }
                    }
                });

        // Uses the same guard as the dislike button; true marks a like.
        likeButtonLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null && !TextUtils.isEmpty(item.getArticleIssuer()) && !TextUtils.isEmpty(item.getArticleId())) {
                            new VoteSendTask(item, true).start();
                        }
                    }
                });
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));

        // Reads the bound item, so this must not run before bindItem has set it.
        int selectedState = item.getSelectedState();

        // State 10 highlights like: the like button gets the selected drawables while dislike
        // keeps the plain theme ones. State 20 is the mirror case, and any other value leaves both
        // buttons plain. A theme value of 1 picks the black drawables; any other value picks the
        // white ones.
        if (selectedState == 10) {
            if (mTheme == 1) {
                dislikeButtonLayout.setBackground(dislikeBgBlack2);
                // Foreground drawables are set only on API 23 and above, where View.setForeground
                // exists; older devices get the background alone.
                if (Build.VERSION.SDK_INT >= 23) {
                    dislikeButtonLayout.setForeground(dislikeBgBlack);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    dislikeButtonLayout.setForeground(dislikeBgWhite);
                }
                dislikeButtonLayout.setBackground(dislikeBgWhite2);
            }
            if (Build.VERSION.SDK_INT >= 23) {
                likeButtonLayout.setForeground(likeBgSelected);
            }
            likeButtonLayout.setBackground(likeBgSelected2);
        } else if (selectedState == 20) {
            if (mTheme == 1) {
                likeButtonLayout.setBackground(likeBgBlack2);
                if (Build.VERSION.SDK_INT >= 23) {
                    likeButtonLayout.setForeground(likeBgBlack);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    likeButtonLayout.setForeground(likeBgWhite);
                }
                likeButtonLayout.setBackground(likeBgWhite2);
            }
            // The dislike highlight reuses the like button's selected drawables.
            dislikeButtonLayout.setBackground(likeBgSelected2);
            if (Build.VERSION.SDK_INT >= 23) {
                dislikeButtonLayout.setForeground(likeBgSelected);
            }
        } else {
            // Neither button is selected, so both take the theme's plain drawables.
            if (mTheme == 1) {
                likeButtonLayout.setBackground(likeBgBlack2);
                if (Build.VERSION.SDK_INT >= 23) {
                    likeButtonLayout.setForeground(likeBgBlack);
                }
                dislikeButtonLayout.setBackground(dislikeBgBlack2);
                if (Build.VERSION.SDK_INT >= 23) {
                    dislikeButtonLayout.setForeground(dislikeBgBlack);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    likeButtonLayout.setForeground(likeBgWhite);
                }
                likeButtonLayout.setBackground(likeBgWhite2);
                if (Build.VERSION.SDK_INT >= 23) {
                    dislikeButtonLayout.setForeground(dislikeBgWhite);
                }
                dislikeButtonLayout.setBackground(dislikeBgWhite2);
            }
        }
    }

    /**
     * Binds one item in order: counts, icons and text colours first, then theme backgrounds, then
     * any network refresh. The order matters because setupScheme reads the field set here.
     */
    public void bindItem(@NonNull LikeDislikeBodyItem bodyItem) {
        item = bodyItem;

        // A count of zero or less shows as empty text rather than 0, leaving only the icon.
        if (item.getLike() > 0) {
            likeCountText.setText(String.valueOf(item.getLike()));
        } else {
            likeCountText.setText("");
        }

        if (item.getDislike() > 0) {
            dislikeCountText.setText(String.valueOf(item.getDislike()));
        } else {
            dislikeCountText.setText("");
        }


        // The highlighted side gets a white thumb and its count is drawn in the news background
        // colour; the other side gets a grey thumb and the comment-date colour. For example, state
        // 20 gives a grey up thumb and a white down thumb.
        int selectedState = item.getSelectedState();
        if (selectedState == 10) {
            likeImage.setImageDrawable(thumbUpWhite);
            dislikeImage.setImageDrawable(thumbDownGrey);
            dislikeCountText.setTextColor(commentDateColor);
            likeCountText.setTextColor(newsBackgroundColor);
        } else if (selectedState == 20) {
            likeImage.setImageDrawable(thumbUpGrey);
            dislikeImage.setImageDrawable(thumbDownWhite);
            dislikeCountText.setTextColor(newsBackgroundColor);
            likeCountText.setTextColor(commentDateColor);
        } else {
            likeImage.setImageDrawable(thumbUpGrey);
            dislikeImage.setImageDrawable(thumbDownGrey);
            dislikeCountText.setTextColor(commentDateColor);
            likeCountText.setTextColor(commentDateColor);
        }

        setupScheme();

        // Vote data is fetched only when the item has both an article id and an issuer.
        if (!TextUtils.isEmpty(item.getArticleId()) && !TextUtils.isEmpty(item.getArticleIssuer())) {
            // An item with no selection and zero counts is treated as never fetched, and it is
            // refreshed at once.
            if (item.getSelectedState() == 0
                    && item.getLike() == 0 && item.getDislike() == 0) {
                new VoteFetchTask(item).start();
            } else if (item.getTimestamp() + 120000L < System.currentTimeMillis()) {
                // Otherwise counts are refreshed once they are older than 120000 ms, which is two
                // minutes. A timestamp of 1,000,000 checked at 1,130,000 gives 1,120,000 <
                // 1,130,000, so a fetch starts; checked at 1,100,000, no fetch starts.
                new VoteFetchTask(item).start();
            }
        }

        if (item != null) {
            // Recommendations need both the article URL and its id. The cache is keyed by id, and
            // a new asynchronous request is made only when no entry exists or the cached one
            // reports itself deprecated.
            if (!TextUtils.isEmpty(item.getArticleUrl()) && !TextUtils.isEmpty(item.getArticleId())) {
                RelapCacheItem relapCacheItem = RelapWrap.getRelapCacheItem(item.getArticleId());
                if (relapCacheItem == null || relapCacheItem.isDeprecated()) {
                    RecommendationCallback<RecommendationResponse> callback = new RecommendationCallback<>(item.getArticleId(), item.getArticleUrl());
                    RelapWrap.getRecomendationsAsynch(item.getArticleUrl(), callback);
                }
            }
        }
    }

}
