/*
 * Callback that receives each UpdateEvent passed to onUpdate.
 */
package com

interface UpdateListener {
    fun onUpdate(updateEvent: UpdateEvent)
}
