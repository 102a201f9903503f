/*
 * Models a full article, keeping the body content, the extra block and the origin as raw JSON
 * strings and turning them into objects only when asked. The body is parsed by a Gson instance set
 * up for body items, flattened, reordered and then cached. Commenting settings and the origin
 * description are filled in by helper parsers and kept once they are non-null. A tracking model is
 * also built lazily, and body generation builds it first.
 */
package ru.belrolia.reader4.data.article;

import android.text.TextUtils;

import com.BodyItemAdapterFactory;
import com.BodyItemTypeAdapter;
import com.ErrorLogger;
import com.ExtraParser;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.OriginDescParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.data.article.body.ComplexBodyItem;
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.util.MobileHitManager;
import ru.belrolia.reader5.data.aria.AriaModel;

public class ArticleFull implements IArticle, Serializable {
    private String mId;
    private String mUrl;
    private String mContent;
    private String mAnnounce;
    private ArrayList<ListMember> mLists;
    private ArrayList<Media> mMedias;
    private ArrayList<Media> mPhotobook;
    private String mIssuer;
    private String mLead;
    private long mPublishedAt;
    private long mModifiedAt;
    private String mTitle;
    private String mType;
    private ServiceAttr mServiceAttrs;
    private String mSpiegel;

    /**
     * Raw JSON for the commenting settings; when it is null or empty, the commenting getters
     * return null even if a setter has stored a value.
     */
    @Nullable
    private String mExtra;

    @Nullable
    private Boolean mIsCommentingEnabled;

    @Nullable
    private Long mCommentingExpiresAt;

    @Nullable
    private Long mCommentingTtl;

    @Nullable
    private OriginDesc mOriginDesc;

    @Nullable
    private String mOriginStr;

    private ArrayList<IBodyItem> mBody;
    private AriaModel mAriaModel;

    @Nullable
    private String mPublisherStr;

    /**
     * Any parse or fill exception is swallowed, and a JSON root that is not an object is skipped,
     * so bad extra data only leaves the commenting fields null.
     */
    private void parseExtra() {
        if (mExtra == null) {
            return;
        }

        try {
            final JsonElement rootJson = JsonParser.parseString(mExtra);
            if (rootJson.isJsonObject()) {
                ExtraParser.INSTANCE.fillExtra(rootJson.getAsJsonObject(), this);
            }
        } catch (Exception ignored) {
        }
    }

    private void parseOrigin() {
        if (mOriginStr == null) {
            return;
        }

        try {
            final JsonElement rootJson = JsonParser.parseString(mOriginStr);
            if (rootJson.isJsonObject()) {
                OriginDescParser.INSTANCE.fillOriginDescription(rootJson.getAsJsonObject(), this);
            }
        } catch (Exception ignored) {
        }
    }

