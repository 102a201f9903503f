/*
 * Holds one parsed advertising entry: a network string and its list of banners, read from the JSON
 * keys named in the annotations. Equality and hashing use exactly these two fields, so two entries
 * are equal when their networks match and their banner lists hold equal banners in the same order.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Ad implements Serializable {

    @SerializedName("banners") @Expose
    private List<Banner> banners = null;
    @SerializedName("network") @Expose
    private String network;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Ad ad = (Ad) o;

        if (network != null ? !network.equals(ad.network) : ad.network != null) return false;
        return banners != null ? banners.equals(ad.banners) : ad.banners == null;
    }

    @Override
    public int hashCode() {
        int result = network != null ? network.hashCode() : 0;
        result = 31 * result + (banners != null ? banners.hashCode() : 0);
        return result;
    }
}
