/*
 * Builds and caches the Universal Image Loader display options used across the app's screens, and
 * configures the global ImageLoader at startup. init must run before images are loaded, because it
 * gives the library's singleton its default options, memory cache, downloader, thread pool and
 * disk cache; getHumanSizeDiskCache later reads that singleton's disk cache. Each getConfig method
 * builds its options on the first call and returns the same object afterwards. Several of them
 * keep two variants and choose one on each call from the boolean setting
 * settings_image_saturation. The helper itself is one shared instance held by SingletonHolder.
 */
package ru.belrolia.reader4.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.CroppedBitmapProcessor;
import com.DisplayUtils;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.FileUtils;
import com.GrayscaleBitmapProcessor;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import ru.belrolia.reader5.util.imageloader.ScaleBitmapPreprocessor;
import androidx.annotation.NonNull;
import ru.belrolia.reader5.util.imageloader.SaturationRoundedDisplayer;
import ru.belrolia.reader5.util.imageloader.OkHttpImageDownloader;
import ru.belrolia.reader5.util.imageloader.KnownSizeLruDiskCache;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;

public class ImageLoaderHelper {
    /**
     * Caps the memory cache at 16 * 1024 * 1024 = 16,777,216 bytes; init compares it with a byte
     * count, so it acts as a byte limit.
     */
    private static final int MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB = 16 * 1024 * 1024;
    /**
     * Disk cache limit of 104,857,600 bytes, used both for the custom disk cache and for the
     * library's fallback one in init.
     */
    private static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private ImageLoaderHelper() {
    }

    public static ImageLoaderHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Each options field starts null and its getter fills it on first use. The fields are never
     * reset, so a size computed at that time stays for the life of the instance.
     */
    private DisplayImageOptions mConfigArticleImage;
    private DisplayImageOptions mConfigArticleImageNormal;
    private DisplayImageOptions mConfigItemArticleImage;
    private DisplayImageOptions mConfigItemArticleImageNormal;
    private DisplayImageOptions mConfigNewItemArticleImage;
    private DisplayImageOptions mConfigNewItemArticleImageNormal;
    private DisplayImageOptions mConfigAuthorItemArticleImageNormal;
    private DisplayImageOptions mConfigAuthorMunchkinItemImage;
    private DisplayImageOptions mConfigAnswerQuizImage;
    private DisplayImageOptions mConfigItemChatRoomImage;
    private DisplayImageOptions mConfigQuizBgImage;
    private DisplayImageOptions mConfigFullImage;
    private DisplayImageOptions mConfigStyleImage;

    /**
     * Answer images show the quiz_image_answer_stub color while loading and on failure, then are
     * drawn with corners rounded by 6 dp converted to pixels.
     */
    public DisplayImageOptions getConfigAnswerQuizImage() {
        if (mConfigAnswerQuizImage == null){
            mConfigAnswerQuizImage =  new DisplayImageOptions.Builder()
                    .showImageOnFail(R.color.quiz_image_answer_stub)
                    .showImageOnLoading(R.color.quiz_image_answer_stub)
                    .displayer(new RoundedBitmapDisplayer(DisplayUtils.dpToPx(6)))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }
        return mConfigAnswerQuizImage;
    }

    public DisplayImageOptions getConfigArticleImage() {
        // Density above 1.5 gives 640, otherwise 320, so exactly 1.5 gives 320. The width is
        // computed on every call but only used when a variant is first built.
        int maxWidth = DisplayUtils.getScreenDensity() > 1.5f ? 640 : 320;
        if (mConfigArticleImageNormal == null) {
            mConfigArticleImageNormal = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .preProcessor(new ScaleBitmapPreprocessor(maxWidth))
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }
        // Variant returned when the saturation setting is on; it passes the same maxWidth and
        // 0.25f to CroppedBitmapProcessor instead of scaling.
        if (mConfigArticleImage == null) {
            mConfigArticleImage = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .preProcessor(new CroppedBitmapProcessor(maxWidth, 0.25f))
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }

        // The setting is read on each call with a default of false, so toggling it switches
        // between the two cached variants without rebuilding either.
        if (ApiEngineHelper.getInstance().getBooleanValue("settings_image_saturation", false)) {
            return mConfigArticleImage;
        } else {
            return mConfigArticleImageNormal;
        }
    }

