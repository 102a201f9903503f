/*
 * Serializable pair of parallel arrays holding URL query argument names and values, where index i
 * of one array pairs with index i of the other. addArgs merges more pairs in. Equality and hashing
 * compare both arrays element by element.
 */
package ru.belrolia.reader4.data.general;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class UrlQueryArgs implements Serializable {
    private static final long serialVersionUID = -5057206438170727153L;

    @Nullable
    private String[] names;

    @Nullable
    private String[] values;

    public UrlQueryArgs(@NonNull String[] names, @NonNull String[] values) {
        this.names = names;
        this.values = values;
    }

    /**
     * Does nothing when either list is null or empty or when their sizes differ. Otherwise it
     * appends the stored entries to the caller's lists, which changes those lists, and rebuilds
     * both arrays from them with the new pairs first. For example, stored names [a] plus passed
     * names [b] give [b, a], and the values follow the same order.
     */
    public void addArgs(ArrayList<String> names, ArrayList<String> values) {
        if(names == null) {
            return;
        }
        if(names.isEmpty()) {
            return;
        }

        if(values == null) {
            return;
        }
        if(values.isEmpty()) {
            return;
        }

        if(values.size() != names.size()) {
            return;
        }

        if(this.names != null && this.names.length > 0) {
            names.addAll(Arrays.asList(this.names));
        }

        this.names = new String[names.size()];
        names.toArray(this.names);

        if(this.values != null && this.values.length > 0) {
            values.addAll(Arrays.asList(this.values));
        }

        this.values = new String[values.size()];
        values.toArray(this.values);
    }

    @Nullable
    public String[] getNames() {
        return names;
    }

    @Nullable
    public String[] getValues() {
        return values;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UrlQueryArgs that = (UrlQueryArgs) o;

        if (!Arrays.equals(names, that.names)) return false;
        return Arrays.equals(values, that.values);

    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(names);
        result = 31 * result + Arrays.hashCode(values);
        return result;
    }
}
