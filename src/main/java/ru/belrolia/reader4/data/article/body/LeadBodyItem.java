/*
 * Holds an article's lead text as a body item. The type tag is the class's simple name, and
 * equality and hashing combine the lead with the base item's state.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;

import java.util.Objects;

public class LeadBodyItem extends BaseBodyItem {

    @NonNull
    private String mLead;

    public LeadBodyItem() {
        super();
        mType = this.getClass().getSimpleName();
    }

    public LeadBodyItem(@NonNull String lead) {
        // Calling this() first sets the type tag before the lead is stored. Without it, this
        // constructor would leave the tag unset.
        this();
        mLead = lead;
    }

    @Override
    public int getIntType() {
        return 340;
    }

    @NonNull
    public String getLead() {
        return mLead;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mLead);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        LeadBodyItem item = (LeadBodyItem) obj;
        return Objects.equals(mLead, item.mLead);
    }
}
