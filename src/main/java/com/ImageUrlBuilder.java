package com;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader5.util.imageloader.DataImageKey;

/**
 * The URL of a media's image on the images source (src 130) at the size of the key. The key's kind
 * picks the engine's image type: 0 the plain image, 1 (a background) type 10. Null without media.
 * The height goes before the width, as the app's other callers pass them.
 */
public final class ImageUrlBuilder {
    private ImageUrlBuilder() {
    }

    @Nullable
    public static String buildUrl(@NonNull DataImageKey key, @Nullable Media media) {
        if (media == null || media.getId() == null || media.getIssuer() == null) {
            return null;
        }
        return ApiEngineHelper.getInstance().getImageUrlOfType(ReaderApp.getInstance(), media.getIssuer(),
                media.getId(), key.getHeight(), key.getWidth(), key.getType() == 1 ? 10 : 0, media.getEtag());
    }
}