    public DisplayImageOptions getConfigAuthorItemListArticleImage() {


        // Only one variant here, whatever the saturation setting is. The displayer gets 122 dp and
        // 2 dp in pixels plus 1.0f, and the preprocessor a fixed 160.
        if (mConfigAuthorItemArticleImageNormal == null) {
            mConfigAuthorItemArticleImageNormal = new DisplayImageOptions.Builder()
                    .displayer(new SaturationRoundedDisplayer(DisplayUtils.dpToPx(122), DisplayUtils.dpToPx(2), 1.0f))
                    .cacheInMemory(true)
                    .preProcessor(new ScaleBitmapPreprocessor(160))
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }


        return mConfigAuthorItemArticleImageNormal;
    }

    public DisplayImageOptions getConfigAuthorMunchkinItemImage() {


        if (mConfigAuthorMunchkinItemImage == null) {
            // Built and cached separately from the author list options; the only difference is a
            // second displayer argument of 0 dp instead of 2 dp.
            mConfigAuthorMunchkinItemImage = new DisplayImageOptions.Builder()
                    .displayer(new SaturationRoundedDisplayer(DisplayUtils.dpToPx(122), DisplayUtils.dpToPx(0), 1.0f))
                    .cacheInMemory(true)
                    .preProcessor(new ScaleBitmapPreprocessor(160))
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }


        return mConfigAuthorMunchkinItemImage;
    }

    public DisplayImageOptions getConfigNewItemListArticleImage() {
        float density = DisplayUtils.getScreenDensity();
        int maxWidth;


        // Three density bands: below 1.5 gives 220, from 1.5 up to below 2 gives 330, and 2 or
        // more gives 640. For example, density 1.75 fails the first test, passes the second and
        // gives 330.
        if (density < 1.5f)
            maxWidth = 220;
        else if (density < 2f)
            maxWidth = 330;
        else maxWidth = 640;

        if (mConfigNewItemArticleImageNormal == null) {
            // Unlike the other options, this default variant keeps the previous image in the view
            // while the new one loads and does not apply EXIF parameters.
            mConfigNewItemArticleImageNormal = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .preProcessor(new ScaleBitmapPreprocessor(maxWidth))
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(false)
                    .considerExifParams(false)
                    .build();
        }

        if (mConfigNewItemArticleImage == null) {
            // Saturation variant: crops with the same band width and 0.25f, and resets the view
            // and reads EXIF like the other options.
            mConfigNewItemArticleImage = new DisplayImageOptions.Builder()
                    .preProcessor(new CroppedBitmapProcessor(maxWidth, 0.25f))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }

        if (ApiEngineHelper.getInstance().getBooleanValue("settings_image_saturation", false)) {
            return mConfigNewItemArticleImage;
        } else {
            return mConfigNewItemArticleImageNormal;
        }
    }

    public DisplayImageOptions getConfigItemListArticleImage() {

        if (mConfigItemArticleImageNormal == null) {
            mConfigItemArticleImageNormal = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }

        // With the saturation setting on, item list images pass through GrayscaleBitmapProcessor
        // before caching; the default variant has no preprocessor.
        if (mConfigItemArticleImage == null) {
            mConfigItemArticleImage = new DisplayImageOptions.Builder()
                    .preProcessor(new GrayscaleBitmapProcessor())
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }

        if (ApiEngineHelper.getInstance().getBooleanValue("settings_image_saturation", false)) {
            return mConfigItemArticleImage;
        } else {
            return mConfigItemArticleImageNormal;
        }
    }

