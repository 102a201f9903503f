/*
 * Holds one shared set of Universal Image Loader settings. init configures the global ImageLoader
 * with memory and disk caches, a downloader and a thread pool, and the other members supply
 * DisplayImageOptions for particular kinds of image. Most option sets come from lazy properties or
 * a cached field, so they are built on first use and then reused, while getConfigInjectImage and
 * getConfigQuizImage build a new one on each call. Many of them start from getDisplayBuilderBase,
 * which adds a scaling preprocessor and a day or night placeholder. The placeholder is chosen by
 * isDarkMode() when a set is built, so a cached set keeps the mode that was active on its first
 * use.
 */
package ru.belrolia.reader5.util.imageloader

import android.content.Context
import android.graphics.Bitmap
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.DisplayUtils
import com.DisplayUtils.dpToPx

import java.io.File

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.settings.isDarkMode

/**
 * The private constructor and InstanceHolder give a single instance, reached through getInstance
 * and created the first time InstanceHolder is accessed.
 */
class ImageLoaderHelper private constructor() {
    object InstanceHolder {
        val INSTANCE = ImageLoaderHelper()
    }

    companion object {

        @JvmStatic fun getInstance(): ImageLoaderHelper
            = InstanceHolder.INSTANCE
        /**
         * 100 MiB, used as the limit for KnownSizeLruDiskCache and also for the builder-based disk
         * cache fallback.
         */
        private const val DISK_CACHE_SIZE = 100 * 1024 * 1024
        /**
         * Cap in bytes (16 MiB) on the memory cache; init uses the smaller of this and 20% of the
         * heap limit.
         */
        private const val MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB = 16 * 1024 * 1024
    }

    /**
     * Set on the first call of getConfigAuthorItemListArticleImage and returned unchanged after
     * that.
     */
    private var mConfigAuthorItemArticleImageNormal: DisplayImageOptions? = null

    /**
     * The two avatar sets differ only in corner radius, 100 dp versus 6 dp, which dpToPx converts
     * to pixels.
     */
    val roundedAvatarImage by lazy { getAvatarDisplayBuilder(100) }
    val squareAvatarImage by lazy { getAvatarDisplayBuilder(6) }

    /**
     * Because this is lazy, the placeholder picked from isDarkMode() on first access stays for the
     * life of the instance.
     */
    val configSocialImage by lazy { getConfigInjectImage() }

    private val configInjectImageTopCorners by lazy { getConfigInjectImageRoundedCorners(true) }
    private val configInjectImageCorners by lazy { getConfigInjectImageRoundedCorners(false) }
    private val configFacebookImageCorners by lazy { getConfigFacebookImageRoundedCorners() }

    private val configInjectImageCornersVert by lazy { getConfigInjectImageRoundedCorners(false, true) }
    private val configInjectImageTopCornersVert by lazy { getConfigInjectImageRoundedCorners(true, true) }

    /**
     * Avatars get no scaling preprocessor, and the same placeholder drawable is shown while
     * loading and on failure.
     */
    private fun getAvatarDisplayBuilder(corner: Int): DisplayImageOptions {
        return DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .displayer(RoundedBitmapDisplayer(dpToPx(corner)))
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .showImageOnLoading(R.drawable.avatart_placeholder_quote)
            .showImageOnFail(R.drawable.avatart_placeholder_quote)
            .build()
    }

    /**
     * Unlike the inject sets, this one sets no placeholders and uses ScaleBitmapPreprocessor(1024)
     * instead of the density-based width.
     */
    private fun getConfigFacebookImageRoundedCorners(): DisplayImageOptions? {
        val cornerRadius = dpToPx(10)
        return DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .displayer(RoundedBitmapDisplayer(cornerRadius))
            .preProcessor(ScaleBitmapPreprocessor(1024))
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .resetViewBeforeLoading(true)
            .build()
    }

    /**
     * Adds a 10 dp RoundedBitmapDisplayer to the base builder; isVertically is passed through to
     * getDisplayBuilderBase.
     */
    private fun getConfigInjectImageRoundedCorners(isTopCorners: Boolean, isVertically: Boolean = false): DisplayImageOptions? {
        val cornerRadius = dpToPx(10)
        val builder = getDisplayBuilderBase(isVertically)

        if (isTopCorners) {
            builder.displayer(RoundedBitmapDisplayer(cornerRadius))
        } else {
            builder.displayer(RoundedBitmapDisplayer(cornerRadius))
        }

        return builder.build()
    }

    /**
     * Returns an unbuilt Builder so that callers can add a displayer before calling build().
     */
    private fun getDisplayBuilderBase(isVertically: Boolean?, isScaled: Boolean = true): DisplayImageOptions.Builder {
        var builder = DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
        if (isScaled) {
            // Width limit follows screen density: a density of 2.0 gives 640, while 1.5 or lower
            // gives 320, because the test is strictly greater than 1.5.
            val maxWidth = if (DisplayUtils.getScreenDensity() > 1.5f) { 640 }
            else { 320 }
            builder = builder.preProcessor(ScaleBitmapPreprocessor(maxWidth))
        }

        // Checked each time a base builder is made, so the placeholder matches the mode active at
        // that moment.
        val imageRes = if (isDarkMode()) {
            R.drawable.placeholder_blue_3_x_2_night
        } else {
            R.drawable.placeholder_blue_3_x_2
        }
        return builder.showImageOnLoading(imageRes).showImageOnFail(imageRes)
    }

