/*
 * Shows the articles of one feed, whose id lives in the fragment arguments and in feedId, and
 * reacts to EventBus events on the main thread. onCreateView inflates the page, registers for
 * events and picks a layout manager and adapter from the feed id, the tablet flag and the
 * orientation. A SelectedNewsFragment event for this feed starts the refresh spinner and asks
 * ArticleLoader on a background thread to show the feed. An ArticleBundle event for this feed
 * fills either the virtual-layout card adapter (photolents on phones) or ArticleAdapter2, and an
 * empty bundle schedules a hint after one second. onDestroyView unregisters first and then
 * clearAll releases the list, the refresh layout and any pending hint.
 */
package com;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.ArticleShortBundle;
import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.feed.SelectedNewsFragment;
import ru.belrolia.reader4.event.feed.SetNewsToStart;
import ru.belrolia.reader4.event.settings.DoResetMain;
import ru.belrolia.reader4.event.settings.DoResetStyle;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import de.greenrobot.event.EventBus;
import androidx.core.content.ContextCompat;

/**
 * Страница с лентой новостей
 */

public class NewsFeedFragment extends BaseFragment {

    /**
     * Feed id compared case-insensitively with event feed ids; read from the arguments in onCreate
     * and replaced by changeFeedId.
     */
    public String feedId;

    /**
     * Set to this fragment's hashCode in onCreateView and handed to each NewsRefreshListener.
     */
    public int instanceId;

    /**
     * Copy of the last non-empty article list received, taken before the daynews regrouping edits
     * the bundle's own list.
     */
    public ArrayList<IArticle> articles;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Created on every onCreateView, but attached to the list only when the feed is not the phone
     * photolents feed.
     */
    public ArticleAdapter2 newsAdapter;
    public NewsRefreshListener refreshListener;
    /**
     * Pending hint runnable on the main handler, or null when none is queued; cancelHintShow
     * relies on this to remove it.
     */
    public Runnable showHintTask;
    /**
     * Non-null only for the phone photolents feed, and its presence decides which branch the
     * ArticleBundle handler fills.
     */
    public VirtualLayoutAdapter layoutAdapter;

    public NewsScrollListener scrollListener;

    public View backgroundView;
    public TextView hintView;
    public ImageView placeholderImage;
    public View emptyPlaceholder;

    /**
     * Resolved lazily in onResume from feedId and left null when the id is empty.
     */
    @Nullable
    public Feed currentFeed;

    public NewsFeedFragment() {
    }

