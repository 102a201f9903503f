/*
 * Builds a Glide URL request for the given address, adding a User-Agent header only when the
 * configured client user agent is non-empty.
 */
package com

import android.text.TextUtils
import com.bumptech.glide.load.model.GlideUrl as Request
import com.bumptech.glide.load.model.LazyHeaders as RequestHeaders

object RequestFactory {
    fun buildRequest(url: String?): Request = RequestHeaders.Builder().apply {
        if (!TextUtils.isEmpty(ClientSettings.userAgent)) {
            addHeader("User-Agent", ClientSettings.userAgent)
        }
    }.build().let { headers ->
        Request(url, headers)
    }
}
