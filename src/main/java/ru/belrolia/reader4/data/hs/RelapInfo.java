/*
 * Holds three parsed relap settings: a limit, an ad block count and an optional API key. Equality
 * and hashing cover all three, and a null key equals only another null key.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class RelapInfo implements Serializable {

    private static final long serialVersionUID = 8292849584830225202L;

    /**
     * Both ints stay 0 when their keys are absent from the JSON; the getters apply no default.
     */
    @SerializedName("limit")
    @Expose
    private int limit;

    @SerializedName("advBlocksCount")
    @Expose
    private int advBlocksCount;

    @SerializedName("apiKey")
    @Expose
    @Nullable
    private String apiKey;

    public int getAdvBlocksCount() {
        return advBlocksCount;
    }

    /**
     * Returns null when the JSON has no apiKey, since the field is nullable.
     */
    public String getApiKey() {
        return apiKey;
    }

    public int getLimit() {
        return limit;
    }

    public void setAdvBlocksCount(int advBlocksCount) {
        this.advBlocksCount = advBlocksCount;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RelapInfo relapInfo = (RelapInfo) o;

        if (limit != relapInfo.limit) return false;
        if (advBlocksCount != relapInfo.advBlocksCount) return false;
        return apiKey != null ? apiKey.equals(relapInfo.apiKey) : relapInfo.apiKey == null;
    }

    @Override
    public int hashCode() {
        // Starts from limit, then folds in apiKey and advBlocksCount with the multiply-by-31 step;
        // a null key counts as 0.
        int result = limit;
        result = 31 * result + (apiKey != null ? apiKey.hashCode() : 0);
        result = 31 * result + advBlocksCount;
        return result;
    }
}
