package ru.belrolia.reader5.data.broadcast

import java.io.Serializable

/**
 * A row of the on-air schedule: a [Broadcast] or a day's [BroadcastHeader].
 */
interface IBroadcast : Serializable
