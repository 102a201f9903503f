package com;

import androidx.annotation.Nullable;

/**
 * An item that shows a poster image: PosterParser fills these from a "poster" JSON object.
 */
public interface PosterSetter {

    void setPosterHeight(int posterHeight);

    void setPosterPointerType(int posterPointerType);

    void setPosterUrl(@Nullable String posterUrl);

    void setPosterWidth(int posterWidth);
}
