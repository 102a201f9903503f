/*
 * Builds Retrofit clients for two GET endpoints, each taking its full address per call, optionally
 * routed through a proxy with a fixed Proxy-Authorization header. createService assembles an
 * OkHttpClient with the proxy, the authenticator, 30-second timeouts and a network interceptor,
 * then wraps it in Retrofit with a Gson converter to produce this interface's implementation.
 * createDefaultService builds the same client with no proxy and no credential.
 */
package ru.belrolia.reader4.util.geo

import com.AnswerArticleId
import com.AnswerGeo
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import ru.belrolia.reader5.di.UserAgentInterceptor
import java.net.Proxy
import java.util.concurrent.TimeUnit

interface HttpService {

    companion object ProxyServiceFactory {

        /**
         * OkHttp calls this when a proxy answers 407; it resends the failed request with the
         * credential header added and leaves the route unused.
         */
        fun addProxyAuthorization(credential: String, route: Route?, response: Response): Request {
            return response.request.newBuilder().header("Proxy-Authorization", credential)
                .build()
        }

        fun createService(credential: String?, proxy: Proxy?): HttpService {
            val proxyAuthenticator: Authenticator?
            if (credential != null) {
                proxyAuthenticator =
                    Authenticator { route, response ->
                        addProxyAuthorization(
                            credential,
                            route,
                            response
                        )
                    }
            } else
                proxyAuthenticator = null

            val builder = OkHttpClient.Builder()
            if (proxy != null) builder.proxy(proxy)
            if (proxyAuthenticator != null) builder.proxyAuthenticator(proxyAuthenticator)
            // callTimeout limits the whole call, including redirects and proxy retries, to 30
            // seconds.
            builder.connectTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(UserAgentInterceptor())
            val okHttpClient = builder.build()

            // Every method takes its address through @Url; an absolute value replaces this base,
            // and a relative one is resolved against it.
            val retrofit = Retrofit.Builder()
                .baseUrl("https://news.example")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build()

            return retrofit.create(HttpService::class.java)
        }

        fun createDefaultService(): HttpService {
            return createService(null, null)
        }
    }

    @GET
    fun getGeo(@Url query: String): Call<AnswerGeo>

    @GET
    fun getArticleIssuerId(@Url url: String): Call<AnswerArticleId>
}
