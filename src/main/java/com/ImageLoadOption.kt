package com

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Glide options by use. WIDGET: the widget's list pictures, kept in the disk cache, as the widget
 * draws them again after each update.
 */
enum class ImageLoadOption(val options: RequestOptions) {
    WIDGET(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
}

fun <T> RequestBuilder<T>.withLoadOption(option: ImageLoadOption): RequestBuilder<T> = apply(option.options)
