package ru.belrolia.reader4.data.article.body;

/**
 * Body item for the Engageya recommendation block: the widget, publisher and website ids from the
 * handshake, and the url of the article the recommendations are asked for.
 */
public class EngageyaBodyItem extends BaseBodyItem
{
    private final String wid;
    private final String pubid;
    private final String webid;
    private final String articleUrl;

    public EngageyaBodyItem(String wid, String pubid, String webid, String articleUrl)
    {
        this.mType = "engageya";
        this.wid = wid;
        this.pubid = pubid;
        this.webid = webid;
        this.articleUrl = articleUrl;
    }

    public String getWid()
    {
        return wid;
    }

    public String getPubid()
    {
        return pubid;
    }

    public String getWebid()
    {
        return webid;
    }

    public String getArticleUrl()
    {
        return articleUrl;
    }
}
