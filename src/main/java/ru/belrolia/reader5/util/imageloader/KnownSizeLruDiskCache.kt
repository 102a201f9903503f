package ru.belrolia.reader5.util.imageloader

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator
import java.io.File

/**
 * The LRU disk cache (at most cacheMaxSize bytes and cacheMaxFileCount files) that can tell how
 * many bytes it holds.
 */
class KnownSizeLruDiskCache(
    private val cacheDir: File,
    reserveCacheDir: File?,
    fileNameGenerator: FileNameGenerator,
    cacheMaxSize: Int,
    cacheMaxFileCount: Int
) : LruDiskCache(cacheDir, reserveCacheDir, fileNameGenerator, cacheMaxSize.toLong(), cacheMaxFileCount) {

    /** The bytes of the files now in the cache directory. */
    fun getSize(): Long = cacheDir.listFiles()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
}
