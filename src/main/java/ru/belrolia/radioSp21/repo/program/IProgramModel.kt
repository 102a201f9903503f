package ru.belrolia.radioSp21.repo.program

import ru.belrolia.reader4.data.article.IArticle

/**
 * The Program tab's rows: block titles and programmes.
 */
interface IProgramModel {
    val program: ArrayList<IArticle>
}
