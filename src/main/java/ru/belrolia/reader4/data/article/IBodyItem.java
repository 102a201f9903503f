/*
 * Body items expose a string type name and an integer type code.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;

import java.io.Serializable;

public interface IBodyItem extends Serializable {
    @NonNull
    String getType();

    int getIntType();
}
