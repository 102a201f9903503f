/*
 * Describes one embedded Playbuzz item in an article body, with an origin URL, title and
 * description. All three are optional. Values come in only through the constructor and are read
 * back through getters. getIntType reports this kind's fixed code. Equality and hashing take in
 * these three fields on top of the base item's own.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ExternalPlaybuzzBodyItem extends ExternalBaseBodyItem {

    @Nullable
    private String mOriginUrl;
    @Nullable
    private String mTitle;
    @Nullable
    private String mDescription;

    public ExternalPlaybuzzBodyItem() {
        super();
    }

    /**
     * The origin URL is marked non-null here, but the no-arg constructor leaves all three fields
     * null, so getters must still be treated as nullable.
     */
    public ExternalPlaybuzzBodyItem(@NonNull String originUrl,
                                    @Nullable String title,
                                    @Nullable String description) {
        super();
        mOriginUrl = originUrl;
        mTitle = title;
        mDescription = description;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    @Override
    public int getIntType() {
        return 130;
    }

    @Nullable
    public String getOriginUrl() {
        return mOriginUrl;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Uses the same three fields as equals, plus the base hash, so equal items always hash alike.
     */
    @Override
    public int hashCode() {

        return Objects.hash(super.hashCode(), mOriginUrl, mTitle, mDescription);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes, not instanceof, means a subclass instance never equals this
        // one, which keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        ExternalPlaybuzzBodyItem item = (ExternalPlaybuzzBodyItem) obj;
        return Objects.equals(mOriginUrl, item.mOriginUrl)
                && Objects.equals(mTitle, item.mTitle)
                && Objects.equals(mDescription, item.mDescription);
    }
}
