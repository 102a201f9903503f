package com

import ru.belrolia.reader4.data.article.IBodyItem
import java.util.ArrayList

/**
 * What an ArticleLoadRunnable reports back to the screen that shows the article.
 */
interface ArticleActivityCallback {
    fun onSetCallbackId(pCallbackId: Long)

    fun onSetAdapterData(pDataList: ArrayList<IBodyItem>, articleType: String)

    fun onShowReloadDialog(pIdLoading: String, pIssuerLoading: String, pUrlLoading: String)

    fun onGetActivityCreatedFrom(): Int
}
