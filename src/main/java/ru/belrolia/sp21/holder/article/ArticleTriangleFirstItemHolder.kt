/*
 * A list item that carries no data: it reports the type "triangle" and the integer type 450 to
 * code that renders article body items, and it passes through a Parcel without writing or reading
 * anything. The CREATOR field exposes the nested creator so the platform can rebuild the item from
 * a parcel and make arrays of it.
 */
package ru.belrolia.sp21.holder.article

import android.os.Parcel
import android.os.Parcelable
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.comment.IComment

class ArticleTriangleFirstItemHolder() : Parcelable, IBodyItem, IArticle, IComment {

    // Nothing is written to the parcel, so nothing is read back from it.
    constructor(parcel: Parcel) : this()

    override fun getType(): String {
        return "triangle"
    }

    override fun getIntType(): Int {
        return 450
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: ArticleTriangleFirstItemHolderCreator = ArticleTriangleFirstItemHolderCreator()
    }
    class ArticleTriangleFirstItemHolderCreator: Parcelable.Creator<ArticleTriangleFirstItemHolder>{
        override fun createFromParcel(parcel: Parcel): ArticleTriangleFirstItemHolder {
            return ArticleTriangleFirstItemHolder(parcel)
        }

        /**
         * The array holds only nulls, sized as asked; the caller fills the slots.
         */
        override fun newArray(size: Int): Array<ArticleTriangleFirstItemHolder?> {
            return arrayOfNulls(size)
        }
    }


}
