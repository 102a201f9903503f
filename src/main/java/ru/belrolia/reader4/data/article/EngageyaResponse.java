package ru.belrolia.reader4.data.article;

import java.util.List;

/**
 * The recommendation service's answer (read by Gson): the recommendations and the view pixel to report.
 */
public class EngageyaResponse {
    private String viewPxl;
    private List<EngageyaRecommendation> recs;

    public String getViewPxl() {
        return viewPxl;
    }

    public List<EngageyaRecommendation> getRecs() {
        return recs;
    }
}
