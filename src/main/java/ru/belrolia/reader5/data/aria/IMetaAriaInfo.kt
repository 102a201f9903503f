package ru.belrolia.reader5.data.aria

/**
 * Marks the page metadata that an aria hit is built from (see [MetaArticleInfo] and [AriaModel]).
 */
interface IMetaAriaInfo
