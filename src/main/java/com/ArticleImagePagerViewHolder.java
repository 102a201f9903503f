/*
 * Shows an article headline title above a ViewPager of media. The constructor installs a
 * MediaPagerAdapter2 that has no media yet, and bind later loads the headline's cover into it and
 * then reapplies font size and theme colours. The adapter must stay a MediaPagerAdapter2, because
 * bind casts to that type.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;

public class ArticleImagePagerViewHolder extends BaseBodyViewHolder {

    public final ViewPager mediaPager;
    public final TextView titleTextView;

    public ArticleImagePagerViewHolder(View parent) {
        super(parent);

        mediaPager = parent.findViewById(R.id.item_article_image_title_enclosure_viewpager);
        // Installed with null so the pager already has an adapter before the first bind; bind
        // relies on it being present.
        mediaPager.setAdapter(new MediaPagerAdapter2(parent.getContext(), null));

        titleTextView = (TextView) parent.findViewById(R.id.item_article_image_title_value_text_view);
        titleTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

    }


    public final void setupTypefaceSize() {
        Context context = itemView.getContext();

        // The font setting is read again on every bind, so a changed preference takes effect on
        // the next bind; 100 is the fallback passed when no value is stored.
        int curFontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float defaultFontSize = context.getResources().getDimension(R.dimen.text_size_article_title);
        float fontSize = FontSizeUtil.scaleFontSize(curFontSize, defaultFontSize);
        titleTextView.setTextSize(fontSize);

    }


    public void bind(HeadlineBodyItem headlineItem, ArrayList<IBodyItem> mBodyItems) {
        titleTextView.setText(headlineItem.getTitle());
        // With no cover, the adapter keeps whatever media it was last given.
        if (headlineItem.getCover() != null) {
            ArrayList<Media> medias = new ArrayList<>();
            medias.add(headlineItem.getCover());
            ((MediaPagerAdapter2) mediaPager.getAdapter()).setMedia(medias, mBodyItems);
            // Returns to the first page, since a recycled holder may still be showing an earlier
            // position.
            mediaPager.setCurrentItem(0);
        }

        setupTypefaceSize();
        setupScheme();
    }


    public void changeSelectedMediaPos(int mediaPos) {
        // Passing false jumps straight to the page with no scroll animation.
        mediaPager.setCurrentItem(mediaPos, false);
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
    }

}
