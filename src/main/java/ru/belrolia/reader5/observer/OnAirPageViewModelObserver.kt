/*
 * Passes each OnAirModel to the adapter and then walks its broadcasts to find the one on air,
 * ignoring other model types. If the adapter already holds a playing start time, the broadcast
 * with that start becomes playingPosition. If not, the list scrolls toward the broadcast whose
 * time span covers now. Headers and other entries that are not Broadcast are only counted.
 */
package ru.belrolia.reader5.observer

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.radioSp21.data.onair.IOnAirModel
import ru.belrolia.radioSp21.data.onair.OnAirModel
import ru.belrolia.reader5.adapter.OnAirAdapter
import ru.belrolia.reader5.data.broadcast.Broadcast
import ru.belrolia.reader5.data.broadcast.BroadcastHeader
import ru.belrolia.reader5.data.broadcast.IBroadcast
import ru.belrolia.reader5.listener.ArticleListClickListener

class OnAirPageViewModelObserver(private val articleListener: ArticleListClickListener,
                                 private val listAdapter: OnAirAdapter,
                                 private val articlesList: RecyclerView?) : Observer<IOnAirModel> {

    override fun onChanged(t: IOnAirModel?) {
        t?.let {
            if(it is OnAirModel) {
                listAdapter.setData(it)

                val now = System.currentTimeMillis()
                var index = 0
                it.broadcasts.forEachIndexed { position, iBroadcast ->
                    if (iBroadcast is Broadcast) {

                        //Если у нас уже есть "проигрывающий" бродкаст
                        // - то просто отмечаем элемент как "проигрывающийся"
                        if(listAdapter.playingStartMs > 0L
                            && listAdapter.playingStartMs == iBroadcast.startsAtMs){
                            listAdapter.playingPosition = position
                            // Scrolls to the item just above the playing one, but not for the
                            // first two positions or the last one.
                            if(position > 1 && position < it.broadcasts.size - 1) {
                                articlesList!!.scrollToPosition(position - 1)
                            }
                            // A bare return inside the inline forEachIndexed exits onChanged
                            // itself, so once the playing broadcast is found no later one is
                            // checked.
                            return
                        }

                        //Если у нас еще нет "проигрывающего" бродкаста
                        // - ищем текущий и прокручиваем список к нему
                        if(listAdapter.playingStartMs == 0L){

                            // The span ends at the next Broadcast's start and skips one header.
                            // With starts [header, 100, 200, header, 300] and now 250, position 2
                            // ends at 300, matches, and scrolls to 0. With no following Broadcast,
                            // the item's own endsAtMs is used, and a null time throws.
                            var nextBroadcast: IBroadcast? = null
                            if (position < it.broadcasts.size - 1) {
                                nextBroadcast = it.broadcasts[position+1]
                                if(nextBroadcast is BroadcastHeader)
                                    nextBroadcast = it.broadcasts[position+2]
                            }
                            val end = (if (nextBroadcast != null && nextBroadcast is Broadcast) {
                                nextBroadcast.startsAtMs
                            } else {
                                iBroadcast.endsAtMs
                            })!!
                            if (iBroadcast.startsAtMs!! < now
                                    && end > now) {
                                if (position > 1) {
                                    articlesList!!.scrollToPosition(index - 2)
                                }
                            }
                        }
                    }
                    // index grows on every entry, headers included, so it always equals position.
                    index++
                }
            }
        }
    }
}
