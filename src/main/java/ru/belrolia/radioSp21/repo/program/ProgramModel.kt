/*
 * Holds the Program tab's rows in one list, empty by default.
 */
package ru.belrolia.radioSp21.repo.program

import ru.belrolia.reader4.data.article.IArticle

data class ProgramModel(
    override val program: ArrayList<IArticle> = ArrayList()
) : IProgramModel
