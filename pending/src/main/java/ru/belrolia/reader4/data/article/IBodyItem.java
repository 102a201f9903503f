package ru.belrolia.reader4.data.article;

import com.je1;

import java.io.Serializable;

/**
 * A body element exposes both a string type and a numeric type.
 */
public interface IBodyItem extends Serializable {
    @je1
    String getType();

    int getIntType();
}
