package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Gson model of the handshake's extra.gdpr: the version of the GDPR terms the user must accept.
 */
public class GdprInfo implements Serializable {

    @SerializedName("version") @Expose
    private String version;

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(version, ((GdprInfo) o).version);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(version);
    }
}
