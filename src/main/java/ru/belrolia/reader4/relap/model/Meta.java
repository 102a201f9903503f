/*
 * Serializable holder of recommendation metadata with getters only; SimilarArticle reads the
 * entity id and rid from its per-item meta and the rgid from its common meta.
 */
package ru.belrolia.reader4.relap.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Meta implements Serializable {

    private static final long serialVersionUID = -3017553331380764283L;

    private String rgid, rid;
    private int count;
    @Nullable
    private String entity_id;

    public int getCount() {
        return count;
    }

    public String getEntityId() {
        return entity_id;
    }

    public String getRgid() {
        return rgid;
    }

    public String getRid() {
        return rid;
    }

}