    /**
     * Storing the id in the arguments lets onCreate read it back when the system recreates the
     * fragment.
     */
    public static NewsFeedFragment newInstance(String feedId) {

        Bundle args = new Bundle();
        args.putString("feedId", feedId);
        NewsFeedFragment fragment = new NewsFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The arguments are updated too, so a recreated fragment keeps the new id. The refresh
     * listener is rebuilt because it was created with the old id. swipeRefresh is set in
     * onCreateView and nulled by clearAll, so this must run while the view exists.
     */
    public void changeFeedId(String feedId) {
        this.feedId = feedId;
        getArguments().putString("feedId", this.feedId);
        refreshListener = new NewsRefreshListener(this.feedId, instanceId);
        swipeRefresh.setOnRefreshListener(refreshListener);
    }

    /**
     * Flushes the adapter data while the adapter is still attached, then detaches the scroll
     * listener and adapter and nulls the view fields, so later event handlers that check
     * recyclerView or swipeRefresh for null skip their view work.
     */
    public final void clearAll() {
        if (recyclerView != null) {
            doBugWorkAround();
            if (recyclerView.getAdapter() instanceof ArticleAdapter2) {
                ((ArticleAdapter2) recyclerView.getAdapter()).clearAll();
            }
            if (layoutAdapter != null) {
                layoutAdapter.clear();
            }

            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            recyclerView.setAdapter(null);

            recyclerView.removeAllViews();
            recyclerView = null;
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setOnRefreshListener(null);

            swipeRefresh.removeAllViews();
            swipeRefresh = null;
        }

        cancelHintShow();
    }

    /**
     * Stops any fling, drops pooled view holders, empties ArticleAdapter2 data and notifies the
     * adapter so no stale rows stay bound. The caller must ensure recyclerView is non-null.
     */
    public final void doBugWorkAround() {
        recyclerView.stopScroll();
        recyclerView.getRecycledViewPool().clear();

        if (recyclerView.getAdapter() instanceof ArticleAdapter2) {
            ((ArticleAdapter2) recyclerView.getAdapter()).clearData();
        }

        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedId = getArguments().getString("feedId");
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        new StringBuilder().append("onCreateView():").append(this);
        // A new id per view creation keys the refresh listener created below.
        instanceId = hashCode();

        // The check keeps a single registration when the view is created again for the same
        // fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        final View node = inflater.inflate(R.layout.fragment_page_news, container, false);
        emptyPlaceholder = node.findViewById(R.id.feed_empty_placeholder);
        hintView = (TextView) node.findViewById(R.id.feed_update_hint);
        placeholderImage = (ImageView) node.findViewById(R.id.feed_empty_placeholder_image_view);
        swipeRefresh = (SwipeRefreshLayout) node.findViewById(R.id.page_news_swipe_container);
        backgroundView = node.findViewById(R.id.bg_news_page);

        swipeRefresh.setColorSchemeResources(R.color.feed_progress_bar_color1, R.color.feed_progress_bar_color2, R.color.feed_progress_bar_color3);
        // The spinner comes to rest a third of the way down the screen, e.g. at 640 px on a 1920
        // px tall display.
        swipeRefresh.setProgressViewOffset(false, 0, DisplayUtils.getScreenHeight() / 3);

        // The listener survives view recreation, so one is built only on the first onCreateView or
        // after changeFeedId.
        if (refreshListener == null) {
            refreshListener = new NewsRefreshListener(feedId, instanceId);
        }

        swipeRefresh.setOnRefreshListener(refreshListener);

        recyclerView = (RecyclerView) node.findViewById(R.id.page_news_list);
        recyclerView.setHasFixedSize(true);

        // A maximum of zero keeps view holders of types 230 and 240 out of the shared pool, so
        // they are always created fresh.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(230, 0);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(240, 0);

        newsAdapter = new ArticleAdapter2(getContext(), 0);

        // Only phones use the card layout for photolents; on tablets that feed takes the plain
        // linear list below.
        boolean isPhotolentFeed = !DisplayUtils.isTablet() &&
                "photolents".equalsIgnoreCase(feedId);

        // These two feeds use a staggered grid on phones, with 2 spans in portrait and 3 in
        // landscape. On tablets they use a linear list, which gets a theme background and spacing
        // only in portrait.
        boolean setGridLayoutManager = ("infografika".equalsIgnoreCase(feedId)
                || "caricature".equalsIgnoreCase(feedId));

        if (setGridLayoutManager) {
            if (!DisplayUtils.isTablet()) {
                int spanCount = 2;
                if (DisplayUtils.getOrientation((Activity) getContext()) == ORIENTATION_LANDSCAPE)
                    spanCount = 3;

                final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
                layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dpToPx(78), spanCount));
            } else {
                //linear layout manager for tablet
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                if (DisplayUtils.getOrientation((Activity) getContext()) != ORIENTATION_LANDSCAPE) {
                    // Theme 0 selects the white-theme color and any other value the black-theme
                    // color, the same split updateThemeImpl uses.
                    if (ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) == 0) {
                        recyclerView.setBackgroundResource(R.color.media_cell_list_bg_w_theme);
                    } else {
                        recyclerView.setBackgroundResource(R.color.media_cell_list_bg_b_theme);
                    }

                    recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(54)));
                }
            }
            newsAdapter.setFeedId(feedId);
        } else {
            if (isPhotolentFeed) {
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
                // Lets the virtual layout keep 300 px of off-screen content laid out before
                // recycling it.
                layoutManager.setRecycleOffset(300);
                recyclerView.setLayoutManager(layoutManager);

                layoutAdapter = new VirtualLayoutAdapter(layoutManager, true);
                // Inserted at index 0 so this spacing is applied before any other decoration.
                recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(78)), 0);
                recyclerView.setAdapter(layoutAdapter);
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                newsAdapter.setFeedId(feedId);
            }
        }

        // Reused across view recreation, so the same listener object is added to each new
        // RecyclerView.
        if (scrollListener == null) {
            scrollListener = new NewsScrollListener();
        }

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(new ScrollAnalyticsListener());

        // Hit tracking is added only when the app config enables it.
        if (AppConfig.isArticleFeedCellTrackingEnabled2()) {
            recyclerView.addOnScrollListener(new HitTrackingScrollListener());
        }

        // The photolents branch has already attached layoutAdapter, so newsAdapter stays detached
        // there.
        if (!isPhotolentFeed) {
            newsAdapter.setHasStableIds(true);
            recyclerView.setAdapter(newsAdapter);
        }

        // Must come after the views above are looked up, because it writes to backgroundView,
        // placeholderImage and hintView.
        updateThemeImpl();

        return node;
    }

    @Override
    public void onDestroyView() {
        new StringBuilder().append("onDestroyView():").append(this);
        // Unregistering before clearAll nulls the views keeps event handlers from running against
        // a torn-down page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        clearAll();
        super.onDestroyView();
    }

    /**
     * Acts only while this page shows main or daynews: a settings_ordered_main value of 1 switches
     * it to main, and any other value switches it to daynews.
     */
    public void onEventMainThread(DoResetMain doResetMain) {
        if ("main".equalsIgnoreCase(feedId) || "daynews".equalsIgnoreCase(feedId)) {
            if (ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0) == 1) {
                changeFeedId("main");
            } else {
                changeFeedId("daynews");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lookup runs once; later resumes keep the stored feed.
        if (currentFeed == null && !TextUtils.isEmpty(feedId)) {
            currentFeed = AppConfig.findFeedById(feedId);
        }

        // Rebinds visible rows so changes made while paused, such as a theme change, are drawn.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Theme 0 picks the white-theme background and logo and any other value the black-theme ones.
     * The views come from onCreateView, so this must run after it. The theme is pushed to the
     * adapter and the hint text styling.
     */
    public final void updateThemeImpl() {
        int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

        int backgroundRes;
        int imageRes;
        if (theme == 0) {
            backgroundRes = R.color.feed_bg_w_theme;
            imageRes = R.drawable.ria_logo_placeholder_w_theme;
        } else {
            backgroundRes = R.color.feed_bg_b_theme;
            imageRes = R.drawable.ria_logo_placeholder_b_theme;
        }

        ColorDrawable background = new ColorDrawable(ContextCompat.getColor(backgroundView.getContext(), backgroundRes));
        backgroundView.setBackground(background);

        placeholderImage.setImageResource(imageRes);

        if (newsAdapter != null) {
            newsAdapter.setTheme(theme);
        }

        hintView.setTextColor(ThemeColors.articleTitleWithoutImageColor(getContext(), theme));
        hintView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        hintView.setTextSize(16);
    }

    /**
     * Cancelling first keeps at most one hint pending; the new one fires 1000 ms later on the main
     * handler.
     */
    public final void scheduleHintShow() {
        cancelHintShow();
        showHintTask = new Runnable() {
            @Override
            public void run() {
                showHint();
            }
        };

        ReaderApp.getInstance().getMainHandler().postDelayed(showHintTask, 1000);
    }

    public final void cancelHintShow() {
        if (showHintTask != null) {
            ReaderApp.getInstance().getMainHandler().removeCallbacks(showHintTask);
            showHintTask = null;
        }
    }

    /**
     * Handles a tab selection. Main and daynews swap ids first, so either of them answers to the
     * other's selection. Other feeds flush their list and stop. The selected feed shows the
     * spinner and the empty placeholder, then loads on a new thread.
     */
    public void onEventMainThread(SelectedNewsFragment selectedNewsFragment) {
        if (selectedNewsFragment == null) return;

        final ApiEngineHelper apiEngineHelper = ApiEngineHelper.getInstance();

        apiEngineHelper.getIntValue("settings_ordered_main", 0);


        // Example: this page holds daynews and main is selected, so changeFeedId("main") runs and
        // the equality test below then passes, and this page refreshes as main.
        if (("daynews".equalsIgnoreCase(feedId) && "main".equalsIgnoreCase(selectedNewsFragment.getFeedId())) ||
                ("daynews".equalsIgnoreCase(selectedNewsFragment.getFeedId()) && "main".equalsIgnoreCase(feedId))) {
            changeFeedId(selectedNewsFragment.getFeedId());

            if (recyclerView != null) {
                doBugWorkAround();
            }
        }

        // Pages that are not selected drop their bound data.
        if (!selectedNewsFragment.getFeedId().equalsIgnoreCase(feedId)) {
            if (recyclerView != null) {
                doBugWorkAround();
            }
            return;
        }

        // The placeholder and hidden hint are set only when starting a new refresh, not when one
        // is already running.
        if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(true);
            emptyPlaceholder.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.INVISIBLE);
        }

        // The loader runs off the main thread with mode 1 when settings_auto_update is true (the
        // default) and mode 2 otherwise; the feed id is read when the thread runs.
        Thread updateThread = new Thread() {
            @Override
            public void run() {
                super.run();
                int updateMode = ApiEngineHelper.getInstance().getBooleanValue("settings_auto_update", true)
                        ? 1
                        : 2;
                ArticleLoader.getInstance().showFeed(getFeedId(NewsFeedFragment.this), updateMode);
            }
        };
        updateThread.start();
    }

    /**
     * Bundles with no feed id or another feed's id are ignored. An empty list stops the spinner
     * and schedules the hint. A non-empty one hides the placeholder and fills whichever adapter
     * this page uses.
     */
    public void onEventMainThread(ArticleBundle articles) {
        if (articles == null) {
            return;
        }
        if (TextUtils.isEmpty(articles.getFeedId())) {
            return;
        }

        if (!articles.getFeedId().equalsIgnoreCase(feedId)) {
            return;
        }

        // The placeholder made visible at refresh start stays up, and the hint appears only after
        // the one-second delay.
        if (articles.getList() == null || articles.getList().isEmpty()) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }

            scheduleHintShow();
            return;
        }

        cancelHintShow();
        emptyPlaceholder.setVisibility(View.GONE);

        ArrayList<IArticle> converted = articles.getList();

        this.articles = new ArrayList<>(converted);

        // On phones, daynews items whose block id is sys_main_new are removed from the list
        // through the iterator and grouped into one ArticleShortBundle at position 0. Example:
        // items A, B(sys_main_new), C, D(sys_main_new) become [bundle(B, D), A, C]. No bundle is
        // added when none match.
        if (!DisplayUtils.isTablet() && "daynews".equalsIgnoreCase(feedId)) {
            ArticleShortBundle block = new ArticleShortBundle();

            Iterator<IArticle> articleIterator = articles.getList().iterator();
            while (articleIterator.hasNext()) {
                IArticle article = articleIterator.next();
                if (article instanceof ArticleShort) {
                    ArticleShort shortArticle = (ArticleShort) article;
                    if (shortArticle.getBlock() != null) {
                        if ("sys_main_new".equalsIgnoreCase(shortArticle.getBlock().getId())) {
                            articleIterator.remove();
                            block.addToBundle(shortArticle);
                        }
                    }
                }
            }

            if (!block.getBundle().isEmpty()) {
                articles.getList().add(0, block);
            }
        }

        // The loop removes articles from the bundle's list until it is empty, building cells in a
        // fixed order. The first cell is one wide card (type 1). Then it cycles: a column of up to
        // 3 (type 2), a 66.5/33.5 grid of up to 3 (type 3), then a 50/50 grid of up to 2 (type 4),
        // then back to the column, since index 4 shares the column branch. Example: 10 articles
        // give cells of 1, 3, 3, 2 and 1.
        if (layoutAdapter != null) {
            layoutAdapter.clear();
            layoutAdapter.notifyDataSetChanged();

            int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

            final int layoutWidth = DisplayUtils.getScreenWidth();

            List<VirtualLayoutAdapter.Item> items = new LinkedList<>();
            ArrayList<IArticle> bundle = articles.getList();

            int index = 0;
            int paddingLeftRight = DisplayUtils.dpToPx(24);
            int paddingTopBottom = DisplayUtils.dpToPx(6);
            while (bundle.size() > 0) {
                ArrayList<IArticle> currentArticles = new ArrayList<>();
                if (index == 0) {
                    GridHelper gridHelper = new GridHelper();
                    gridHelper.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);
                    // A 2:3 card across the padded width: on a 1080 px screen at 3x density the
                    // padding is 72 px, so the width is 936 and the height 624.
                    final int cellWidth = layoutWidth - paddingLeftRight * 2;
                    currentArticles.add(bundle.remove(0));

                    FeedCardCell cell = new FeedCardCell(getContext(),
                            gridHelper,
                            1,
                            new VirtualLayoutManager.LayoutParams(cellWidth, (int) (cellWidth / 3.f * 2.f)));
                    cell.setItems(currentArticles);
                    cell.setTheme(theme);

                    items.add(cell);
                    index = 1;
                } else if (index == 1 || index == 4) {
                    ColumnHelper columnHelper = new ColumnHelper();
                    columnHelper.setSpacing(5);
                    columnHelper.setFillHeight(false);
                    columnHelper.setFillWidth(false);
                    columnHelper.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

                    // The column cell also loses two 12 dp margins and its height is two ninths of
                    // its width: 1080 px at 3x gives 864 by 192.
                    final int cellWidth = (layoutWidth - (paddingLeftRight * 2) - (DisplayUtils.dpToPx(12) * 2));
                    final int cellHeight = (int) (cellWidth / 3.f * 2.f / 3.f);
                    if (bundle.size() > 2) {
                        currentArticles.add(bundle.remove(0));
                        currentArticles.add(bundle.remove(0));
                        currentArticles.add(bundle.remove(0));
                    } else if (bundle.size() > 1) {
                        currentArticles.add(bundle.remove(0));
                        currentArticles.add(bundle.remove(0));
                    } else {
                        currentArticles.add(bundle.remove(0));
                    }

                    FeedCardCell cell = new FeedCardCell(getContext(),
                            columnHelper,
                            2,
                            new VirtualLayoutManager.LayoutParams(cellWidth, cellHeight));

                    cell.setItems(currentArticles);
                    cell.setTheme(theme);
                    items.add(cell);
                    index = 2;
                } else if (index == 2) {
                    final GridHelper gridHelper = new GridHelper();
                    gridHelper.setColumnWeights(new float[]{66.5f, 33.5f});
                    gridHelper.setAspectRatio(Float.NaN); //always layout as big as the children
                    gridHelper.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                    final int cellWidth = layoutWidth - (paddingLeftRight * 2) - DisplayUtils.dpToPx(12);
                    // The height is a ninth of the width times two, doubled after the int cast: a
                    // width of 900 gives 200 and then 400.
                    final int cellHeight = (int) (cellWidth / 3.f * 2.f / 3.f) * 2;
                    if (bundle.size() > 2) {
                        currentArticles.add(bundle.remove(0));
                        currentArticles.add(bundle.remove(0));
                        currentArticles.add(bundle.remove(0));
                    } else if (bundle.size() > 1) {
                        currentArticles.add(bundle.remove(0));
                        currentArticles.add(bundle.remove(0));
                    } else {
                        currentArticles.add(bundle.remove(0));
                    }

                    FeedCardCell cell = new FeedCardCell(getContext(),
                            gridHelper,
                            3,
                            new VirtualLayoutManager.LayoutParams(cellWidth, cellHeight));
                    cell.setItems(currentArticles);
                    cell.setTheme(theme);
                    items.add(cell);

                    index = 3;
                } else if (index == 3) {
                    final GridHelper gridHelper = new GridHelper();
                    gridHelper.setColumnWeights(new float[]{50.0f, 50.f});
                    gridHelper.setAspectRatio(50);
                    gridHelper.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                    final int cellWidth = layoutWidth - (paddingLeftRight * 2) - DisplayUtils.dpToPx(12);
                    // The height is a third of the width, e.g. 900 by 300 at 3x density on a 1080
                    // px screen.
                    final int cellHeight = (int) (cellWidth / 3.0f);
                    if (bundle.size() > 1) {
                        currentArticles.add(bundle.remove(0));
                        currentArticles.add(bundle.remove(0));
                    } else {
                        currentArticles.add(bundle.remove(0));
                    }

                    FeedCardCell cell = new FeedCardCell(getContext(),
                            gridHelper,
                            4,
                            new VirtualLayoutManager.LayoutParams(cellWidth, cellHeight));
                    cell.setItems(currentArticles);
                    cell.setTheme(theme);
                    items.add(cell);

                    index = 4;
                }
            }

            // After the new cells are set, the list jumps back to the top and the virtual layout
            // manager is asked to adjust its layout.
            layoutAdapter.setItems(items);
            layoutAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            recyclerView.refreshDrawableState();
            ((VirtualLayoutManager) recyclerView.getLayoutManager()).runAdjustLayout();
        } else {
            if (newsAdapter != null) {
                // The list and the next-page flag go to ArticleAdapter2.
                newsAdapter.setData(articles.getList(), articles.isNextPage());
            }
        }

        // The spinner is stopped only after the list has been filled.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public void onEventMainThread(DoResetStyle doResetStyle) {
        updateThemeImpl();
    }

    /**
     * Returns the list to its first item.
     */
    public void onEventMainThread(SetNewsToStart event) {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Used by the update thread to read the fragment's feed id when the thread runs.
     */
    public static String getFeedId(NewsFeedFragment newsFeedFragment) {
        return newsFeedFragment.feedId;
    }

    /**
     * Runs from the delayed task posted by scheduleHintShow.
     */
    private void showHint() {
        hintView.setVisibility(View.VISIBLE);
    }

    @Nullable
    public Feed getCurrentFeed() {
        return currentFeed;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String toString() {
        // The feed id is included so log output tells pages apart.
        return "feedId:" + feedId + ", " + super.toString();
    }

    /**
     * Public entry to the same theme refresh that DoResetStyle events trigger.
     */
    public void updateTheme() {
        updateThemeImpl();
    }
}
