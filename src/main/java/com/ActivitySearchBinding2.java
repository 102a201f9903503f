/*
 * Binds the activity_search layout to a CoordinatorLayout root holding a progress view, a search
 * container, a results RecyclerView, the no-articles text and logo, and a toolbar. The inflate
 * overloads and bind share one path: inflate detached, optionally add the root to the parent, then
 * look each child up by id in a fixed order. If any lookup fails, bind throws a
 * NullPointerException naming that id; otherwise every field is filled and none is null.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.ProgressView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySearchBinding2 implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final FrameLayout searchLayout;

    @NonNull
    public final CoordinatorLayout searchContainer;

    @NonNull
    public final TextView noArticlesText;

    @NonNull
    public final RecyclerView searchNewsList;

    @NonNull
    public final ImageView noArticlesLogo;

    @NonNull
    public final Toolbar toolbar;

    public ActivitySearchBinding2(@NonNull CoordinatorLayout rootView, @NonNull ProgressView progressView,
            @NonNull FrameLayout searchLayout, @NonNull CoordinatorLayout searchContainer,
            @NonNull TextView noArticlesText, @NonNull RecyclerView searchNewsList,
            @NonNull ImageView noArticlesLogo, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.searchLayout = searchLayout;
        this.searchContainer = searchContainer;
        this.noArticlesText = noArticlesText;
        this.searchNewsList = searchNewsList;
        this.noArticlesLogo = noArticlesLogo;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource is activity_search; detached inflation returns its root so that bind
        // can cast it.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding2 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Lookups run in the order of the constructor's parameters, and the first null ends
            // the block.
            id = R.id.activity_progress_view;
            ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.container_search;
            FrameLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            // searchContainer is the root itself, not a child looked up by id. The cast happens
            // mid-sequence, so a root that is not a CoordinatorLayout fails only after the first
            // two lookups succeed.
            CoordinatorLayout searchContainer = (CoordinatorLayout) rootView;

            id = R.id.seach_no_articles_text_view;
            TextView noArticlesText = ViewBindings.findChildViewById(rootView, id);
            if (noArticlesText == null) {
                break missingId;
            }

            id = R.id.search_news_list;
            RecyclerView searchNewsList = ViewBindings.findChildViewById(rootView, id);
            if (searchNewsList == null) {
                break missingId;
            }

            id = R.id.search_no_articles_image_logo;
            ImageView noArticlesLogo = ViewBindings.findChildViewById(rootView, id);
            if (noArticlesLogo == null) {
                break missingId;
            }

            // This layout looks up R.id.toolbar, as ActivityGdprUpdatedBinding does.
            // findChildViewById searches only inside the given root, so the two layouts do not
            // interfere.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView and searchContainer are the same CoordinatorLayout, passed twice to fill
            // both fields.
            return new ActivitySearchBinding2((CoordinatorLayout) rootView, progressView, searchLayout,
                    searchContainer, noArticlesText, searchNewsList, noArticlesLogo, toolbar);
        }
        // id here is whichever of the six lookups failed first. For example, it is
        // R.id.search_news_list if the RecyclerView is absent while the progress view, container
        // and text were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
