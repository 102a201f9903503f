/*
 * Holds typed references to the four child views of a media item layout: a sized view pager, a
 * plain view, a value text view and a page indicator. Callers can then reach them without id
 * lookups. Both inflate variants end in bind, which builds the binding only if all four are found
 * and otherwise throws, naming the first missing id.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rd.PageIndicatorView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.SizedViewPager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final View lineBelowViewPager;

    @NonNull
    public final PageIndicatorView pageIndicatorView;

    @NonNull
    public final SizedViewPager viewPager;

    @NonNull
    public final TextView valueTextView;

    public MediaItemBinding(@NonNull RelativeLayout rootView, @NonNull SizedViewPager viewPager,
            @NonNull View lineBelowViewPager, @NonNull TextView valueTextView,
            @NonNull PageIndicatorView pageIndicatorView) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.lineBelowViewPager = lineBelowViewPager;
        this.valueTextView = valueTextView;
        this.pageIndicatorView = pageIndicatorView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and gets no parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; attaching is done by addView afterwards, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_body_first_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in the order view pager, plain view, value text, indicator. When several views
     * are absent, the reported id is the earliest of these.
     */
    @NonNull
    public static MediaItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.item_article_image_title_enclosure_viewpager;
            SizedViewPager viewPager = (SizedViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.item_article_image_title_line_below_view_pager;
            // Held as a plain View, so no cast is needed here.
            View lineBelowViewPager = ViewBindings.findChildViewById(rootView, id);
            if (lineBelowViewPager == null) {
                break missingId;
            }

            id = R.id.item_article_image_title_value_text_view;
            TextView valueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueTextView == null) {
                break missingId;
            }

            id = R.id.pageIndicatorView;
            PageIndicatorView pageIndicatorView = (PageIndicatorView) ViewBindings.findChildViewById(rootView, id);
            if (pageIndicatorView == null) {
                break missingId;
            }

            // Constructor arguments follow lookup order, not field declaration order. The root
            // must be a RelativeLayout or the cast fails.
            return new MediaItemBinding((RelativeLayout) rootView, viewPager, lineBelowViewPager,
                    valueTextView, pageIndicatorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
