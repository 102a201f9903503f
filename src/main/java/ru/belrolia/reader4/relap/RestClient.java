/*
 * Retrofit client for the recommendation service, with one GET for recommendations and one form
 * POST for events. Hit, view, itemVisible and click all pass through registerEvent with a
 * different event name. The service proxy is built lazily and rebuilt when the configured host
 * changes, so each call reads the host at call time. Event replies become onSuccess or onError
 * calls on the given listener, while recommendation replies go straight to the caller's Callback.
 */
package ru.belrolia.reader4.relap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.belrolia.reader4.relap.listener.RelapRequestListener;
import ru.belrolia.reader4.relap.model.RecommendationResponse;
import ru.belrolia.reader4.relap.model.SimilarArticle;

public class RestClient {



    private static final String API_URL_RELAP = "https://relap.io";
    /**
     * Public and mutable; HeaderInterceptorRelap reads it when it builds its Authorization header.
     */
    public static String API_KEY = "YOUR_RELAP_API_KEY";

    /** The service's calls; its host is the setting "reader.relap.url" (default API_URL_RELAP). */
    interface RelapService {
        /**
         * Sends url, adv, limit and asset as query parameters; RelapWrap fills adv and limit from
         * RelapInfo.
         */
        @GET("recommendations")
        Call<RecommendationResponse> recommendations(@Query("url") String url, @Query("adv") int cnt,
                                                     @Query("limit") int itemsNum, @Query("asset") String typeAssets);

        @FormUrlEncoded
        @POST("events")
        Call<ResponseBody> event(@Field("event") String eventType, @Field("block_id") String blockId,
                                 @Field("url") String url, @Field("parent_url") String parentUrl,
                                 @Field("rgid") String rgid, @Field("rid") String rid);
    }

    private RelapService service;
    private String serviceHost;

    private synchronized RelapService service() {
        String host = System.getProperty("reader.relap.url", API_URL_RELAP);
        if (service == null || !host.equals(serviceHost)) {
            serviceHost = host;
            service = new Retrofit.Builder().baseUrl(host.endsWith("/") ? host : host + "/")
                    .addConverterFactory(GsonConverterFactory.create()).build().create(RelapService.class);
        }
        return service;
    }

    public void getRecomendationsAynch( final String url, final int cnt, final int itemsNum,
                                        final @RelapTypeImage String typeAssets,
                                        final Callback<RecommendationResponse> response) {
        service().recommendations(url, cnt, itemsNum, typeAssets).enqueue(response);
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
        // The event URLs and ids all come from the article. The call is queued without blocking,
        // and the listener hears the outcome later on Retrofit's callback thread.
        service().event(eventType, blockId, similarArticle.getSimilarUrl(), similarArticle.getParentUrl(),
                similarArticle.getRgid(), similarArticle.getRid()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    relapRequestListener.onSuccess();
                } else {
                    // A reply outside the 2xx range is reported as text such as "HTTP 404";
                    // network and parse failures pass the throwable's toString instead.
                    relapRequestListener.onError("HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                relapRequestListener.onError(String.valueOf(t));
            }
        });
    }
}
