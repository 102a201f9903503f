package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Gson model of the handshake answer: the issuer, the sections with their feeds and blocks, the
 * source URLs and the extra settings. equals compares all four, so a fetched handshake can be
 * told apart from the one in memory.
 */
public class Handshake implements Serializable {

    @SerializedName("issuer") @Expose
    private String issuer;
    @SerializedName("sections") @Expose
    private List<Section> sections;
    @SerializedName("sources") @Expose
    private Sources sources;
    @SerializedName("extra") @Expose
    private Extra extra;

    public String getIssuer() {
        return issuer;
    }

    public List<Section> getSections() {
        return sections;
    }

    public Sources getSources() {
        return sources;
    }

    public Extra getExtra() {
        return extra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Handshake that = (Handshake) o;
        return Objects.equals(issuer, that.issuer)
                && Objects.equals(sections, that.sections)
                && Objects.equals(sources, that.sources)
                && Objects.equals(extra, that.extra);
    }

    @Override
    public int hashCode() {
        return Objects.hash(issuer, sections, sources, extra);
    }
}
