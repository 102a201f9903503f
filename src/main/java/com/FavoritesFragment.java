/*
 * Shows the user's favourite articles in a vertical RecyclerView and switches between list,
 * loading and empty views. onCreateView registers the fragment on the EventBus, reads the theme
 * setting once, hides the empty and loading views and builds the adapter. Each onResume creates a
 * new FavoriteBundle on a background thread and asks ApiEngineHelper to fetch favourites into it.
 * A FavoriteBundle event is applied only if it equals that bundle, and it fills the adapter.
 * onDestroyView unregisters from the bus, so later events no longer reach the views.
 */
package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent;
import ru.belrolia.reader4.event.favorite.FavoriteBundle;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader4.ui.view.ProgressView;
import androidx.annotation.NonNull;
import de.greenrobot.event.EventBus;

@SuppressWarnings("unused")
public class FavoritesFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public FavoriteAdapter adapter;
    public View bigProgressView;
    public ProgressIndicator progressIndicator;
    public ArrayList<IArticle> articles;
    /**
     * Replaced on every resume and used as a token: a FavoriteBundle event is applied only if it
     * equals the bundle last created here.
     */
    public FavoriteBundle favoriteBundle;
    public ImageView logoImage;
    /**
     * Read from "settings_theme" with default 0 in onCreateView and not reread later; in
     * applyTheme 0 selects ic_ria_logo_grey and any other value the _b_theme logo.
     */
    public int themeMode;

    public FavoritesFragment() {
        // Required empty public constructor
    }

    public TextView noArticlesText;

    public int pendingState;
    public FavoriteEmptyHelper emptyStateHelper;
    public FavoriteListHelper listHelper;


    public ProgressView progressView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Guarded because greenrobot EventBus throws if the same subscriber registers twice, for
        // example when the view is created again before onDestroyView has unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        themeMode = ApiEngineHelper.getInstance().getIntValue(
                "settings_theme",
                0);
        logoImage = view.findViewById(R.id.fragment_favorites_image_logo);
        noArticlesText = view.findViewById(R.id.fragment_favorites_no_articles_text_view);
        bigProgressView = view.findViewById(R.id.fragment_favorites_big_progress_view);
        // Must be built before hideLoading below, which calls stop on it.
        progressIndicator = new ProgressIndicator(bigProgressView, R.color.accent_color_w_theme);

        noArticlesText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        // These two calls touch only the logo, text and progress views, so they can run before the
        // RecyclerView and adapter exist; both leave the logo hidden.
        hideEmptyState();
        hideLoading();

        recyclerView = view.findViewById(R.id.fragment_favorites_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new FavoriteAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        onListReady();

        if (savedInstanceState == null && getArguments() != null) {
        }
        return view;
    }

    public final void onListReady() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so no event handler runs against views that
        // have been destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Ignored while the fragment is inactive or before onCreateView has made the adapter, since
     * applyTheme dereferences the adapter and the list view; it reapplies the stored themeMode
     * without rereading the setting.
     */
    public void onEventMainThread(DoResetStyle event) {
        if (!isFragmentActive()) {
            return;
        }

        if (adapter == null) {
            return;
        }

        applyTheme();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch runs on a new plain Thread on every resume, so the network or disk work stays
        // off the main thread while applyTheme below runs at once.
        new Thread() {
            @Override
            public void run() {
                super.run();
                favoriteBundle = new FavoriteBundle();
                ApiEngineHelper.getInstance().fetchFavoriteArticles(ReaderApp.getInstance(),
                        favoriteBundle);
            }
        }.start();
        applyTheme();
    }

    /**
     * Also hides the logo, which stays hidden unless showEmptyState or showLoading is called
     * afterwards.
     */
    public final void hideLoading() {
        progressIndicator.stop();
        logoImage.setVisibility(View.GONE);
        bigProgressView.setVisibility(View.GONE);

    }

    public final void hideEmptyState() {
        logoImage.setVisibility(View.GONE);
        if (noArticlesText != null) {
            noArticlesText.setVisibility(View.GONE);
        }
    }

    /**
     * The logo and the "no articles" text are always shown or hidden together.
     */
    public final void updateEmptyState(boolean empty) {
        if (empty) {
            showEmptyState();
        } else {
            hideEmptyState();
        }
    }

    public final void showEmptyState() {
        logoImage.setVisibility(View.VISIBLE);
        if (noArticlesText != null) {
            noArticlesText.setVisibility(View.VISIBLE);
        }
    }

    public final void showLoading() {
        logoImage.setVisibility(View.VISIBLE);
        bigProgressView.setVisibility(View.VISIBLE);
        progressIndicator.start();
    }


    /**
     * Needs onCreateView to have run, because it uses recyclerView, adapter and logoImage without
     * null checks.
     */
    public final void applyTheme() {
        recyclerView.setBackgroundColor(ThemeColors.favouritesListBgColor(getContext(), themeMode));

        adapter.setTheme(themeMode);

        int imageResId = themeMode == 0 ? R.drawable.ic_ria_logo_grey : R.drawable.ic_ria_logo_grey_b_theme;
        logoImage.setImageResource(imageResId);
    }

    /**
     * Events carrying any other bundle, including answers to requests from earlier resumes, are
     * dropped.
     */
    public void onEventMainThread(FavoriteBundle bundle) {
        if (!bundle.equals(favoriteBundle)) {
            return;
        }

        hideLoading();

        // A null or empty list becomes a new empty list, so articles is never null; for example a
        // bundle whose list is null gives articles = [] and the empty state is shown.
        if (bundle.getList() != null && !bundle.getList().isEmpty()) {
            articles = bundle.getList();
        } else {
            articles = new ArrayList<>();
        }
        updateEmptyState(articles.isEmpty());

        adapter.setData(articles);
        // The whole list is redrawn, because setData may replace every row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-checks the empty state against the adapter's current row count, so a count of 0 shows the
     * logo and text.
     */
    public void onEventMainThread(FavoriteOperationFinishedEvent event) {
        updateEmptyState(adapter.getItemCount() == 0);
    }
}
