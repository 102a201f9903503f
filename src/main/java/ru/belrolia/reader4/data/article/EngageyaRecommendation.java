package ru.belrolia.reader4.data.article;

import java.util.List;

/**
 * One recommendation of the recommendation service's answer (read by Gson): its title, source name,
 * picture, click address and the impression addresses to report when it shows.
 */
public class EngageyaRecommendation {
    private String title;
    private String displayName;
    private String thumbnailPath;
    private String clickUrl;
    private List<String> impressionUrls;

    public String getTitle() {
        return title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }
}
