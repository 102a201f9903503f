/*
 * Supplies RecyclerView rows for an article body built from IBodyItem entries. Each item's integer
 * type, and for some items its content, is mapped to a view type, the matching holder is inflated,
 * and the item is bound with the current theme. setData loads the items and turns ad stub entries
 * into ad wrappers. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the
 * same view-type numbers; a number none of them handles gets an empty view. The instance registers
 * with the default EventBus when built, patches the shared items list when like/dislike, poll,
 * reactions or recommendation results arrive, and stops listening only in close().
 */
package com;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ListIterator;

import de.greenrobot.event.EventBus;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.HtmlAdsWrapper;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.article.Author;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.body.BaseBodyItem;
import ru.belrolia.reader4.data.article.body.BaseSimilarRelapItem;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.data.article.body.CommentsBodyItem;
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem;
import ru.belrolia.reader4.data.article.body.EpisodeBodyItem;
import ru.belrolia.reader4.data.article.body.EpisodeBodyItemKt;
import ru.belrolia.reader4.data.article.body.EventBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalBaseBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalInstagramBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalPlaybuzzBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalStubBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalTwBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalVkBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.reader4.data.article.body.Incision;
import ru.belrolia.reader4.data.article.body.LeadBodyItem;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.reader4.data.article.body.Poll;
import ru.belrolia.reader4.data.article.body.QuoteItem;
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;
import ru.belrolia.reader4.data.article.body.RelapAdsItem;
import ru.belrolia.reader4.data.article.body.RelapArticleItem;
import ru.belrolia.reader4.data.article.body.RelapTitleItem;
import ru.belrolia.reader4.data.article.body.SeparatorItem;
import ru.belrolia.reader4.data.article.body.SpaceItem;
import ru.belrolia.reader4.data.article.body.StubAdsItem;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.data.article.body.TitleItem;
import ru.belrolia.reader4.event.IncomeReactionsResult;
import ru.belrolia.reader4.event.RebindPollResult;
import ru.belrolia.reader4.event.like_dislike.IncomeLikeDislikeResult;
import ru.belrolia.reader4.holder.article.RelapItemHolder;
import ru.belrolia.reader4.relap.RelapRecommendationIncomeEvent;
import ru.belrolia.reader5.holder.article.ArticleQuoteItemHolder;
import ru.belrolia.reader5.holder.article.ArticleSeparatorItemHolder;
import ru.belrolia.reader5.holder.article.ArticleYoutubeItemHolder;
import ru.belrolia.reader5.holder.article.QuizImageItemHolder;

