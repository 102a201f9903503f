/*
 * Feeds a RecyclerView a mixed list of articles, ad wrappers, block items, spacers, a next-page
 * footer and an optional promo feed block. getItemViewType maps each item to an integer type using
 * its class, its ArticleShort type and block display type, search mode, the tablet flag and the
 * feed id. onCreateViewHolder builds a matching holder, and onBindViewHolder recomputes the type
 * and casts both item and holder by it. setData replaces the list, decides whether the trailing
 * footer's page already counts as loaded, and may add the promo block for the main section.
 * Binding the footer starts a connectivity check and a background page load once per page, and
 * binding the last item tracks a feed-end event once per setData.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.TemplateGoogleAdsWrapper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.ArticleShortBundle;
import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.data.article.NewsBlockTitleItem;
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem;
import ru.belrolia.reader4.data.article.NewsMainecoonBlockItem;
import ru.belrolia.reader4.data.article.NewsMunchkinBlockItem;
import ru.belrolia.reader4.data.article.NextPageItem;
import ru.belrolia.reader4.data.article.body.SpaceItem;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.data.hs.Section;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public class ArticleAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ArticleAdapterListener {

    public static final String TAG = "cy";

    /**
     * Also returned for out-of-range positions, null items and ArticleShort items with an empty
     * type. onCreateViewHolder turns it into an EmptyHolder over a bare View.
     */
    public static final int TYPE_UNKNOWN = 0;

    public static final int TYPE_EXTERNAL_NEWS = 10;

    public static final int TYPE_FIRST_NO_IMAGE = 20;

    public static final int TYPE_FIRST_WITH_IMAGE = 30;

    public static final int TYPE_MEDIA_NEWS = 40;

    public static final int TYPE_SEARCH_NEWS = 50;

    public static final int TYPE_HORIZONTAL_NEWS = 60;

    public static final int TYPE_MUNCHKIN_NEWS = 70;

    public static final int TYPE_MAINECOON_NEWS = 80;

    public static final int TYPE_FOOTER = 100;

    public static final int TYPE_SPACE = 110;

    public static final int TYPE_BLOCK_TITLE = 120;

    public static final int TYPE_MOST_COMMENTED = 130;

    public static final int TYPE_MOST_VIEWED = 140;

    public static final int TYPE_TABLET_NEWS = 150;

    public static final int TYPE_PHOTO_FLAT = 160;

    public static final int TYPE_MAIN_BUNDLE = 170;

    public static final int TYPE_URGENT = 180;

    public static final int TYPE_PROMO = 190;

    /**
     * Returned for TemplateGoogleAdsWrapper items, but neither onCreateViewHolder nor
     * onBindViewHolder has a branch for it. Such items therefore get the bare EmptyHolder and are
     * never bound.
     */
    public static final int TYPE_TEMPLATE_AD = 220;

    public ArrayList<IArticle> articles;

    /**
     * Every holder created by onCreateViewHolder, kept so setTheme can restyle holders that
     * already exist. clearData empties it.
     */
    public ArrayList<BaseViewHolder> viewHolders;

    /**
     * Int value from DisplayUtils.isLargeScreen, passed as-is to most holder constructors.
     */
    public int isLargeScreen;

    public int adPosition = -1;

    public Context context;

    public boolean isSearch;

    public boolean isTablet;

    /**
     * The NextPageItem that ended the latest list given to setData, or null when that list did not
     * end with one. startPreDownload reads it when the connectivity check reports back.
     */
    public NextPageItem nextPage;

    /**
     * True once setData judged the current page as already loaded or the footer bind started its
     * load. It stops later footer binds from starting a second load.
     */
    public boolean nextPageLoaded;

    @Nullable
    public String feedId;

    /**
     * Set when the last non-footer item is bound so the feed-end event is tracked at most once.
     * Only setData clears it.
     */
    public boolean feedLoading = false;

    // Ads variables
    public LinkedHashMap<Integer, IArticle> adsByPosition;

    public SparseIntArray adPositions;
    // end Ads variables

    @MediaType2
    public int articleParentSource = 0; // article parent source

    /**
     * Starts from the settings_theme value (default 0) and is pushed to holders on creation, on
     * several binds and in setTheme.
     */
    public int theme;

    /**
     * Id of the last ArticleShort seen by setData. It tells whether a new list ends on the same
     * article as the previous one.
     */
    public String lastArticleId;

    /**
     * Index where insertFeedBlock last put the promo item; removeFeedBlock removes the item at
     * this index.
     */
    public int feedBlockPosition = 1;

    /**
     * The context is cast to Activity for DisplayUtils.isLargeScreen, so any other Context type
     * throws ClassCastException here.
     */
    public ArticleAdapter2(Context context, @MediaType2 int articleType) {
        this.context = context;
        isLargeScreen = DisplayUtils.isLargeScreen((Activity) context);
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        articles = new ArrayList<>();
        viewHolders = new ArrayList<>();
        isTablet = DisplayUtils.isTablet();

        adsByPosition = new LinkedHashMap<>();
        adPositions = new SparseIntArray();
        articleParentSource = articleType;
    }

    /**
     * NativeAdsWrapper entries are first removed through the iterator, then the final clear drops
     * every other entry. Both ad maps end up empty and adPosition becomes 0.
     */
    public void clearAds() {
        adPositions.clear();
        Iterator<Map.Entry<Integer, IArticle>> iterator = adsByPosition.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, IArticle> entry = iterator.next();
            if (entry.getValue() instanceof NativeAdsWrapper) {
                NativeAdsWrapper adsWrapper = (NativeAdsWrapper) entry.getValue();

                iterator.remove();
            }
        }
        adsByPosition.clear();
        adPosition = 0;
    }

    /**
     * Afterwards articles is null, so getItemCount and getItemId return 0. However, getItem,
     * getItemViewType's list reads in onBindViewHolder, and setData would throw
     * NullPointerException.
     */
    public void clearAll() {
        clearData();
        articles = null;
        context = null;
    }

    public void clearData() {
        if (articles != null) {
            articles.clear();
        }
        if (viewHolders != null) {
            viewHolders.clear();
        }
    }

    @Override
    @Nullable
    public IArticle getItem(int position) {
        // Positions at or past the end give null; a negative position still reaches ArrayList.get
        // and throws.
        if (articles.size() > position) {
            return articles.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Null only after clearAll.
        if (articles == null) {
            return 0;
        }
        return articles.size();
    }

    @Override
    public long getItemId(int position) {
        if (articles == null) {
            return 0;
        }
        // The id is the item's hashCode, so two items with equal hash codes share an id. An
        // out-of-range position throws.
        IArticle article = articles.get(position);
        return article.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Guards the same null list and end-of-list cases as getItem, so binds on stale positions
        // fall through to the bare holder.
        if (articles == null || position >= articles.size()) {
            return TYPE_UNKNOWN;
        }

        IArticle article = articles.get(position);
        if (article == null) {
            return TYPE_UNKNOWN;
        }
        // The class checks run in this order, and an item matching several takes the first.
        // NativeAdsWrapper reports its own number; the bind and create code handle 230 and 240 for
        // it.
        if (article instanceof NativeAdsWrapper) {
            return ((NativeAdsWrapper) article).getIntType();
        } else if (article instanceof ArticleShortBundle) {
            return TYPE_MAIN_BUNDLE;
        } else if (article instanceof SpaceItem) {
            return TYPE_SPACE;
        } else if (article instanceof TemplateGoogleAdsWrapper) {
            return TYPE_TEMPLATE_AD;
        } else if (article instanceof NewsBlockTitleItem) {
            return TYPE_BLOCK_TITLE;
        } else if (article instanceof NewsHorizontalBlockItem) {
            return TYPE_HORIZONTAL_NEWS;
        } else if (article instanceof NewsMunchkinBlockItem) {
            return TYPE_MUNCHKIN_NEWS;
        } else if (article instanceof NewsMainecoonBlockItem) {
            return TYPE_MAINECOON_NEWS;
        } else {
            // In search mode, every remaining item becomes either a search row or, for
            // NextPageItem, the footer. The urgent, first-item, media and promo rules are skipped.
            if (isSearch) {
                if (article instanceof NextPageItem) {
                    return TYPE_FOOTER;
                } else {
                    return TYPE_SEARCH_NEWS;
                }
            } else if (article instanceof ArticleShort && ((ArticleShort) article).getBlock() != null
                    && ((ArticleShort) article).getBlock().getStyle() != null
                    && "cheetah".equalsIgnoreCase(((ArticleShort) article).getBlock().getStyle().getDisplayType())) {
                return TYPE_URGENT;
            } else if (position == 0 && article instanceof ArticleShort) {
                ArticleShort articleShort = (ArticleShort) article;
                String type = articleShort.getType();
                boolean isTablet = DisplayUtils.isTablet();
                if (articleShort.getCover() == null) {
                    return TYPE_FIRST_NO_IMAGE;
                } else {
                    if ("cartoon".equalsIgnoreCase(type)
                            || "infographics".equalsIgnoreCase(type)
                            || "visual_journalism_black".equalsIgnoreCase(type)) {
                        return TYPE_MEDIA_NEWS;
                    } else {
                        return TYPE_FIRST_WITH_IMAGE;
                    }
                }
            } else if (article instanceof ArticleShort) {
                ArticleShort articleShort = (ArticleShort) article;
                String type = articleShort.getType();
                // An empty type makes the item unknown before its block style is even looked at.
                if (TextUtils.isEmpty(type)) {
                    return TYPE_UNKNOWN;
                }
                // The block display types most_commented and most_viewed take precedence over the
                // article type.
                if (articleShort.getBlock() != null && articleShort.getBlock().getStyle() != null) {
                    String blockType = articleShort.getBlock().getStyle().getDisplayType();
                    if ("most_commented".equalsIgnoreCase(blockType)) {
                        return TYPE_MOST_COMMENTED;
                    } else if ("most_viewed".equalsIgnoreCase(blockType)) {
                        return TYPE_MOST_VIEWED;
                    }
                }
                // Uses the field isTablet. On a tablet, the five media types give TYPE_MEDIA_NEWS
                // and every other type gives TYPE_EXTERNAL_NEWS. On a phone, external gives
                // TYPE_EXTERNAL_NEWS, the infografika or caricature feeds make anything else
                // media, photobook gives TYPE_PHOTO_FLAT and the rest TYPE_TABLET_NEWS. For
                // example, a video article on a phone in another feed becomes TYPE_TABLET_NEWS.
                if (isTablet
                        && ("cartoon".equalsIgnoreCase(type)
                        || "infographics".equalsIgnoreCase(type)
                        || "visual_journalism_black".equalsIgnoreCase(type)
                        || "video".equalsIgnoreCase(type)
                        || "photobook".equalsIgnoreCase(type))) {
                    return TYPE_MEDIA_NEWS;
                } else if ("external".equalsIgnoreCase(type)) {
                    return TYPE_EXTERNAL_NEWS;
                } else if (!isTablet) {
                    if ("infografika".equalsIgnoreCase(feedId) || "caricature".equalsIgnoreCase(feedId)) {
                        return TYPE_MEDIA_NEWS;
                    } else if ("photobook".equalsIgnoreCase(type)) {
                        return TYPE_PHOTO_FLAT;
                    } else {
                        return TYPE_TABLET_NEWS;
                    }
                } else {
                    return TYPE_EXTERNAL_NEWS;
                }
            } else if (article instanceof NextPageItem) {
                return TYPE_FOOTER;
            } else if (article instanceof FeedBlockItem) {
                return TYPE_PROMO;
            }
        }
        return TYPE_UNKNOWN;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        // Reads the item directly, so the position must be inside the list.
        IArticle article = articles.get(position);
        int type = getItemViewType(position);

        // When the last item is bound and it is not the footer, the feed-end event is sent with
        // the feed and section titles lowercased. The flag stays set until the next setData even
        // when no FeedInfo or titles are found, so no retry happens.
        if (type != TYPE_FOOTER && position + 1 == articles.size() && !feedLoading && !TextUtils.isEmpty(feedId)) {
            feedLoading = true;
            FeedInfo info = AppConfig.findFeed(feedId);
            if (info != null && info.section != null && info.feed != null
                    && !TextUtils.isEmpty(info.feed.getTitle()) && !TextUtils.isEmpty(info.section.getTitle())) {
                AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                        .setFeed(info.feed.getTitle().toLowerCase())
                        .setSection(info.section.getTitle().toLowerCase())
                        .build();
                AnalyticsTracker.getInstance().trackEvent(
                        ReaderApp.getInstance(),
                        "FeedReachTheEnd",
                        event
                );
            }
        }
        // Most branches bind only when both holder and item have the expected classes and skip
        // silently otherwise. The space, block title, horizontal, munchkin, mainecoon and promo
        // branches cast directly and throw ClassCastException on a mismatch.
        if (type == TYPE_EXTERNAL_NEWS) {
            if (viewHolder instanceof NewsItemHolder && article instanceof ArticleShort) {
                NewsItemHolder itemHolder = (NewsItemHolder) viewHolder;
                itemHolder.setTheme(theme);
                itemHolder.onBind((ArticleShort) article, position);
            }
        } else if (type == TYPE_TABLET_NEWS) {
            if (viewHolder instanceof TabletNewsHolder && article instanceof ArticleShort) {
                TabletNewsHolder itemHolder = (TabletNewsHolder) viewHolder;
                itemHolder.onBind((ArticleShort) article, position);
            }
        } else if (type == TYPE_URGENT) {
            if (viewHolder instanceof UrgentArticleViewHolder && article instanceof ArticleShort) {
                UrgentArticleViewHolder holder = (UrgentArticleViewHolder) viewHolder;
                holder.onBind((ArticleShort) article, position);
            }
        } else if (type == TYPE_PHOTO_FLAT) {
            if (viewHolder instanceof PhotoFlatHolder && article instanceof ArticleShort) {
                PhotoFlatHolder itemHolder = (PhotoFlatHolder) viewHolder;
                itemHolder.onBind((ArticleShort) article, position);
            }
        } else if (type == TYPE_MAIN_BUNDLE) {
            if (viewHolder instanceof MainBundleViewHolder && article instanceof ArticleShortBundle) {
                MainBundleViewHolder itemHolder = (MainBundleViewHolder) viewHolder;
                itemHolder.onBind((ArticleShortBundle) article, position);
            }
        } else if (type == TYPE_SEARCH_NEWS) {
            if (viewHolder instanceof NewsSearchViewHolder && article instanceof ArticleShort) {
                NewsSearchViewHolder itemHolder = (NewsSearchViewHolder) viewHolder;
                itemHolder.onBind((ArticleShort) article, position);
            }
        } else if (type == TYPE_MOST_COMMENTED || type == TYPE_MOST_VIEWED) {
            if (viewHolder instanceof CommentedViewedHolder && article instanceof ArticleShort) {
                CommentedViewedHolder itemHolder = (CommentedViewedHolder) viewHolder;
                itemHolder.onBind((ArticleShort) article, position, type == TYPE_MOST_COMMENTED);
            }
        } else if (type == 230 || type == 240) {
            if (viewHolder instanceof NativeAdViewHolder && article instanceof NativeAdsWrapper) {
                NativeAdViewHolder adViewHolder = (NativeAdViewHolder) viewHolder;
                adViewHolder.setTheme(theme);
                adViewHolder.onBind((NativeAdsWrapper) article, position);
            }
        } else if (type == TYPE_FIRST_NO_IMAGE) {
            if (viewHolder instanceof NewsArticleViewHolder && article instanceof ArticleShort) {
                NewsArticleViewHolder itemHolder = (NewsArticleViewHolder) viewHolder;
                itemHolder.onBind((ArticleShort) article, position);
            }
        } else if (type == TYPE_MEDIA_NEWS) {
            if (viewHolder instanceof MediaNewsHolder && article instanceof ArticleShort) {
                MediaNewsHolder itemHolder = (MediaNewsHolder) viewHolder;
                itemHolder.onBind((ArticleShort) article, position);
            }
        } else if (type == TYPE_FIRST_WITH_IMAGE) {
            if (viewHolder instanceof FirstWithImageHolder && article instanceof ArticleShort) {
                FirstWithImageHolder itemHolder = (FirstWithImageHolder) viewHolder;
                itemHolder.onBind((ArticleShort) article, position);
            }
        } else if (type == TYPE_SPACE) {
            EmptyHolder itemHolder = (EmptyHolder) viewHolder;
            itemHolder.setTheme(theme);
            itemHolder.onBind((SpaceItem) article);
        } else if (type == TYPE_BLOCK_TITLE) {
            BlockTitleHolder itemHolder = (BlockTitleHolder) viewHolder;
            itemHolder.setTheme(theme);
            itemHolder.onBind((NewsBlockTitleItem) article);
        } else if (type == TYPE_HORIZONTAL_NEWS) {
            HorizontalNewsViewHolder itemHolder = (HorizontalNewsViewHolder) viewHolder;
            itemHolder.setTheme(theme);
            itemHolder.onBind((NewsHorizontalBlockItem) article);
        } else if (type == TYPE_MUNCHKIN_NEWS) {
            MunchkinNewsViewHolder itemHolder = (MunchkinNewsViewHolder) viewHolder;
            itemHolder.setTheme(theme);
            itemHolder.onBind((NewsMunchkinBlockItem) article);
        } else if (type == TYPE_MAINECOON_NEWS) {
            MainecoonNewsViewHolder itemHolder = (MainecoonNewsViewHolder) viewHolder;
            itemHolder.setTheme(theme);
            itemHolder.onBind((NewsMainecoonBlockItem) article);
        } else if (type == TYPE_FOOTER) {
            if (viewHolder instanceof FooterViewHolder && article instanceof NextPageItem) {
                // The first bind of a footer with a pending page starts the load. Setting the flag
                // at once keeps rebinds, including the refresh that startPreDownload triggers,
                // from starting another.
                if (!nextPageLoaded && nextPage != null) {
                    startPreDownload(position);
                    nextPageLoaded = true;
                }
                FooterViewHolder itemHolder = (FooterViewHolder) viewHolder;
                itemHolder.onBind((NextPageItem) article, position);
            }
        } else if (type == TYPE_PROMO) {
            PromoBannerHolder itemHolder = (PromoBannerHolder) viewHolder;
            itemHolder.setTheme(theme);
            itemHolder.bindFeedBlock((FeedBlockItem) article);
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Any type without a branch, including TYPE_UNKNOWN and TYPE_TEMPLATE_AD, gets an
        // EmptyHolder over a bare View.
        BaseViewHolder viewHolder;
        if (viewType == TYPE_EXTERNAL_NEWS) {
            viewHolder = new NewsItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_adapter,
                    parent, false), isLargeScreen);
        } else if (viewType == TYPE_TABLET_NEWS) {
            viewHolder = new TabletNewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablet_news_adapter,
                    parent, false), isLargeScreen);
        } else if (viewType == TYPE_FIRST_NO_IMAGE) {
            // Tablets get item_news_first_without_image_adapter and other devices get
            // item_tablet_news_first_without_image_adapter.
            int layoutId = isTablet ? R.layout.item_news_first_without_image_adapter :
                    R.layout.item_tablet_news_first_without_image_adapter;
            viewHolder = new NewsArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId,
                    parent, false), isLargeScreen);
        } else if (viewType == TYPE_MAIN_BUNDLE) {
            viewHolder = new MainBundleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablet_main_first_news_adapter,
                    parent, false), isLargeScreen);
        } else if (viewType == TYPE_URGENT) {
            viewHolder = new UrgentArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_urgent_adapter,
                    parent, false), isLargeScreen);
        } else if (viewType == TYPE_FIRST_WITH_IMAGE) {
            viewHolder = new FirstWithImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_first_with_image_adapter,
                    parent, false), isLargeScreen);
        } else if (viewType == TYPE_MOST_COMMENTED || viewType == TYPE_MOST_VIEWED) {
            viewHolder = new CommentedViewedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_commented_viewed,
                    parent, false), isLargeScreen);
        } else if (viewType == TYPE_MEDIA_NEWS) {
            viewHolder = new MediaNewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_news_adapter,
                    parent, false), isLargeScreen);
        } else if (viewType == TYPE_FOOTER) {
            viewHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_footer_adapter,
                    parent, false));
        } else if (viewType == 230 || viewType == 240) {
            // The third ArticleAdView argument is true only for type 240.
            ArticleAdView adView = new ArticleAdView(parent.getContext(), false, viewType == 240);
            viewHolder = new NativeAdViewHolder(adView);
        } else if (viewType == TYPE_SEARCH_NEWS) {
            viewHolder = new NewsSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_search_adapter,
                    parent, false), isLargeScreen);
        } else if (viewType == TYPE_SPACE) {
            viewHolder = new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_space,
                    parent, false));
        } else if (viewType == TYPE_BLOCK_TITLE) {
            viewHolder = new BlockTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_block_title,
                    parent, false));
        } else if (viewType == TYPE_HORIZONTAL_NEWS) {
            viewHolder = new HorizontalNewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_horizontal,
                    parent, false));
        } else if (viewType == TYPE_MUNCHKIN_NEWS) {
            viewHolder = new MunchkinNewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_munchkin_sputnik,
                    parent, false));
        } else if (viewType == TYPE_MAINECOON_NEWS) {
            viewHolder = new MainecoonNewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_mainecoon_sputnik,
                    parent, false));
        } else if (viewType == TYPE_PHOTO_FLAT) {
            viewHolder = new PhotoFlatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablet_photo_flat_news_adapter,
                    parent, false), isLargeScreen);
        } else if (viewType == TYPE_PROMO) {
            // The promo holder's close callback removes the feed block from the list.
            viewHolder = new PromoBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_promo,
                    parent, false), this::onFeedCloseClick);
        } else {
            viewHolder = new EmptyHolder(new View(parent.getContext()));
        }

        // Every created holder is recorded so setTheme can reach it. The list only grows until
        // clearData empties it.
        if (!this.viewHolders.contains(viewHolder)) {
            this.viewHolders.add(viewHolder);
        }

        // Theme and parent source are applied after construction, so every branch, including the
        // fallback, gets them.
        viewHolder.setTheme(theme);
        viewHolder.setArticleParentSource(articleParentSource);
        return viewHolder;
    }

    public void setData(ArrayList<IArticle> articleArray) {
        setData(articleArray, false);
    }

    /**
     * The second argument is not read; setData works out nextPageLoaded itself.
     */
    public void setData(ArrayList<IArticle> articleArray, boolean nextPageIsLoaded) {
        // The given items are copied into the existing list, so the caller may reuse its list.
        // Clearing feedLoading lets the feed-end event fire again for the new data.
        articles.clear();
        articles.addAll(articleArray);

        boolean isNextPageLoaded = false;
        feedLoading = false;

        boolean savedArticle = false;
        boolean attemptSaveArticle = false;
        // Finds the last ArticleShort that is not a NextPageItem and stops there. If its id equals
        // lastArticleId, the list ends where the previous one did; otherwise lastArticleId moves
        // to this id.
        ListIterator<IArticle> reverseIterator = articleArray.listIterator(articleArray.size());
        while (reverseIterator.hasPrevious()) {
            IArticle item = reverseIterator.previous();
            if (item instanceof ArticleShort && !(item instanceof NextPageItem)) {
                attemptSaveArticle = true;
                if (lastArticleId != null && lastArticleId.equalsIgnoreCase(((ArticleShort) item).getId())) {
                    savedArticle = true;
                } else {
                    lastArticleId = ((ArticleShort) item).getId();
                }
                break;
            }
        }

        // With a trailing NextPageItem, the page counts as loaded in three cases: when no article
        // was found before it, when the last article is unchanged, or when the footer's id equals
        // the stored nextPage id. For example, a list ending in a new article plus a footer with a
        // new id leaves nextPageLoaded false, so the next footer bind starts the load.
        if (!articleArray.isEmpty() && articleArray.get(articleArray.size() - 1) instanceof NextPageItem) {
            if (!attemptSaveArticle || savedArticle) {
                isNextPageLoaded = true;
            } else {
                if (nextPage != null && nextPage.getId().equalsIgnoreCase(((NextPageItem) articleArray.get(articleArray.size() - 1)).getId())) {
                    isNextPageLoaded = true;
                }
            }
            nextPageLoaded = isNextPageLoaded;
            nextPage = (NextPageItem) articleArray.get(articleArray.size() - 1);
        } else {
            nextPage = null;
            nextPageLoaded = false;
        }
        // Only feeds whose section id is main get the promo block. It is inserted after the copy
        // and before the single notifyDataSetChanged, so no separate notification is needed.
        if (feedId != null) {
            FeedInfo info = AppConfig.findFeed(feedId);
            if (info != null) {
                Section section = info.section;
                if (section != null && "main".equalsIgnoreCase(section.getId())) {
                    insertFeedBlock();
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setFeedId(@Nullable String feed) {
        this.feedId = feed;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    /**
     * Checks connectivity asynchronously; with a connection, it marks the page in progress,
     * refreshes the list, and loads the page on a new thread through ArticleLoader. The nextPage
     * field is read when the check reports back rather than at call time, so a setData in between
     * changes which page is loaded.
     */
    public final void startPreDownload(final int position) {
        InternetChecker checker = new InternetChecker(new InternetChecker.NetworkCheckCallback() {

            @Override
            public void onResult(Boolean internetExists) {
                final NextPageItem page = nextPage;
                if (internetExists && page != null) {
                    page.setInProgress(true);
                    // The page and its id are captured now. The query value is read from that
                    // page when the thread runs.
                    final String theComplexId = page.getComplexId();
                    // The refresh rebinds the footer so it can show the in-progress state.
                    // nextPageLoaded is already true by then, so this bind does not start another
                    // load.
                    notifyDataSetChanged();

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            ArticleLoader.getInstance().loadNextPage(theComplexId, page.getQueryValue());
                        }
                    }.start();
                }
            }
        });
        checker.execute("inetChecker", new Void[]{null});
    }

    /**
     * Does nothing without a promo feed or with an empty list, and sends no notification itself.
     * With view types urgent, urgent, regular, the item lands at index 2. With a single item, or
     * when every index from 1 is urgent, it goes at index 1.
     */
    public void insertFeedBlock() {
        Feed feed = PromoBannerHolder.getFeed();
        if (feed != null && !articles.isEmpty()) {
            feedBlockPosition = 1;
            // first position from index 1 that does not hold an urgent item
            for (int i = 0; i < articles.size(); i++) {
                if (feedBlockPosition <= i && getItemViewType(i) != TYPE_URGENT) {
                    feedBlockPosition = i;
                    break;
                }
            }
            articles.add(feedBlockPosition, new FeedBlockItem(feed.getId(), feed.getUrl()));
        }
    }

    /**
     * Precondition: the promo item still sits at feedBlockPosition. The index is not checked
     * against the item's class before removal.
     */
    public final void removeFeedBlock() {
        articles.remove(feedBlockPosition);
        notifyDataSetChanged();
    }

    /**
     * Pushes the theme to every recorded holder, then rebinds everything, because several bind
     * branches call setTheme with the field.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        if (viewHolders != null) {
            for (BaseViewHolder holder : viewHolders) {
                holder.setTheme(this.theme);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The clicked view is ignored; any close click removes the block at feedBlockPosition.
     */
    private void onFeedCloseClick(View v) {
        removeFeedBlock();
    }
}
