/*
 * Carries the outcome of one recommendations request as an immutable event: the constructor sets
 * all three fields, and the getters only read them back.
 */
package ru.belrolia.reader4.event.article;

import java.util.List;

import ru.belrolia.reader4.data.article.EngageyaRecommendation;
import ru.belrolia.reader4.event.BaseEvent;

/**
 * Result of an Engageya recommendations request: on success the view pixel url and the
 * recommendations to show.
 */
public class EngageyaRecommendationsResult extends BaseEvent
{
    private final boolean isSuccessful;
    /**
     * This class sets no defaults, so after a failure the URL and the list hold whatever the
     * poster passed, null included.
     */
    private final String viewPxl;
    private final List<EngageyaRecommendation> recs;

    public EngageyaRecommendationsResult(boolean isSuccessful, String viewPxl, List<EngageyaRecommendation> recs)
    {
        this.isSuccessful = isSuccessful;
        this.viewPxl = viewPxl;
        this.recs = recs;
    }

    public boolean isSuccessful()
    {
        return isSuccessful;
    }

    public String getViewPxl()
    {
        return viewPxl;
    }

    public List<EngageyaRecommendation> getRecs()
    {
        return recs;
    }
}
