package ru.belrolia.reader5.util

import com.DisplayUtils
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader5.data.CardBlockItem
import ru.belrolia.reader5.data.StubItemTitle
import ru.belrolia.reader5.data.news.StubBigItemNewsList
import ru.belrolia.reader5.data.news.StubItemNewsList

/**
 * Singleton: INSTANCE is created when InstanceHolder is first accessed.
 */
class StubDataGenerator private constructor() {

    companion object {

        val instance: StubDataGenerator
            get() = InstanceHolder.INSTANCE
    }

    object InstanceHolder {

        val INSTANCE = StubDataGenerator()
    }

    /**
     * One big stub followed by 16 regular stubs, 17 items in all.
     */
    fun generateListMode(): ArrayList<IArticle> {
        val list = ArrayList<IArticle>()
        list.add(StubBigItemNewsList())

        val newsCount = 16
        for (i in 0 until newsCount) {
            list.add(StubItemNewsList())
        }

        return list
    }

    /**
     * Tablets get 2 top-level items: a horizontal block of 6 and a card block of 11. Phones get
     * 14: a title, a horizontal block of 6, a title and 11 stubs.
     */
    fun generate(): ArrayList<IArticle> {
        val isTablet = DisplayUtils.isTablet()
        var i: Int
        val list = ArrayList<IArticle>()

        if (isTablet) {
            val horizontalBlock = NewsHorizontalBlockItem(null)
            i = 0
            val horizontalCount = 6
            while (i < horizontalCount) {
                horizontalBlock.list.add(StubItemNewsList())
                i++
            }
            list.add(horizontalBlock)

            val cardBlock = ArrayList<IArticle>()
            val firstItem = StubItemNewsList()
            // Only the first card in the block shows its date.
            firstItem.isShowDate = true
            cardBlock.add(firstItem)
            i = 0
            val horizontalCountCard = 10
            while (i < horizontalCountCard) {
                cardBlock.add(StubItemNewsList())
                i++
            }
            list.add(CardBlockItem(cardBlock))

        } else {
            val titleItem1 = StubItemTitle()
            list.add(titleItem1)

            val horizontalBlock = NewsHorizontalBlockItem(null)
            i = 0
            val horizontalCount = 6
            while (i < horizontalCount) {
                horizontalBlock.list.add(StubItemNewsList())
                i++
            }
            list.add(horizontalBlock)

            val titleItem2 = StubItemTitle()
            list.add(titleItem2)

            i = 0
            val count = 11
            while (i < count) {
                val newsList = StubItemNewsList()
                list.add(newsList)
                i++
            }
        }
        return list
    }
}
