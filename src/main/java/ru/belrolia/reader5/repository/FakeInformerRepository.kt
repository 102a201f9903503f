/*
 * Holds one InformerModel whose media, breaking and online slots are filled from literal values or
 * cleared by paired add and remove methods, and hands it out through the repository interface.
 * Each add method builds its object and assigns it to one slot, and the matching remove sets that
 * slot to null. getInformerModel passes the same instance to the callback synchronously, so the
 * callback sees whatever add and remove calls ran before it. The model itself is never replaced,
 * only mutated.
 */
package ru.belrolia.reader5.repository

import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader5.data.BreakingWrapper
import ru.belrolia.reader5.data.InformerModel
import ru.belrolia.reader5.data.informer.Breaking
import ru.belrolia.reader5.data.informer.Broadcasting
import ru.belrolia.reader5.data.informer.Online

class FakeInformerRepository : IInformerRepository {

    /**
     * Created once per repository and shared by every method; getInformerModel passes this
     * reference itself to callers.
     */
    private val informerModel = InformerModel()

    fun addMediaData() {
        val media = (Media(
            "1564875170", "rian",
            "https://nfw.newsfeed.example/flv/mediacontent.aspx?id=36809262&protocol=http&mediatype=redirect&type=mp3",
            null, 35,
            "\"Прекрасный пол\" и \"наши защитники\": нужны ли гендерные праздники",
            "Маме — цветы, парню — носки, коллегам — пиццу. 23 февраля и 8 Марта — это \"праздники неловкости\", способ разбавить офисную рутину или повод сказать близким приятные слова? Почему гендерные праздники часто превращаются в соревнование: кто оригинальнее и масштабнее поздравит? И, может, они вовсе устарели, если все говорят о равенстве?",
            null, "https://mobileimg.img.newsfeed.example/image?etag=327553825&id=1564995551&issuer=rian&s=fit&w=640&_sig=SIGNATURE_PLACEHOLDER",
            0, 0, null
        )
        ).apply {
            this.podcastId = "yasno_ponyatno"
        }
        // Wraps the media with its page URL and title so the slot holds a StorageMediaWrapper
        // rather than the bare Media.
        val wrapper = StorageMediaWrapper(media,
        "https://newsfeed.example/20200220/1564875170.html",
        "\"Прекрасный пол\" и \"наши защитники\": нужны ли гендерные праздники",
        "")
        informerModel.media = wrapper
    }

    fun removeMediaData() {
        informerModel.media = null
    }

    fun removePushData() {
        informerModel.breaking = null
    }

    fun addPushData() {
        val serializable = BreakingWrapper.create(
            "1562470281", "rian",
            "СМИ: мормонская церковь скопила \$100 миллиардов на пожертвованиях",
            "https://newsfeed.example/20191217/1562470281.html",
            "1576564200"
        )
        // The cast throws ClassCastException if create returns anything but a Breaking, leaving
        // the breaking slot unchanged.
        informerModel.breaking = serializable as Breaking
    }

    /**
     * Builds a new Online on each call with six entries ordered newest to oldest by publishedAt;
     * two share 1508432940.
     */
    fun getFakeOnline(): Online = Online().apply {
        val broadcasting = mutableListOf<Broadcasting>().apply {
            add(Broadcasting().apply {
                publishedAt = 1582765663
                title = "Сессия клуба \"Валдай' завершилась"
            })
            add(Broadcasting().apply {
                publishedAt = 1508433120
                title = "Путин рассказал анекдот об олигархxх"
            })
            add(Broadcasting().apply {
                publishedAt = 1508432940
                title = "Путин пошутил в ответ на вопрос о своем участии в выборах"
            })
            add(Broadcasting().apply {
                publishedAt = 1508432940
                title = "Путин согласился с высказыванием о том, что он - \"демократ чистой воды\""
            })
            add(Broadcasting().apply {
                publishedAt = 1508432820
                title = "Путин о несоблюдении США соглашений: это не стереотип, а факт"
            })
            add(Broadcasting().apply {
                publishedAt = 1508432760
                title = "Путин выразил недоумение вопросом о негативе в адрес США"
            })
        }
        // Inside apply, this is the Online under construction, so its fields are filled once the
        // list is ready.
        this.also {
            it.broadcasting = broadcasting
            it.title = "Итоговая сессия клуба \"Валдай\". Ключевые заявления"
            it.id = "1507158201"
            it.issuer = "rian"
            it.publishedAt = 1508417100
            it.url = "https://newsfeed.example/20171019/1507158201.html"
        }
    }

    fun addOnlineData() {
        informerModel.online = getFakeOnline()
    }

    fun removeOnlineData() {
        informerModel.online = null
    }

    /**
     * Calls back before returning, with null slots for anything removed or never added.
     */
    override fun getInformerModel(callback: ICallbackInformerRepository) {
        callback.onResponse(informerModel)
    }
}
