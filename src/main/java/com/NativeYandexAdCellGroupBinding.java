/*
 * View binding for a native ad cell layout. inflate builds the layout's views, and bind finds five
 * required children by ID and stores them with the root in one holder of final fields. Both
 * inflate overloads end in bind, so a layout missing any child fails the same way. The root view
 * must be a RelativeLayout, because bind casts it.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.AdCheckerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The binding for the @layout/native_yandex_ad_cell_group_view_article
 */
public final class NativeYandexAdCellGroupBinding implements ViewBinding {
    /**
     * The root view of @layout/native_yandex_ad_cell_group_view_article
     */
    @NonNull
    public final RelativeLayout root;
    /**
     * ID: R.id.ui_native_ads_relative_layout
     */
    @NonNull
    public final RelativeLayout adsLayout;
    /**
     * ID: R.id.view_ad_checker_bottom
     */
    @NonNull
    public final AdCheckerView bottomChecker;
    /**
     * ID: R.id.view_ad_checker_top
     */
    @NonNull
    public final AdCheckerView topChecker;
    /**
     * ID: R.id.view_article_line1
     */
    @NonNull
    public final View articleLine1;
    /**
     * ID: R.id.view_article_line2
     */
    @NonNull
    public final View articleLine2;

    public NativeYandexAdCellGroupBinding(@NonNull RelativeLayout root,
                                          @NonNull RelativeLayout adsLayout,
                                          @NonNull AdCheckerView bottomChecker,
                                          @NonNull AdCheckerView topChecker,
                                          @NonNull View articleLine1,
                                          @NonNull View articleLine2) {
        this.root = root;
        this.adsLayout = adsLayout;
        this.bottomChecker = bottomChecker;
        this.topChecker = topChecker;
        this.articleLine1 = articleLine1;
        this.articleLine2 = articleLine2;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates @layout/native_yandex_ad_cell_group_view_article
     */
    @NonNull
    public static NativeYandexAdCellGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is not attached and no parent layout params
        // are applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates @layout/native_yandex_ad_cell_group_view_article
     */
    @NonNull
    public static NativeYandexAdCellGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflating with false and adding the view by hand makes the inflated view the root handed
        // to bind, rather than the parent. A non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.native_yandex_ad_cell_group_view_article, parent, false);
        // If attachToParent is true while parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the view of @layout/native_yandex_ad_cell_group_view_article
     * and gets the instance of this class
     */
    @NonNull
    public static NativeYandexAdCellGroupBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID into id before searching, so breaking out on the first null
        // leaves id naming the missing view. For example, if the top checker is absent, id holds
        // view_ad_checker_top when the block exits.
        missingId: {
            id = R.id.ui_native_ads_relative_layout;
            RelativeLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
            if (adsLayout == null) {
                break missingId;
            }
            id = R.id.view_ad_checker_bottom;
            AdCheckerView bottomChecker = ViewBindings.findChildViewById(rootView, id);
            if (bottomChecker == null) {
                break missingId;
            }
            id = R.id.view_ad_checker_top;
            AdCheckerView topChecker = ViewBindings.findChildViewById(rootView, id);
            if (topChecker == null) {
                break missingId;
            }
            id = R.id.view_article_line1;
            View articleLine1 = ViewBindings.findChildViewById(rootView, id);
            if (articleLine1 == null) {
                break missingId;
            }
            id = R.id.view_article_line2;
            View articleLine2 = ViewBindings.findChildViewById(rootView, id);
            if (articleLine2 == null) {
                break missingId;
            }
            // If the root is not a RelativeLayout, this cast throws a ClassCastException.
            return new NativeYandexAdCellGroupBinding((RelativeLayout) rootView,
                    adsLayout,
                    bottomChecker,
                    topChecker,
                    articleLine1,
                    articleLine2);
        }
        // The ID left in id is turned into its resource name, so the message names the missing
        // view.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
