/*
 * Single callback receiving an informer model; no failure path is declared.
 */
package ru.belrolia.reader5.repository

import ru.belrolia.reader5.data.InformerModel

interface ICallbackInformerRepository {
    fun onResponse(informerModel: InformerModel)
}
