/*
 * Contract: deliver the informer model to the given callback.
 */
package ru.belrolia.reader5.repository

interface IInformerRepository {
    fun getInformerModel(callback: ICallbackInformerRepository)
}
