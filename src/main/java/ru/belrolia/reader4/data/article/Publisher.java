/*
 * A body item describing a publisher, with an id and title set at construction and no setters for
 * them. Optional media, origin description and country title are attached later through setters.
 * Its string type is "publisher" and its integer type is 440.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import ru.belrolia.reader4.data.article.body.BaseBodyItem;

public final class Publisher extends BaseBodyItem {
    @NotNull
    private String mId;
    @NotNull
    private String mTitle;
    @Nullable
    private Media media;
    @Nullable
    private OriginDesc original;

    @Nullable
    private String countryTitle;

    public Publisher(@NotNull String pPublisherId, @NotNull String pPublisherTitle) {
        this.mId = pPublisherId;
        this.mTitle = pPublisherTitle;
        // mType is inherited from BaseBodyItem and is set here so the string type names this kind
        // of item.
        this.mType = "publisher";
    }

    public final @Nullable String getCountryTitle() {
        return countryTitle;
    }

    public final void setCountryTitle(@Nullable String countryTitle) {
        this.countryTitle = countryTitle;
    }

    @NotNull
    public final String getId() {
        return mId;
    }

    /**
     * A fixed code per body item class. Quiz in this package returns 95, so the two kinds get
     * different numbers.
     */
    @Override
    public int getIntType() {
        return 440;
    }

    public final @Nullable Media getMedia() {
        return media;
    }

    public final void setMedia(@Nullable Media media) {
        this.media = media;
    }

    public final @Nullable OriginDesc getOriginal() {
        return original;
    }

    public final void setOriginal(@Nullable OriginDesc original) {
        this.original = original;
    }

    @NotNull
    public final String getTitle() {
        return mTitle;
    }
}
