/*
 * Forwards each non-null news model to the click listener and the list adapter. The adapter gets a
 * flag that is true only when the current feed's id is "main", and a null current feed makes it
 * false.
 */
package ru.belrolia.reader5.observer

import androidx.lifecycle.Observer
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter
import ru.belrolia.reader5.data.INewsModel
import ru.belrolia.reader5.listener.ArticleListClickListener

class PageViewModelObserver(private val articleListener: ArticleListClickListener,
                            private val listAdapter: ListOfArticlesAdapter) : Observer<INewsModel> {

    override fun onChanged(t: INewsModel?) {
        t?.let {
            articleListener.setFeed(it.getCurrentFeed())
            listAdapter.setData(it.news, it.getCurrentFeed()?.id == "main")
        }
    }

}
