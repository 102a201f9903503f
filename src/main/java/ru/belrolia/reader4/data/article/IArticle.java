package ru.belrolia.reader4.data.article;

import kotlin.Metadata;

/* @Metadata(
   mv = {1, 7, 1},
   k = 1,
   d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\bf\u0018\u00002\u00020\u0001¨\u0006\u0002"},
   d2 = {"Lru/belrolia/reader4/data/article/IArticle;", "", "reader_radioRelease"},
   xi = 48
) */
public interface IArticle {
}
