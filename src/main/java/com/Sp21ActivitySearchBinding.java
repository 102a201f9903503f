/*
 * Holds the search screen's views, each looked up once by id in bind and kept in a final field, so
 * callers reach them without their own findViewById calls. inflate builds the layout, adds it to
 * the parent itself when asked, and hands the root to bind. bind checks the ids one by one and
 * throws at the first that is absent. The view model is the only field that changes after
 * construction, and its setter keeps the back image's click handler in step with it.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ru.belrolia.inosmi.search.viewmodel.InosmiSearchViewModel;
import ru.belrolia.radioSp21.textview.BoldSputnikTextView;
import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader5.ui.view.TagsView;
import ru.belrolia.reader5.ui.view.TryToReloadView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Plain view binding for sp21_activity_search, with the views of ActivitySearchBinding. Setting the
 * view model wires the back button to its onBackClick, as the data binding does.
 */
public final class Sp21ActivitySearchBinding implements ViewBinding {
    /**
     * Root of the layout and the value of getRoot; bind casts the given root to RelativeLayout, so
     * the layout's top view has to be one.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * The view with id searchBackButton; setViewModel puts its click handler here.
     */
    @NonNull
    public final RoundedImageView roundedImage;

    /**
     * Field names do not follow the ids: this one is contentContainer, and titleText below is
     * historyHeader.
     */
    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final BoldSputnikTextView titleText;

    @NonNull
    public final RelativeLayout resultsLayout;

    /**
     * Binding of the view with id noHistory, made by NoHistoryBinding.bind from that view.
     */
    @NonNull
    public final NoHistoryBinding emptyState;

    /**
     * topLayout is queryHistoryContainer and bottomLayout is queryHistoryList, both LinearLayouts.
     */
    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Binding of the view with id resultEmpty, made by SearchNoResultsBinding.bind.
     */
    @NonNull
    public final SearchNoResultsBinding errorState;

    @NonNull
    public final RecyclerView resultsList;

    /**
     * searchRepeat; scrollView below is tagsAndSuggestionsContainer and resultsList is
     * searchNewsList.
     */
    @NonNull
    public final TryToReloadView reloadView;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TagsView tagsView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Null until setViewModel is called; it does not take part in finding or holding the views.
     */
    @Nullable
    private InosmiSearchViewModel viewModel;

    /**
     * Stores the views exactly as given, with no lookups or checks; bind is the path that finds
     * and checks them.
     */
    public Sp21ActivitySearchBinding(@NonNull RelativeLayout rootLayout, @NonNull AppBarLayout appBar,
            @NonNull RoundedImageView roundedImage, @NonNull RelativeLayout headerLayout,
            @NonNull BoldSputnikTextView titleText, @NonNull RelativeLayout resultsLayout,
            @NonNull NoHistoryBinding emptyState, @NonNull LinearLayout topLayout,
            @NonNull LinearLayout bottomLayout, @NonNull SearchNoResultsBinding errorState,
            @NonNull RecyclerView resultsList, @NonNull TryToReloadView reloadView,
            @NonNull SearchView searchView, @NonNull NestedScrollView scrollView,
            @NonNull TagsView tagsView, @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.roundedImage = roundedImage;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.resultsLayout = resultsLayout;
        this.emptyState = emptyState;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.errorState = errorState;
        this.resultsList = resultsList;
        this.reloadView = reloadView;
        this.searchView = searchView;
        this.scrollView = scrollView;
        this.tagsView = tagsView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @Nullable
    public InosmiSearchViewModel getViewModel() {
        return viewModel;
    }

    /**
     * A null view model removes the back button's click handler.
     */
    public void setViewModel(@Nullable InosmiSearchViewModel viewModel) {
        this.viewModel = viewModel;
        if (viewModel == null) {
            roundedImage.setOnClickListener(null);
        } else {
            // The method reference becomes a View.OnClickListener, so onBackClick takes the
            // clicked View. The listener keeps this model until setViewModel is called again.
            roundedImage.setOnClickListener(viewModel::onBackClick);
        }
    }

    @NonNull
    public static Sp21ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Sp21ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to size the root's layout params; attaching is done by addView
        // below, so bind always gets the layout's own root.
        View root = inflater.inflate(R.layout.sp21_activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Sp21ActivitySearchBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        // Each break leaves this labelled block and skips the return, landing on the throw below;
        // the return is reached only when every lookup succeeded.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.searchBackButton;
            RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
            if (roundedImage == null) {
                break missingId;
            }
            id = R.id.contentContainer;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.historyHeader;
            BoldSputnikTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.searchResultsLayout;
            RelativeLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultsLayout == null) {
                break missingId;
            }
            id = R.id.noHistory;
            View emptyStateView = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateView == null) {
                break missingId;
            }
            // The nested binding runs its own lookups inside the noHistory view and may throw for
            // ids missing there.
            NoHistoryBinding emptyState = NoHistoryBinding.bind(emptyStateView);
            id = R.id.queryHistoryContainer;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }
            id = R.id.queryHistoryList;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.resultEmpty;
            View errorStateView = ViewBindings.findChildViewById(rootView, id);
            if (errorStateView == null) {
                break missingId;
            }
            SearchNoResultsBinding errorState = SearchNoResultsBinding.bind(errorStateView);
            id = R.id.searchNewsList;
            RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }
            id = R.id.searchRepeat;
            TryToReloadView reloadView = ViewBindings.findChildViewById(rootView, id);
            if (reloadView == null) {
                break missingId;
            }
            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }
            id = R.id.tagsAndSuggestionsContainer;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.tagsView;
            TagsView tagsView = ViewBindings.findChildViewById(rootView, id);
            if (tagsView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only with every view found; the cast of rootView fails with
            // ClassCastException if the root is not a RelativeLayout.
            return new Sp21ActivitySearchBinding((RelativeLayout) rootView, appBar, roundedImage,
                    headerLayout, titleText, resultsLayout, emptyState, topLayout, bottomLayout,
                    errorState, resultsList, reloadView, searchView, scrollView, tagsView, toolbar);
        }
        // getResourceName turns the failing id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
