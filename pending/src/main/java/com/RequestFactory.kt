package com

import android.text.TextUtils

object RequestFactory {
    fun buildRequest(url: String?): Request = RequestHeaders.HeaderBuilder().apply {
        // TextUtils.isEmpty is true for null or empty, leaving the header out.
        if (!TextUtils.isEmpty(ClientSettings.userAgent)) {
            addHeader("User-Agent", ClientSettings.userAgent)
        }
    }.build().let { headers ->
        Request(url, headers)
    }
}
