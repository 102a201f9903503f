/*
 * Placeholder body item with integer type 0, whose getType returns the mType set in its
 * constructor.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;

public class StubAdsItem extends BaseBodyItem {
    public StubAdsItem() {
        super();
        this.mType = "";
    }

    @Override
    @NonNull
    public String getType() {
        return this.mType;
    }

    @Override
    public int getIntType() {
        return 0;
    }
}