public class ArticleBodyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept for the adapter's lifetime; the holders inflate from the parent view group's context
     * instead, so this field is not what the layouts use.
     */
    public final Context context;
    /**
     * The live row list. It is replaced in place by setData, event handlers, and recommendation
     * insertion, and handed whole to some holders during binding, so positions must stay in step
     * with the notify calls made on it.
     */
    public ArrayList<IBodyItem> items;
    /**
     * Holders that setTheme2 re-themes at once, before the full rebind. This adapter only clears
     * and reads it; nothing here adds to it.
     */
    public ArrayList<BaseBodyViewHolder> themedHolders;
    /**
     * Filled by onCreateViewHolder with every created holder that implements CloseableHolder, and
     * emptied by close(). Entries are never removed while the adapter lives, so it grows with the
     * number of such holders created.
     */
    public ArrayList<CloseableHolder> closeableHolders = new ArrayList<>();
    public LinkedHashMap<Integer, NativeAdsWrapper> adsCache;

    /**
     * The theme value passed to every holder's setTheme on bind. It starts from the stored
     * settings and is changed by setTheme2.
     */
    public int theme;
    /**
     * Decides isPhotobook(), which is copied into media holders as they bind.
     */
    public String articleType = null;
    public ArrayList<MediaHolder> mediaHolders = new ArrayList<>();
    /**
     * The pager position handed to the headline image pager holder on its next bind; it is set
     * through setSelectedMedia.
     */
    public int selectedMediaPos = 0;

    /**
     * Reads the saved theme setting, defaulting to 0 when it is absent. Registration is guarded by
     * isRegistered, so building the adapter cannot register it twice, and it stays subscribed
     * until close() is called.
     */
    public ArticleBodyAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        themedHolders = new ArrayList<>();
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adsCache = new LinkedHashMap<>();
    }


    /**
     * Empties the row list and the themed-holder list but sends no notify call, so a caller that
     * keeps the view attached must call notifyDataSetChanged itself before the next layout.
     */
    public void clearData() {
        if(items != null)
            items.clear();
        if(themedHolders != null)
            themedHolders.clear();
    }

    /**
     * Calls close() on each tracked holder, skipping null entries, then forgets them all.
     * Unregistering here means no more onEventMainThread calls reach this adapter, so a list
     * updated after this point will not see like, poll, reaction or recommendation results.
     */
    public void close() {
        if (closeableHolders != null) {
            for (CloseableHolder closeableHolder : closeableHolders)
                if (closeableHolder != null) closeableHolder.close();
            closeableHolders.clear();
        }

        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        if (items == null)
            return 0;

        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode widened to long, so two equal items get the same id. A
        // null entry at this position throws a NullPointerException.
        return items == null ? 0 : items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end, or a null entry, yields 0. No creation case handles 0, so such
        // rows get an empty placeholder view.
        if (items != null && position < items.size()) {
            IBodyItem item = items.get(position);
            if (item == null)
                return 0;

            // headline: shown as an image pager when it has a cover, else as a plain title
            if (item.getIntType() == 330) {
                if(((HeadlineBodyItem) item).getCover() != null)
                    return 80;

                return 100;
            } else if (item.getIntType() == 30) {
                // media block: the view type depends on the first media's type
                ArrayList<Media> medias = ((BodyItem) item).getMedias();
                // A media block with no usable first media also falls to 0 and shows as an empty
                // view; only the first entry in the list is inspected.
                if (medias == null)
                    return 0;
                if (medias.isEmpty())
                    return 0;

                Media media = medias.get(0);
                if (media == null)
                    return 0;

                // For example, a BodyItem of type 30 whose first media has type 40 returns 120,
                // which onCreateViewHolder turns into a gif holder. A first media of type 10 or 20
                // shares 30 with the media holder.
                if (media.getType() == 10 || media.getType() == 20)
                    return 30;
                else if (media.getType() == 30)
                    return 110;
                else if (media.getType() == 40)
                    return 120;
                return 0;
            } else if (item.getIntType() == 420
                    && !TextUtils.isEmpty(((EpisodeBodyItem) item).getSourceUrl())) {
                // an episode with a source is shown with the audio holder
                return 110;
            }
            // Any other item uses its own integer type as the view type. Types with no case in
            // onCreateViewHolder, such as an episode with an empty source URL (420), get an empty
            // view and are not bound.
            return item.getIntType();
        }
        return 0;
    }

    /**
     * The comparison is exact and case-sensitive; a null or empty type gives false.
     */
    public boolean isPhotobook() {
        if(TextUtils.isEmpty(articleType))
            return false;

        return articleType.equals("photobook");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        IBodyItem item = items.get(position);
        int viewType = getItemViewType(position);

        switch(viewType) {
            case 310:
            case 320:
                if(holder instanceof DateTimeViewHolder && item instanceof DateTimeBodyItem) {
                    DateTimeViewHolder dateTimeViewHolder = (DateTimeViewHolder)holder;
                    dateTimeViewHolder.setTheme(theme);
                    dateTimeViewHolder.onBind((DateTimeBodyItem)item);
                }
            break;
            case 260:
                if(item instanceof HtmlAdsWrapper) {
                    if(holder instanceof HtmlAdHolder) {
                        HtmlAdHolder htmlAdHolder = (HtmlAdHolder)holder;
                        htmlAdHolder.setTheme(theme);
                        htmlAdHolder.bind((HtmlAdsWrapper)item);
                    } else if(holder instanceof HtmlAdHolder) {
                        HtmlAdHolder htmlAdHolder = (HtmlAdHolder)holder;
                        htmlAdHolder.setTheme(theme);
                        htmlAdHolder.bind((HtmlAdsWrapper)item);
                    }
                }
                break;
            case 10:
                if(holder instanceof HtmlBodyViewHolder && item instanceof BodyItem) {
                    HtmlBodyViewHolder itemholder = (HtmlBodyViewHolder)holder;
                    itemholder.setTheme(theme);
                    itemholder.onBind((BodyItem)item);
                }
                break;
            case 340:
                if(holder instanceof LeadViewHolder && item instanceof LeadBodyItem) {
                    LeadViewHolder itemholder = (LeadViewHolder)holder;
                    itemholder.setTheme(theme);
                    itemholder.onBind((LeadBodyItem)item);
                }
                break;
            case 30:
                if(holder instanceof MediaViewHolder && item instanceof BodyItem) {
                    MediaViewHolder imageHolder = (MediaViewHolder)holder;
                    // Photobook articles make the media holder prefer the description. The full
                    // item list is passed along so the holder can look at the other rows.
                    imageHolder.preferDescription = isPhotobook();
                    imageHolder.setTheme(theme);
                    imageHolder.onBind((BodyItem)item, items);
                }
                break;
            case 70:
                if(holder instanceof ArticleYoutubeItemHolder && item instanceof ExternalYoutubeBodyItem) {
                    ArticleYoutubeItemHolder video = (ArticleYoutubeItemHolder)holder;
                    video.setTheme(theme);
                    video.onBind((ExternalYoutubeBodyItem)item);
                }
                break;
            case 110:
                if(holder instanceof AudioHolder) {
                    AudioHolder audioHolder = (AudioHolder)holder;
                    audioHolder.setTheme(theme);
                    // The 110 view type is shared by media items whose first media has type 30 and
                    // by episodes with a source URL. An episode is converted to a BodyItem first
                    // so one onBind handles both.
                    if(item instanceof BodyItem) {
                        audioHolder.onBind((BodyItem) item);
                    } else if(item instanceof EpisodeBodyItem) {
                        audioHolder.onBind(EpisodeBodyItemKt.getBodyItem((EpisodeBodyItem)item));
                    }
                }
                break;
            case 300:
                if(holder instanceof EventBodyViewHolder && item instanceof EventBodyItem) {
                    EventBodyViewHolder itemholder = (EventBodyViewHolder)holder;
                    itemholder.setTheme(theme);
                    itemholder.onBind((EventBodyItem)item);
                }
                break;
            case 90:
                if(holder instanceof ArticleQuoteItemHolder && item instanceof QuoteItem) {
                    ArticleQuoteItemHolder itemHolder = (ArticleQuoteItemHolder)holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((QuoteItem) item);
                }
            break;
            case 20:
                if(holder instanceof LinkedArticleViewHolder && item instanceof LinkedArticleItem) {
                    LinkedArticleViewHolder holder1 = (LinkedArticleViewHolder)holder;
                    holder1.setTheme(theme);
                    holder1.onBind((LinkedArticleItem)item);
                }
                break;
            case 80:
                if(holder instanceof ArticleImagePagerViewHolder && item instanceof HeadlineBodyItem) {
                    ArticleImagePagerViewHolder holder1 = (ArticleImagePagerViewHolder)holder;
                    // The stored pager position is set before bind, so the pager opens on the
                    // media last chosen through setSelectedMedia.
                    holder1.changeSelectedMediaPos(selectedMediaPos);
                    holder1.setTheme(theme);
                    holder1.bind((HeadlineBodyItem)item, items);
                }
                break;
            case 100:
                if(holder instanceof FirstArticleTitleViewHolder && item instanceof HeadlineBodyItem) {
                    FirstArticleTitleViewHolder holder1 = (FirstArticleTitleViewHolder)holder;
                    holder1.setTheme(theme);
                    holder1.onBind((BaseBodyItem)item);
                }
                break;
            case 180:
                if(holder instanceof ArticleSeparatorItemHolder && item instanceof SeparatorItem) {
                    ArticleSeparatorItemHolder holder1 = (ArticleSeparatorItemHolder)holder;
                    holder1.setTheme(theme);
                    holder1.onBind((SeparatorItem)item);
                }
            break;
            case 160:
                if(holder instanceof SpaceViewHolder && item instanceof SpaceItem) {
                    SpaceViewHolder holder1 = (SpaceViewHolder)holder;
                    holder1.setTheme(theme);
                    holder1.onBind((SpaceItem)item);
                }
            break;
            case 170:
                if(holder instanceof TitleBlockViewHolder && item instanceof TitleItem) {
                    TitleBlockViewHolder holder1 = (TitleBlockViewHolder)holder;
                    holder1.setTheme(theme);
                    holder1.onBind((TitleItem)item);
                }
            break;
            case 280:
                if(holder instanceof PollViewHolder && item instanceof Poll) {
                    PollViewHolder itemHolder = (PollViewHolder)holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((Poll)item);
                }
            break;
            case 290:
                // Only the holder class is checked here, so the item at this position must be an
                // Incision or the cast throws ClassCastException.
                if(holder instanceof IncisionViewHolder) {
                    IncisionViewHolder itemHolder = (IncisionViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((Incision)item);
                }
            break;
            case 230:
            case 240:
                if(holder instanceof NativeAdViewHolder && item instanceof NativeAdsWrapper) {
                    NativeAdViewHolder itemHolder = (NativeAdViewHolder) holder;
                    itemHolder.setTheme(theme);
                    // The adapter position is passed along with the ad, unlike the other bind
                    // calls.
                    itemHolder.onBind((NativeAdsWrapper) item, position);
                }
                break;
            case 360:
                if(holder instanceof TagsViewHolder && item instanceof TagsBodyItem) {
                    TagsViewHolder itemHolder = (TagsViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((TagsBodyItem)item);
                }
            break;
            case 95:
                if(holder instanceof QuizImageItemHolder && item instanceof Quiz) {
                    QuizImageItemHolder itemHolder = (QuizImageItemHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((Quiz)item, items);
                }
            break;
            case 350:
                // As with incisions, the item is cast to Author without a type check.
                if(holder instanceof ArticleAuthorViewHolder) {
                    ArticleAuthorViewHolder itemHolder = (ArticleAuthorViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((Author)item);
                }
            break;
            case 40:
            case 140:
                if(holder instanceof ExternalBodyViewHolder && item instanceof ExternalBaseBodyItem) {
                    ExternalBodyViewHolder itemHolder = (ExternalBodyViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((ExternalBaseBodyItem) item);
                }
                break;
            case 50:
                if(holder instanceof ExternalTwHolder && item instanceof ExternalTwBodyItem) {
                    ExternalTwHolder itemHolder = (ExternalTwHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((ExternalTwBodyItem)item);
                }
                break;
            case 130:
                if(holder instanceof ExternalPlaybuzzViewHolder && item instanceof ExternalPlaybuzzBodyItem) {
                    ExternalPlaybuzzViewHolder itemHolder = (ExternalPlaybuzzViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.bindItem((ExternalPlaybuzzBodyItem)item);
                }
                break;
            case 60:
                if(holder instanceof ExternalInstagramViewHolder && item instanceof ExternalInstagramBodyItem) {
                    ExternalInstagramViewHolder itemHolder = (ExternalInstagramViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((ExternalInstagramBodyItem)item);
                }
                break;
            case 270:
                if(holder instanceof ExternalVkBodyViewHolder && item instanceof ExternalVkBodyItem) {
                    ExternalVkBodyViewHolder itemHolder = (ExternalVkBodyViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((ExternalVkBodyItem)item);
                }
                break;
            case 45:
                // This holder and the gif holder below receive no theme; the web holder has touch
                // enabled before each bind.
                if(holder instanceof ExternalWebViewHolder && item instanceof BodyItem) {
                    ExternalWebViewHolder itemHolder = (ExternalWebViewHolder) holder;
                    itemHolder.allowTouch();
                    itemHolder.onBind((BodyItem)item);
                }
            break;
            case 120:
                if(holder instanceof ExternalGifBodyViewHolder && item instanceof BodyItem) {
                    ExternalGifBodyViewHolder itemHolder = (ExternalGifBodyViewHolder) holder;
                    itemHolder.onBind((BodyItem) item);
                }
                break;
            case 250:
                if(holder instanceof ExternalStubViewHolder && item instanceof ExternalStubBodyItem) {
                    ExternalStubViewHolder itemHolder = (ExternalStubViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.bind((ExternalStubBodyItem)item);
                }
                break;
            case 190:
                if(holder instanceof LikeDislikeViewHolder && item instanceof LikeDislikeBodyItem) {
                    LikeDislikeViewHolder itemHolder = (LikeDislikeViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.bindItem((LikeDislikeBodyItem)item);
                }
            break;
            case 370:
                if(holder instanceof ReactionsViewHolder && item instanceof ReactionsBodyItem) {
                    ReactionsViewHolder itemHolder = (ReactionsViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.bindItem((ReactionsBodyItem)item);
                }
            break;
            case 200:
                if(holder instanceof RelapTitleViewHolder && item instanceof RelapTitleItem) {
                    RelapTitleViewHolder itemHolder = (RelapTitleViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((RelapTitleItem)item);
                }
            break;
            case 210:
            case 220:
                if(holder instanceof RelapItemHolder && item instanceof BaseSimilarRelapItem) {
                    RelapItemHolder itemHolder = (RelapItemHolder)holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((BaseSimilarRelapItem)item);
                }
            break;
            case 400:
                if(holder instanceof CommentsBlockViewHolder && item instanceof CommentsBodyItem) {
                    CommentsBlockViewHolder itemHolder = (CommentsBlockViewHolder) holder;
                    itemHolder.setTheme(theme);
                    itemHolder.onBind((CommentsBodyItem)item);
                }
            break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        switch (i) {
            case 310:
            case 320:
                viewHolder = new DateTimeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_date_time, viewGroup, false));
                break;
            case 10:
                viewHolder = new HtmlBodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_html, viewGroup, false));
                break;
            case 340:
                viewHolder = new LeadViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_html, viewGroup, false));
                break;
            case 90:
                viewHolder = new ArticleQuoteItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_quote, viewGroup, false));
            break;
            case 20:
                viewHolder = new LinkedArticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_linked_article, viewGroup, false));
                break;
            case 280:
                viewHolder = new PollViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_poll, viewGroup, false));
                break;
            case 360:
                viewHolder = new TagsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_tags, viewGroup, false));
                break;
            case 290:
                ((IncisionViewHolder)(viewHolder = new IncisionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_incision, viewGroup, false)))).setCollapsed();
                break;
            case 300:
                viewHolder = new EventBodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_event, viewGroup, false));
                break;
            case 160:
                viewHolder = new  SpaceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_space, viewGroup, false));
                break;
            case 170:
                viewHolder = new  TitleBlockViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_block_title, viewGroup, false));
                break;
            case 180:
                viewHolder = new  ArticleSeparatorItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_separator, viewGroup, false));
                break;
            case 50:
                viewHolder = new ExternalTwHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_external_tw_body, viewGroup, false));
            break;
            case 30:
                viewHolder = new  MediaViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_media, viewGroup, false));
                break;
            case 40:
            case 140:
                viewHolder = new ExternalBodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_external_general_body, viewGroup, false));
                break;
            case 80:
                viewHolder = new  ArticleImagePagerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_first_media, viewGroup, false));
                break;
            case 70:
                viewHolder = new ArticleYoutubeItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_youtube, viewGroup, false));
                break;
            case 250:
                viewHolder = new ExternalStubViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_external_stub, viewGroup, false));
            break;
            case 110:
                viewHolder = new  AudioHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_audio, viewGroup, false));
                break;
            case 100:
                viewHolder = new FirstArticleTitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_first, viewGroup, false));
                break;
            case 120:
                viewHolder = new ExternalGifBodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_gif, viewGroup, false));
                break;
            case 130:
                viewHolder = new ExternalPlaybuzzViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_external_playbuzz_body, viewGroup, false));
                break;
            case 270:
                viewHolder = new ExternalVkBodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_external_vk_body, viewGroup, false));
                break;
            case 60:
                viewHolder = new ExternalInstagramViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_external_inst_simple_body, viewGroup, false));
                break;
            case 45:
                viewHolder = new ExternalWebViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_external, viewGroup, false));
                break;
            case 190:
                viewHolder = new LikeDislikeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_like_dislike, viewGroup, false));
            break;
            case 370:
                viewHolder = new ReactionsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_reactions, viewGroup, false));
            break;
            case 400:
                viewHolder = new CommentsBlockViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_comments, viewGroup, false));
            break;
            case 200:
                viewHolder = new RelapTitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_block_title, viewGroup, false));
            break;
            case 95:
                viewHolder = new QuizImageItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_quiz_media, viewGroup, false));
            break;
            case 210:
            case 220:
                viewHolder = new RelapItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_relap, viewGroup, false));
            break;
            case 230:
            case 240:
                // Ad rows build their view in code rather than from a layout. Types 230 and 240
                // differ only in the third constructor argument, which is true for 240.
                ArticleAdView adView = new ArticleAdView(viewGroup.getContext(),true, i == 240);
                viewHolder = new NativeAdViewHolder(adView);
                break;
            case 260:
                viewHolder = new HtmlAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_html_ad, viewGroup, false));
                break;
            case 350:
                viewHolder = new ArticleAuthorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_body_author, viewGroup, false));
                break;
            default:
                // Unknown types, including 0, get a bare View so the RecyclerView always receives
                // a holder.
                viewHolder = new EmptyHolder(new View(viewGroup.getContext()));
                break;
        }

        // Tracked only at creation, so a recycled holder is listed once and close() reaches it
        // even if it is no longer on screen.
        if (viewHolder instanceof CloseableHolder) closeableHolders.add((CloseableHolder) viewHolder);
        return viewHolder;
    }


    /**
     * The given list is copied, so later changes to it do not reach the adapter. Because the own
     * list is cleared first, passing the result of getItems() would leave the adapter empty. A
     * null argument throws a NullPointerException from addAll.
     */
    public void setData(ArrayList<IBodyItem> items) {
        this.items.clear();
        this.items.addAll(items);

        // On a development build the flag starts true, so no html ad is made and every stub
        // becomes a native ad. Otherwise, with stubs at indices 4, 9 and 15, the walk from the end
        // turns 15 into the html ad and 9 and 4 into native ads.
        boolean isBigDebugShown = DebugUtils.isDevBuild();
        // replace ad stubs from the end: the first one becomes an html ad (unless already shown), the rest native ads
        for(int i=this.items.size()-1;i >=0;i--) {
            if(this.items.get(i) instanceof StubAdsItem) {
                if(!isBigDebugShown) {
                    HtmlAdsWrapper adsWrapper = new HtmlAdsWrapper("YOUR_HTML_AD_UNIT_ID");
                    this.items.set(i,adsWrapper);
                    isBigDebugShown = true;
                } else {
                    // Each native wrapper gets the current time when it is created, so stubs
                    // converted in one call can carry slightly different times.
                    this.items.set(i, new NativeAdsWrapper("YOUR_NATIVE_AD_UNIT_ID", null, null, System.currentTimeMillis()));
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows because the pager holder reads the position only when it is bound.
     */
    public void setSelectedMedia(int position) {
        selectedMediaPos = position;
        notifyDataSetChanged();
    }

    /**
     * The new theme is pushed straight to the listed holders, and the full rebind then gives it to
     * every visible holder through the setTheme call in onBindViewHolder.
     */
    public void setTheme2(int theme) {
        this.theme = theme;

        if(themedHolders != null) {
            for(RecyclerView.ViewHolder holder:themedHolders) {
                if(holder instanceof BaseBodyViewHolder) {
                    ((BaseBodyViewHolder)holder).setTheme(theme);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the first like/dislike row whose article id matches the incoming one, ignoring
     * case, with the incoming item and rebinds only that row. An incoming item with a null article
     * id is ignored; with no match nothing is notified.
     */
    public void onEventMainThread(final IncomeLikeDislikeResult event) {
        boolean reassigned = false;
        int changed = 0;
        for (int i = 0; i < items.size(); i++) {
            IBodyItem item = items.get(i);
            if (item instanceof LikeDislikeBodyItem && event.getLikeDislikeBodyItem().getArticleId() != null && event.getLikeDislikeBodyItem().getArticleId().equalsIgnoreCase(((LikeDislikeBodyItem) item).getArticleId())) {
                items.set(i, event.getLikeDislikeBodyItem());
                reassigned = true;
                changed = i;
                break;
            }
        }

        if(reassigned)
            notifyItemChanged(changed);
    }

    /**
     * The list entry is not replaced. The first item the event's poll equals is rebound as it is,
     * so the poll holder redraws from that object's current state.
     */
    public void onEventMainThread(final RebindPollResult event) {
        boolean reassigned = false;
        int changed = 0;
        for (int i = 0; i < items.size(); i++) {
            IBodyItem item = items.get(i);
            if (event.getPollItem().equals(item)) {
                reassigned = true;
                changed = i;
                break;
            }
        }

        if(reassigned)
            notifyItemChanged(changed);
    }

    /**
     * Works like the like/dislike handler, but it has no null check on the incoming article id, so
     * a null id throws a NullPointerException during matching.
     */
    public void onEventMainThread(final IncomeReactionsResult event) {
        boolean reassigned = false;
        int changed = 0;
        for (int i = 0; i < items.size(); i++) {
            IBodyItem item = items.get(i);
            if (item instanceof ReactionsBodyItem && event.getReactionsBodyItem().getArticleId().equalsIgnoreCase(((ReactionsBodyItem) item).getArticleId())) {
                items.set(i, event.getReactionsBodyItem());
                reassigned = true;
                changed = i;
                break;
            }
        }

        if(reassigned)
            notifyItemChanged(changed);
    }

    /**
     * Takes effect for media rows only on their next bind; no notify is sent here.
     */
    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    /**
     * Handles only a non-empty recommendation list, and only when the first RelapTitleItem in the
     * list belongs to the same article (case-insensitive). Old recommendation rows are dropped
     * from the whole list. The first new item then replaces the title row, and the rest follow
     * it.
     */
    public void onEventMainThread(final RelapRecommendationIncomeEvent event) {
        // The handler runs on the main thread, in line with the greenrobot EventBus naming
        // convention, so it can change the list and notify the RecyclerView directly.
        if(event.getRelapCacheItem().getRelapItems().isEmpty())
            return;

        //1 - get common header index
        int relapHeadIndex = -1;
        for(int i = 0; i < items.size(); i++) {
            IBodyItem baseItem = items.get(i);
            if(baseItem instanceof RelapTitleItem) {
                // The search stops at the first title row whether or not its id matches. When a
                // title row carries a null article id it cannot match, and the result is skipped.
                if(event.getRelapCacheItem().getArticleId().equalsIgnoreCase(((RelapTitleItem)baseItem).getArticleId())) {
                    relapHeadIndex = i;
                }
                break;
            }
        }

        // Computed before the check below. With relapHeadIndex at -1 the method returns, so this
        // start position is never used.
        final int relapItemsStartPos = relapHeadIndex + 1;

        if(relapHeadIndex < 0)
            return;

        ArrayList<IBodyItem> relapItems = event.getRelapCacheItem().getRelapItems();

        //2 - remove prev list;
        ListIterator<IBodyItem> iterator = items.listIterator();
        int prevSize = items.size();
        // Removal scans the whole list, not just the rows after the title.
        while(iterator.hasNext()) {
            final IBodyItem nextItem = iterator.next();
            if(nextItem instanceof RelapArticleItem || nextItem instanceof RelapAdsItem)
                iterator.remove();
        }

        if(prevSize != items.size()) {
            // The earlier recommendations followed the title row. For example, a title at index 5
            // and 3 of them give notifyItemRangeRemoved(6, 3).
            notifyItemRangeRemoved(relapItemsStartPos, prevSize - items.size());
        }

        //3 - insert new relap recommendations to main list; the first one takes the header's place
        for(int i =0;i < relapItems.size();i++) {
            final IBodyItem inserted = relapItems.get(i);
            if(i == 0) {
                // The title row is replaced rather than kept. A later recommendation event for the
                // same article then finds a title row only if this first item is itself a
                // RelapTitleItem.
                items.set(relapHeadIndex, inserted);
                notifyItemChanged(relapHeadIndex);
            } else {
                // Item i lands at relapItemsStartPos + i - 1. With the title at 5 and four new
                // items, item 0 replaces index 5 and items 1 to 3 go to 6, 7 and 8.
                items.add(relapItemsStartPos + i - 1, relapItems.get(i));
            }
        }
        // The insert count leaves out the first item, which reused the title slot. In the example
        // above this gives notifyItemRangeInserted(6, 3); a single new item gives a count of 0.
        notifyItemRangeInserted(relapItemsStartPos, relapItems.size() - 1);
    }

    /**
     * No bounds check is made; an invalid position throws IndexOutOfBoundsException.
     */
    public IBodyItem getItem(int position) {
        return items.get(position);
    }

    public void reset() {

    }

    /**
     * Returns the live list, not a copy. Changes made through it bypass the notify calls, and
     * passing it back to setData empties it.
     */
    public ArrayList<IBodyItem> getItems() {
        return items;
    }
}
