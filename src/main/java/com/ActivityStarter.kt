/*
 * Builds and launches an Android Intent in two stages: a Builder gathers a target activity class
 * or an action string, flags, typed extras and an optional context, then build() hands them to an
 * ActivityStarter whose run() assembles the Intent and starts it. An explicit class wins over the
 * action, and run() throws IllegalArgumentException when neither is set. Extras live in per-type
 * lists of key/value pairs that are created on first use and passed to the starter by reference,
 * so later puts on the same Builder also reach a starter already built from it.
 */
package com

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Pair
import java.io.Serializable
import ru.belrolia.reader4.ReaderApp

/**
 * Implementing Runnable lets a built starter be posted or handed to any API that takes a Runnable,
 * and each run() call builds a fresh Intent.
 */
class ActivityStarter : Runnable {
    private var action: String? = null
    private var flags = 0
    private var activityClass: Class<*>? = null
    private var stringExtras: ArrayList<Pair<String, String>>? = null
    private var booleanExtras: ArrayList<Pair<String, Boolean>>? = null
    private var intExtras: ArrayList<Pair<String, Int>>? = null
    private var serializableExtras: ArrayList<Pair<String, Serializable>>? = null
    private var context: Context? = null

    class Builder {
        var action: String? = null
        var flags = 0
        var activityClass: Class<*>? = null
        var stringExtras: ArrayList<Pair<String, String>>? = null
        var booleanExtras: ArrayList<Pair<String, Boolean>>? = null
        var intExtras: ArrayList<Pair<String, Int>>? = null
        var serializableExtras: ArrayList<Pair<String, Serializable>>? = null
        var context: Context? = null

        constructor(pTypeParameterClass: Class<*>) {
            this.activityClass = pTypeParameterClass
        }

        constructor(pAction: String) {
            action = pAction
        }

        fun putString(key: String, value: String?): Builder {
            // A blank key or a null or empty value drops the pair silently, which is why the
            // non-null assertion below cannot fail.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return this
            if (stringExtras == null) {
                stringExtras = ArrayList()
            }
            stringExtras!!.add(Pair(key, value!!))
            return this
        }

        fun putBoolean(key: String, value: Boolean): Builder {
            if (TextUtils.isEmpty(key)) return this
            if (booleanExtras == null) {
                booleanExtras = ArrayList()
            }
            booleanExtras!!.add(Pair(key, value))
            return this
        }

        fun putInt(key: String, value: Int): Builder {
            if (TextUtils.isEmpty(key)) return this
            if (intExtras == null) {
                intExtras = ArrayList()
            }
            intExtras!!.add(Pair(key, value))
            return this
        }

        fun putSerializable(key: String, value: Serializable): Builder {
            if (TextUtils.isEmpty(key)) return this
            if (serializableExtras == null) {
                serializableExtras = ArrayList()
            }
            serializableExtras!!.add(Pair(key, value))
            return this
        }

        fun withContext(context: Context): Builder {
            this.context = context
            return this
        }

        /**
         * Flags accumulate by bitwise OR, so addFlags(0x1) then addFlags(0x4) leaves 0x5, and the
         * zero check gives the same result OR would.
         */
        fun addFlags(flags: Int): Builder {
            if (this.flags == 0) {
                this.flags = flags
            } else {
                this.flags = this.flags or flags
            }
            return this
        }

        fun build(): ActivityStarter {
            return ActivityStarter(this)
        }
    }

    /**
     * Leaves every field unset, so calling run() on an instance made this way throws
     * IllegalArgumentException.
     */
    constructor()

    private constructor(builder: Builder) {
        activityClass = builder.activityClass
        action = builder.action
        flags = builder.flags
        stringExtras = builder.stringExtras
        booleanExtras = builder.booleanExtras
        intExtras = builder.intExtras
        serializableExtras = builder.serializableExtras
        context = builder.context
    }

    override fun run() {
        val intent: Intent
        if (activityClass != null) {
            intent = Intent(ReaderApp.getInstance(), activityClass!!)
        } else if (!TextUtils.isEmpty(action)) {
            intent = Intent(action)
        } else {
            throw IllegalArgumentException("Unknown parameter of intent")
        }
        // Zero keeps the Intent's default flags, and otherwise the assignment replaces them rather
        // than adding to them.
        if (flags != 0) {
            intent.flags = flags
        }
        // Extras are written in the order string, boolean, int, serializable, and a key written
        // twice keeps its last value, so a key reused across types ends up holding the later type.
        if (stringExtras != null) {
            for (pair in stringExtras!!) {
                intent.putExtra(pair.first, pair.second)
            }
        }
        if (booleanExtras != null) {
            for (pair in booleanExtras!!) {
                intent.putExtra(pair.first, pair.second)
            }
        }
        if (intExtras != null) {
            for (pair in intExtras!!) {
                intent.putExtra(pair.first, pair.second)
            }
        }
        if (serializableExtras != null) {
            for (pair in serializableExtras!!) {
                intent.putExtra(pair.first, pair.second)
            }
        }
        // Without an explicit context the application context starts the activity
        if (context != null) {
            (context as Context).startActivity(intent)
        } else {
            ReaderApp.getInstance().startActivity(intent)
        }
    }
}
