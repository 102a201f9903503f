package ru.belrolia.reader5.util.imageloader

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator

/**
 * Names a cached image file by the hash code of its plain URL, without the size suffix that the
 * memory cache keys carry ("url_WxH"), so one file serves every size of an image.
 */
class PureHashCodeFileNameGenerator : FileNameGenerator {
    override fun generate(imageUri: String): String = pureKey(imageUri).hashCode().toString()
}

private val SIZE_SUFFIX = Regex("_\\d+x\\d+$")

/**
 * The image URL of a cache key: the key less a trailing "_WxH" size suffix.
 */
internal fun pureKey(key: String): String = key.replace(SIZE_SUFFIX, "")
