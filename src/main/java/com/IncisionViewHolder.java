/*
 * Shows one incision block inside an article body. The constructor finds the views and sets their
 * fonts once; onBind fills them from an Incision and then applies theme colours through
 * setupScheme. When the item has a non-empty poster URL, the image container with its bold caption
 * is shown and the plain title is hidden; otherwise it is the reverse. Tapping the read-also text
 * posts an expand event carrying the item and the current theme, and other code handles that
 * event.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.body.Incision;
import ru.belrolia.reader4.event.IncisionDataExpandEvent;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class IncisionViewHolder extends BaseBodyViewHolder {

    public boolean expanded = false;
    public final TextView readAlsoText;
    public final TextView description;
    public final TextView title;
    public final TextView imageTitle;
    public final ImageView image;
    public final LinearLayout backgroundLayout;
    public final RelativeLayout imageContainer;

    
    public IncisionViewHolder(View itemView) {

        super(itemView);
        readAlsoText = (TextView) itemView.findViewById(R.id.incision_view_read_also_text_view);
        backgroundLayout = (LinearLayout) itemView.findViewById(R.id.incision_view_background_layout);
        imageContainer = (RelativeLayout) itemView.findViewById(R.id.incision_image_container);
        imageTitle = (TextView) itemView.findViewById(R.id.incision_img_title_text_view);
        title = (TextView) itemView.findViewById(R.id.incision_title_text_view);
        description = (TextView) itemView.findViewById(R.id.incision_descr_text_view);
        image = (ImageView) itemView.findViewById(R.id.incision_image_view);

        imageTitle.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
        description.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        title.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
    }

    public void onBind(final Incision item) {

        // The body is HTML, so it is turned into styled text before it is displayed.
        description.setText(FontSizeUtil.fromHtml(item.getBody()));

        // Stays null unless a cover exists and its poster URL is non-empty, so both a missing
        // cover and an empty URL lead to the text-only layout.
        String image = null;
        if (item.getCover() != null && !TextUtils.isEmpty(item.getCover().getPosterUrl())) {
            image =  item.getCover().getPosterUrl();
        }

        if (!TextUtils.isEmpty(image)) {
            imageContainer.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            imageTitle.setText(item.getTitle());
            ImageLoader.getInstance().displayImage(image, this.image, ImageLoaderHelper.getInstance().getConfigAnswerQuizImage(), null);
        }
        else {
            imageContainer.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            title.setText(item.getTitle());
        }

        // The listener is set again on every bind, so a recycled holder always expands the item it
        // currently shows.
        readAlsoText.setOnClickListener(v -> onExpandClick(item, v));

        setupScheme();
    }

    /**
     * Limits the description to six lines and shows the read-also text so the user can ask for the
     * rest.
     */
    public void setCollapsed() {

        description.setMaxLines(6);
        readAlsoText.setVisibility(View.VISIBLE);

    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.transparentBlackColor(itemView.getContext(), mTheme));
        backgroundLayout.setBackgroundColor(ThemeColors.mediaDescriptionOrBottomLineColor(itemView.getContext(), mTheme));
        title.setTextColor(ThemeColors.articleLinkedTextColor(itemView.getContext(), mTheme));
        description.setTextColor(ThemeColors.commentBodyColor(itemView.getContext(), mTheme));
    }


    /**
     * The clicked view is not used; only the item and the theme go into the posted event.
     */
    private void onExpandClick(Incision item, View v) {

        new IncisionDataExpandEvent(item, mTheme).post();
    }

}
