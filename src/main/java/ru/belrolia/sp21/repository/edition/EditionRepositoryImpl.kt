/*
 * Builds the edition list model on a background coroutine and hands it to a callback on the main
 * thread. The model starts with a top decor item stamped with the current time. Then, for each
 * EditionRegion in enum order, it gets a region header item followed by one item per edition of
 * that region. Both coroutines run in a scope backed by a SupervisorJob, so a failing child does
 * not cancel the scope.
 */
package ru.belrolia.sp21.repository.edition

import com.EditionModelCallback
import com.IEditionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.sp21.data.edition.EditionModel
import ru.belrolia.sp21.data.edition.EditionRegion
import ru.belrolia.sp21.data.edition.EditionTopDecorItem
import ru.belrolia.sp21.data.edition.IEditionItem

class EditionRepositoryImpl : IEditionRepository {

    private val job: CompletableJob = SupervisorJob(null)
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default.plus(job))

    override fun getEditionsModel(callback: EditionModelCallback) {
        // The launch goes to the class's own scope rather than to runBlocking's, so runBlocking
        // does not wait for it and returns almost at once; the model arrives later through the
        // callback.
        runBlocking {
            // The model is built in one coroutine and handed to the callback from another one.
            scope.launch(Dispatchers.IO) {
                val main = EditionModel()
                main.editionItems.add(EditionTopDecorItem(System.currentTimeMillis()))

                var idRegion = 0
                val values = EditionRegion.values()
                for (region in values) {
                    val nameRegion: String =
                        ReaderApp.getInstance().resources.getString(region.nameId)
                    // The region's string resource is split on "/", so "North / South" gives the
                    // names "North" and "South". A name with no slash keeps the whole trimmed text
                    // as firstName, and secondName is "".
                    val names = nameRegion.split("/")
                    val firstName = if (names.isNotEmpty()) {
                        names[0].trim()
                    } else ""

                    val secondName = if (names.size > 1) {
                        names[1].trim()
                    } else ""

                    // Region ids are the strings "0", "1", "2" and so on, counted in enum order.
                    main.editionItems.add(IEditionItem.createRegionItem(idRegion++.toString(), firstName, secondName))

                    for (edition in region.getEditions()) {
                        main.editionItems.add(IEditionItem.createItem(edition))
                    }
                }

                scope.launch(Dispatchers.Main) {
                    callback.onModelLoaded(main)
                }
            }
        }
    }

}