    @NonNull
    public ArrayList<IBodyItem> generateBody() {
        try {
            // Builds the tracking model before parsing; a failure there is handed to ErrorLogger
            // and does not stop body generation.
            getAriaModel();
        } catch (Exception exception) {
            ErrorLogger.getInstance(exception);
        }
        //start creating list of items
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        gsonBuilder.registerTypeAdapterFactory(BodyItemAdapterFactory.forType(IBodyItem.class));
        BodyItemTypeAdapter adapter = new BodyItemTypeAdapter();
        adapter.setUrl(mUrl);
        adapter.setId(mId);
        adapter.setIssuer(mIssuer);
        gsonBuilder.registerTypeAdapter(IBodyItem.class, adapter);
        Gson customGson = gsonBuilder.create();

        Type collectionType = new TypeToken<ArrayList<IBodyItem>>() {
        }.getType();
        // If Gson returns null here, the next line throws; getBody catches that and leaves mBody
        // null.
        ArrayList<IBodyItem> igs = customGson.fromJson(mContent, collectionType);
        igs.removeAll(Collections.singleton(null));

        //perform unpacking of composite items
        ArrayList<IBodyItem> toRemove = new ArrayList<>();
        // The children of each composite item are inserted just before it while i moves past them,
        // so neither the composite nor its children are visited again. For example, [A, C(x, y),
        // B] becomes [A, x, y, C, B] with i on C, and C is removed later. Children that are
        // composites themselves therefore stay packed.
        for (int i = 0; i < igs.size(); i++) {
            IBodyItem item = igs.get(i);
            if (item instanceof ComplexBodyItem) {
                ArrayList<IBodyItem> children = ((ComplexBodyItem) item).getItems();
                toRemove.add(item);
                for (IBodyItem child : children) {
                    igs.add(i++, child);
                }
            }
            // Only top-level date items that report 310 are dropped; date items unpacked from
            // composites are never checked.
            if (item instanceof DateTimeBodyItem && item.getIntType() == 310) {
                toRemove.add(item);
            }
        }
        // removeAll matches by equals, so any other item equal to a removed one is dropped as
        // well.
        igs.removeAll(toRemove);
        //end performing unpacking of composite items

        HeadlineBodyItem headline = igs.isEmpty() || !(igs.get(0) instanceof HeadlineBodyItem) ?
                null : (HeadlineBodyItem) igs.get(0);
        Boolean isFound = false;
        // Moves the headline cover into the body: after the first date item, a first_media item
        // holding the cover is inserted before the first later item that is neither an Author nor
        // a date item. For example, [Headline, DateTime, Author, Text] becomes [Headline,
        // DateTime, Author, first_media, Text], and the headline cover is cleared. If no such
        // position exists, the list is returned unchanged and the headline keeps its cover.
        if (headline != null && headline.getCover() != null) {
            for (int i = 0; i < igs.size(); i++) {
                IBodyItem item = igs.get(i);
                if (item instanceof DateTimeBodyItem) {
                    isFound = true;
                } else if (!(item instanceof Author) && isFound) {
                    BodyItem addedItem = new BodyItem();
                    addedItem.setType("first_media");
                    ArrayList<Media> medias = new ArrayList<>();
                    medias.add(headline.getCover());
                    addedItem.setMedias(medias);
                    igs.add(i, addedItem);
                    ((HeadlineBodyItem) igs.get(0)).setCover(null);
                    return igs;
                }
            }
        }
        return igs;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    @Nullable
    public String getAnnounce() {
        return mAnnounce;
    }

    @Nullable
    public ArrayList<ListMember> getLists() {
        return mLists;
    }

    @Nullable
    public String getType() {
        return mType;
    }

    @Nullable
    public ArrayList<Media> getMedias() {
        return mMedias;
    }

    @Nullable
    public ArrayList<Media> getPhotobook() {
        return mPhotobook;
    }

    @Nullable
    public ServiceAttr getServiceAttrs() {
        return mServiceAttrs;
    }

    @NonNull
    public String getIssuer() {
        return mIssuer;
    }

    @Nullable
    public String getLead() {
        return mLead;
    }

    @Nullable
    public ArrayList<IBodyItem> getBody() {
        // The body is generated once and cached. Exceptions are printed and swallowed, leaving
        // null so that a later call tries again, while empty content gives null without any
        // attempt.
        if (mBody == null && !TextUtils.isEmpty(mContent)) {
            try {
                mBody = generateBody();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mBody;
    }

    @Nullable
    public AriaModel getAriaModel() {
        if (mAriaModel == null) {
            // Built from the id, title, url, publish time and lists; a null result is not cached,
            // so creation is tried again on the next call.
            mAriaModel = MobileHitManager.INSTANCE.createAriaModel(mId, mTitle, mUrl, mPublishedAt, mLists,"article");
        }
        return mAriaModel;
    }

    public void setBody(@Nullable ArrayList<IBodyItem> body) {
        this.mBody = body;
    }

    public long getPublishedAt() {
        return mPublishedAt;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getSpiegel() {
        return mSpiegel;
    }

    @NonNull
    public ArrayList<String> getTagsArray() {
        ArrayList<String> tags = new ArrayList<>();
        ArrayList<IBodyItem> body = getBody();
        if(body == null || body.isEmpty()) return tags;
        // Scans from the end, so the last tags item wins; with no body or no tags item, a new
        // empty list is returned.
        for (int i = body.size() -1; i >=0 ; i--) {
            if (body.get(i) instanceof TagsBodyItem) {
                tags = ((TagsBodyItem)body.get(i)).getAllTags();
                break;
            }
        }
        return tags;
    }

    @Nullable
    public Long getCommentingExpiresAt() {
        // Empty extra returns null before the field is read, so a value set through the setter is
        // visible only when extra is present. While the field stays null, for example when the
        // JSON lacks it, the whole extra is parsed again on every call.
        if (TextUtils.isEmpty(mExtra)) {
            return null;
        }

        if (mCommentingExpiresAt == null) {
            parseExtra();
        }

        return mCommentingExpiresAt;
    }

    public void setCommentingExpiresAt(@Nullable Long commentingExpiresAt) {
        mCommentingExpiresAt = commentingExpiresAt;
    }

    @Nullable
    public Long getCommentingTtl() {
        if (TextUtils.isEmpty(mExtra)) {
            return null;
        }

        if (mCommentingTtl == null) {
            parseExtra();
        }

        return mCommentingTtl;
    }

    public void setCommentingTtl(@Nullable Long commentingTtl) {
        mCommentingTtl = commentingTtl;
    }

    @Nullable
    public Boolean isCommentingEnabled() {
        if (TextUtils.isEmpty(mExtra)) {
            return null;
        }

        if (mIsCommentingEnabled == null) {
            parseExtra();
        }

        return mIsCommentingEnabled;
    }

    public void setIsCommentingEnabled(@Nullable Boolean isCommentingEnabled) {
        mIsCommentingEnabled = isCommentingEnabled;
    }

    @Nullable
    public OriginDesc getOriginDescription() {
        // Unlike the commenting getters there is no emptiness check: parseOrigin returns at once
        // for a null origin string, and otherwise the origin is parsed again on each call while
        // the description is still null.
        if (mOriginDesc == null) {
            parseOrigin();
        }
        return mOriginDesc;
    }

    public void setOriginDescription(@Nullable OriginDesc originDesc) {
        mOriginDesc = originDesc;
    }

    @Nullable
    public String getOriginStr() {
        return mOriginStr;
    }

    public long getModifiedAt() {
        return mModifiedAt;
    }
}
