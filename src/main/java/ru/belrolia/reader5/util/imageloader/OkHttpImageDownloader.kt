package ru.belrolia.reader5.util.imageloader

import android.content.Context
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * Fetches the images of http(s) URLs with OkHttp; other schemes (files, assets, drawables) are
 * read as the base downloader reads them. A failed answer throws IOException.
 */
class OkHttpImageDownloader(context: Context) : BaseImageDownloader(context) {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        .readTimeout(DEFAULT_HTTP_READ_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        .build()

    public override fun getStreamFromNetwork(imageUri: String, extra: Any?): InputStream {
        val response = client.newCall(Request.Builder().url(imageUri).build()).execute()
        val body = response.body
        if (!response.isSuccessful || body == null) {
            response.close()
            throw IOException("image request failed: " + response.code + " " + imageUri)
        }
        return body.byteStream()
    }
}
