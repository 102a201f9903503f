package ru.belrolia.sp21.repository.edition

import com.EditionModelCallback
import com.EditionRepository
import com.ag
import com.bg
import com.fa
import com.kn
import com.m1
import com.rr2
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.sp21.data.edition.EditionModel
import ru.belrolia.sp21.data.edition.EditionRegion
import ru.belrolia.sp21.data.edition.EditionTopDecorItem
import ru.belrolia.sp21.data.edition.IEditionItem

class EditionRepositoryImpl : EditionRepository {

    private val job: fa = rr2.ʾˆˆˆˆˆʾ(null)
    private val scope: ag = bg.ʾˆˆˆʾ(kn.ʾˆˆˆʾ().plus(job))

    override fun getEditionsModel(callback: EditionModelCallback) {
        m1.ʿ {
            // The model is built in one coroutine and handed to the callback from another one.
            m1.ʽ(scope, kn.ʾˆˆˆˆˆʾ()) {
                val main = EditionModel()
                // The top decor item always comes first, and region headers and their editions
                // follow it.
                main.editionItems.add(EditionTopDecorItem(System.currentTimeMillis()))

                var idRegion = 0
                val values = EditionRegion.values()
                for (region in values) {
                    val nameRegion: String =
                        ReaderApp.getInstance().resources.getString(region.nameId)
                    // A name such as "A / B" gives first "A" and second "B". With no slash the
                    // second name is empty, and text after a second slash is dropped.
                    val names = nameRegion.split("/")
                    val firstName = if (names.isNotEmpty()) {
                        names[0].trim()
                    } else ""

                    val secondName = if (names.size > 1) {
                        names[1].trim()
                    } else ""

                    // Region ids are positions in EditionRegion order starting at "0", so
                    // reordering the enum changes them.
                    main.editionItems.add(IEditionItem.createRegionItem(idRegion++.toString(), firstName, secondName))

                    for (edition in region.editions) {
                        main.editionItems.add(IEditionItem.createEditionItem(edition))
                    }
                }

                m1.ʽ(scope, kn.ʼ()) {
                    callback.onModelLoaded(main)
                }
            }
        }
    }

}