    fun getConfigAuthorItemListArticleImage(): DisplayImageOptions? {
        if (mConfigAuthorItemArticleImageNormal == null) {
            // Scales to 160 through ScaleBitmapPreprocessor, which is smaller than the
            // density-based limit the base builder uses.
            mConfigAuthorItemArticleImageNormal = DisplayImageOptions.Builder()
                .displayer(SaturationRoundedDisplayer(dp(122), dp(2), 1f))
                .cacheInMemory(true)
                .preProcessor(ScaleBitmapPreprocessor(160))
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .build()
        }
        return mConfigAuthorItemArticleImageNormal
    }

    /**
     * Init image loader with its disk and memory caches
     * @param pContext
     */
    fun init(pContext: Context) {
        val config = ImageLoaderConfiguration.Builder(pContext)
        val defaultOptions = DisplayImageOptions.Builder()
            .showImageOnLoading(android.R.color.transparent) //show transparent while loading
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .build()

        // The cache directory is inside the app's private files directory, so no storage
        // permission is needed and it is removed along with the app data.
        val extPath = pContext.filesDir.absolutePath.toString() + "/" + ".o3i6viut984jknlkmsvspppp09fngjtv"
        val imagesPath = File(extPath)

        // Stays null unless the directory already existed and KnownSizeLruDiskCache was created
        // without throwing. On a fresh install mkdirs runs instead, so that first init uses the
        // builder-based disk cache.
        var discCache: KnownSizeLruDiskCache? = null
        if (!imagesPath.isDirectory) {
            if (imagesPath.mkdirs()) {
                "Created path: ${imagesPath.path}"
            } else {
                "Could not create path: ${imagesPath.path}"
            }
        } else {
            "Path exists: ${imagesPath.path}"

            // Any constructor exception is caught, and the null value sends init to the
            // builder-based disk settings below.
            try {
                discCache = KnownSizeLruDiskCache(imagesPath, imagesPath, PureHashCodeFileNameGenerator(), DISK_CACHE_SIZE, 700)
            } catch (e: Exception) {
                discCache = null
            }

        }

        // Takes 20% of the heap limit, capped at 16 MiB. For example, a 256 MiB heap gives about
        // 51 MiB, so 16 MiB is used, and a 64 MiB heap gives about 12.8 MiB, which is used as is.
        val screenMemoryCacheSize = ((Runtime.getRuntime().maxMemory()).toFloat() * 0.2f).toInt()
        val memoryCacheSize = if (screenMemoryCacheSize >  MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB) MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB else screenMemoryCacheSize
        // Uses one thread fewer than the core pool size, capped at 6: a core pool size of 4 gives
        // 3, 8 gives 6, and 1 or less keeps 1.
        var threadPoolSize = 1
        if (ReaderApp.getCorePoolSize() > 1) {
            val cpuMultiplyer = if (ReaderApp.getCorePoolSize() > 1) {
                ReaderApp.getCorePoolSize() - 1
            } else {
                ReaderApp.getCorePoolSize()
            }
            threadPoolSize = cpuMultiplyer.coerceAtMost(6)
        }
        "ThreadPoolSize:$threadPoolSize"

        // With LIFO, the most recently queued load tasks run first.
        config.defaultDisplayImageOptions(defaultOptions)
            .memoryCache(PureKeyUsingFreqLimitedMemoryCache(memoryCacheSize))
            .imageDownloader(OkHttpImageDownloader(pContext))
            .threadPoolSize(threadPoolSize)
            .tasksProcessingOrder(QueueProcessingType.LIFO)
        // When no ready cache exists, the loader builds its own disk cache from these limits: 400
        // files, 100 MiB and the same file name generator.
        if (discCache != null) {
            config.diskCache(discCache)
        } else {
            config.diskCacheFileCount(400)
                .diskCacheSize(DISK_CACHE_SIZE)
                .diskCacheFileNameGenerator(PureHashCodeFileNameGenerator())
        }
        val configuration = config.build()
        ImageLoader.getInstance().init(configuration)

    }

    /**
     * Returns the lazy Facebook option set, which is built on the first call.
     */
    fun configFacebookImageRounded(): DisplayImageOptions? {
        return configFacebookImageCorners
    }

    fun configInjectImageRounded(isTopOnlyRounded: Boolean): DisplayImageOptions? {
        return if (isTopOnlyRounded) configInjectImageTopCorners else configInjectImageCorners
    }

    fun configInjectImageRoundedVert(isTopOnlyRounded: Boolean): DisplayImageOptions? {
        return if (isTopOnlyRounded) configInjectImageTopCornersVert else configInjectImageCornersVert
    }

    /**
     * Builds a new option set on each call, so unlike configSocialImage it follows the current
     * dark mode.
     */
    fun getConfigInjectImage(isVertical: Boolean = false): DisplayImageOptions {
        return getDisplayBuilderBase(isVertical).build()
    }

    /**
     * Unscaled variant with no preprocessor, and ImageScaleType.NONE keeps images at their decoded
     * size.
     */
    fun getConfigQuizImage(): DisplayImageOptions {
        return getDisplayBuilderBase(true, isScaled = false).build()
    }
}
