package ru.belrolia.reader4.data.comment;

/**
 * An item of a comment list: a comment, a chat comment or an ad placed between them. The list
 * adapter picks the row's view type from getIntType.
 */
public interface IComment {
    int getIntType();
}
