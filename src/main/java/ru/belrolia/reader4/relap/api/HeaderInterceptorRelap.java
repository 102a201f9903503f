/*
 * OkHttp interceptor that rebuilds each outgoing request with headers for a device id, the client
 * IP, the bearer API key from RestClient and the user agent, then passes it on down the chain.
 */
package ru.belrolia.reader4.relap.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.relap.RestClient;
import ru.belrolia.reader4.relap.util.RelapUtilsApi;
import ru.belrolia.reader4.util.network.WebUtil;

public class HeaderInterceptorRelap implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request original = chain.request();

		Request.Builder request = original.newBuilder()
				.header("X-Relap-Unique", RelapUtilsApi.generateDeviceId())
				.header("X-Real-IP", WebUtil.getIp())
				.header("Authorization", "Bearer " + RestClient.API_KEY);
		// If reading the user agent from WebUtil throws, the header falls back to the user agent
		// that ApiEngineHelper returns for the application instance. The exception is printed and
		// the request still proceeds.
		try {
			request = request.header("X-Relap-UserAgent", WebUtil.getCheckedUserAgentValue(WebUtil.getUserAgent()));
		} catch (Exception e) {
			request = request.header("X-Relap-UserAgent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())));
			e.printStackTrace();
		}

		return chain.proceed(request.build());
	}
}