    public DisplayImageOptions getConfigItemChatRoomImage() {
        if (mConfigItemChatRoomImage == null) {
            // Same 6 dp rounding as the answer images, but no stub color is set for loading or
            // failure.
            mConfigItemChatRoomImage = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(DisplayUtils.dpToPx(6)))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }
        return mConfigItemChatRoomImage;
    }

    public DisplayImageOptions getConfigQuestionBgQuizImage() {

        if (mConfigQuizBgImage == null) {
            // Quiz backgrounds fade in over 1000 ms once loaded.
            mConfigQuizBgImage = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(1000))
                    .build();
        }
        return mConfigQuizBgImage;
    }

    public DisplayImageOptions getConfigFullImage() {
        // Full images are kept out of the memory cache and live only on the disk cache between
        // loads; EXIF parameters are not enabled here.
        if (mConfigFullImage == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheOnDisk(true);
            builder.cacheInMemory(false);
            builder.bitmapConfig(Bitmap.Config.ARGB_8888);
            builder.imageScaleType(ImageScaleType.NONE);

            //если экран не больше 2048, ограничиваем размер изображения до 2048.
            if (DisplayUtils.getMaxScreenDimension() <= 2048) builder.preProcessor(new ScaleBitmapPreprocessor(2048));
            builder.resetViewBeforeLoading(true);

            // When the larger screen side exceeds 2048 px, no preprocessor is set, so the image is
            // decoded at full size under ImageScaleType.NONE.
            mConfigFullImage = builder.build();
        }

        return mConfigFullImage;
    }

    public DisplayImageOptions getConfigStyleImage() {
        if (mConfigStyleImage == null) {
            // Style images use only the disk cache. NONE_SAFE lets the library shrink an image
            // only when it would be too large to display, unlike NONE elsewhere.
            mConfigStyleImage = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .resetViewBeforeLoading(true)
                    .build();
        }

        return mConfigStyleImage;
    }

    @NonNull
    public String getHumanSizeDiskCache() {
        // Stays 0 when the disk cache is not a KnownSizeLruDiskCache, as when init fell back to
        // the library's own disk cache; the result is then "0 B".
        long currentSize = 0;
        final DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
        if (diskCache instanceof KnownSizeLruDiskCache) {
            final KnownSizeLruDiskCache sizedCache = (KnownSizeLruDiskCache) diskCache;
            currentSize = sizedCache.getSize();
        }

        String result = null;
        if (currentSize > 100) { // размер пустой папки
            result = FileUtils.formatFileSize(currentSize, false);
        }

        // Sizes of 100 bytes or less and an empty formatted string both become "0 B", which keeps
        // the @NonNull contract.
        return TextUtils.isEmpty(result) ? "0 B" : result;
    }

    public void init(Context ctx) {

        // Folder under the app's private files directory. Changing this name points the cache at a
        // new folder and leaves files in the old one.
        final String CACHE_FOLDER = "/.o3i6viut984jknlkmsvspppp09fngjtv";


        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(ctx);
        // Defaults for any load that passes no options of its own: a transparent placeholder while
        // loading, memory and disk caching, no scaling and ARGB_8888.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .build();

        final File cacheDir = new File(ctx.getFilesDir().getAbsolutePath() + CACHE_FOLDER);
        KnownSizeLruDiskCache diskCache = null;
        // On the first launch the folder is only created, so that run uses the library's fallback
        // disk cache and the custom one takes over on the next init.
        if (!cacheDir.isDirectory()) {
            // the custom disk cache is only used once the folder already exists
            cacheDir.mkdirs();
        } else {
            try {
                // The folder is passed twice, with hashed file names, the 100 MiB limit and 700.
                // Any exception leaves diskCache null, so the fallback branch below applies.
                diskCache = new KnownSizeLruDiskCache(cacheDir, cacheDir, new HashCodeFileNameGenerator(), DISK_CACHE_SIZE, 700);
            } catch (Exception ignore) {
            }
        }

        // Takes 20% of the heap limit, capped at 16 MiB. A 128 MiB heap gives about 25.6 MiB,
        // which the cap cuts to 16 MiB; a 64 MiB heap gives about 12.8 MiB and is kept.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() * 0.2f);
        if (memoryCacheSize > MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB) memoryCacheSize = MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB;

        // One less than the core pool size, at most 6, and 1 when the pool size is 1 or less. A
        // pool size of 4 gives 3, and 8 gives 7, which is capped to 6.
        int threadPoolSize = ReaderApp.getCorePoolSize() > 1
                ? Math.min((ReaderApp.getCorePoolSize() > 1
                ? ReaderApp.getCorePoolSize() - 1
                : ReaderApp.getCorePoolSize()), 6)
                : 1;

        // LIFO ordering starts the most recently queued image first, so the newest requests are
        // served before older ones still waiting.
        configBuilder.defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new LRULimitedMemoryCache(memoryCacheSize)) // In-memory LRU cache with size limit
                .imageDownloader(new OkHttpImageDownloader(ctx))
                .threadPoolSize(threadPoolSize)
                .tasksProcessingOrder(QueueProcessingType.LIFO);


        if (diskCache != null) {
            configBuilder.diskCache(diskCache);
        } else {
            // Fallback when no custom cache was built: the library creates its own disk cache
            // limited to 400 files and 100 MiB, with the same hash-based names.
            configBuilder.diskCacheFileCount(400)
                    .diskCacheSize(DISK_CACHE_SIZE)
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        }


        ImageLoaderConfiguration config = configBuilder.build();
        ImageLoader.getInstance().init(config);
        // Turns off the library's internal logging after initialization.
        L.writeLogs(false);
    }

    /**
     * Holds the single instance, created when this holder class is first initialized.
     */
    public static class SingletonHolder {
        public static final ImageLoaderHelper instance = new
                ImageLoaderHelper();

        public static ImageLoaderHelper getInstance() {
            return instance;
        }
    }
}
