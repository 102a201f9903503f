package com;

import android.view.View;
import android.widget.ImageView;

import ru.belrolia.reader.R;

/**
 * Shows the icon of an article type ("photobook", "video", "infographics", "cartoon", "audio",
 * "podcast", "poll", "quiz") on a card. A type without an icon hides the view when hideWithoutIcon
 * is set, and leaves it as it is otherwise.
 */
public class TypeIconTask implements Runnable {

    private final ImageView iconView;
    private final String type;
    private final boolean hideWithoutIcon;

    public TypeIconTask(ImageView iconView, String type, boolean hideWithoutIcon) {
        this.iconView = iconView;
        this.type = type;
        this.hideWithoutIcon = hideWithoutIcon;
    }

    @Override
    public void run() {
        int iconRes = 0;
        if ("photobook".equals(type)) {
            iconRes = R.drawable.icon_article_type_photo;
        } else if ("video".equals(type)) {
            iconRes = R.drawable.icon_article_type_video;
        } else if ("infographics".equals(type)) {
            iconRes = R.drawable.icon_article_type_info;
        } else if ("cartoon".equals(type)) {
            iconRes = R.drawable.icon_article_type_cartoon;
        } else if ("audio".equals(type) || "podcast".equals(type)) {
            iconRes = R.drawable.icon_article_type_audio;
        } else if ("poll".equals(type)) {
            iconRes = R.drawable.icon_article_type_poll;
        } else if ("quiz".equals(type)) {
            iconRes = R.drawable.icon_article_type_test;
        }

        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else if (hideWithoutIcon) {
            iconView.setVisibility(View.GONE);
        }
    }
}
