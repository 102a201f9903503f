package ru.belrolia.reader4.relap;

import retrofit2.Callback;

import ru.belrolia.reader4.relap.listener.RelapRequestListener;
import ru.belrolia.reader4.relap.model.RecommendationResponse;
import ru.belrolia.reader4.relap.model.SimilarArticle;

public class RestClient {



    private static final String API_URL_RELAP = "https://relap.io";
    public static String API_KEY = "YOUR_RELAP_API_KEY";

    public void getRecomendationsAynch( final String url, final int cnt, final int itemsNum,
                                        final @RelapTypeImage String typeAssets,
                                        final Callback<RecommendationResponse> response) {
    }

    public void hitArticle(SimilarArticle similarArticle, String blockId, RelapRequestListener relapRequestListener) {
        registerEvent("hit", similarArticle, blockId, relapRequestListener);
    }

    public void viewArticle(SimilarArticle similarArticle, String blockId, RelapRequestListener relapRequestListener) {
        registerEvent("view", similarArticle, blockId, relapRequestListener);
    }

    public void itemVisible(SimilarArticle similarArticle, String blockId, RelapRequestListener relapRequestListener) {
        registerEvent("itemVisible", similarArticle, blockId, relapRequestListener);
    }

    public void clickArticle(SimilarArticle similarArticle, String blockId, RelapRequestListener relapRequestListener) {
        registerEvent("click", similarArticle, blockId, relapRequestListener);
    }

    private void registerEvent(final String eventType, SimilarArticle similarArticle, String blockId,
                               RelapRequestListener relapRequestListener) {

    }
}
