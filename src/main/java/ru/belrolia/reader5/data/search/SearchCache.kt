/*
 * Keeps a bounded, newest-first list of search query strings in memory and persists it to
 * SharedPreferences as one comma-joined string. getHistory loads the stored list only while the
 * in-memory list is empty, so it should be called before putHistory, or stored entries are never
 * merged in. putHistory changes only memory, and nothing is written until saveHistory runs.
 */
package ru.belrolia.reader5.data.search

import android.content.Context
import android.content.SharedPreferences
import ru.belrolia.reader4.ReaderApp
import java.util.LinkedList

class SearchCache(private val historySize: Int, pref: String) {
    private val queryHistory: LinkedList<String> = LinkedList()
    private val queryHistoryPrefKey = "search_history_" + pref
    val pref = pref

    /**
     * The preferences file name and the key inside it are the same string, for example pref
     * "query" gives "search_history_query" for both.
     */
    private val mPrefs by lazy { ReaderApp.getInstance().getSharedPreferences(queryHistoryPrefKey, Context.MODE_PRIVATE) }

    private fun getStringList(prefs: SharedPreferences, key: String, defValue: List<String>): List<String> {
        val dataString: String? = prefs.getString(key, null)
        if (dataString == null || dataString.isBlank()) {
            return defValue
        } else {
            val split = dataString.split(",")
            return split.map { it.toString() }
        }
    }

    public fun getHistory(): List<String> {
        if (queryHistory.isEmpty()) {
            val stringArrayList = getStringList(mPrefs, queryHistoryPrefKey, ArrayList())
            if (stringArrayList.isNotEmpty())
                queryHistory.addAll(stringArrayList)
        }

        // The live list is returned, so callers see later putHistory changes.
        return queryHistory
    }

    fun putHistory(suggestion: String) {
        // A query already present stays where it is instead of moving to the front. When an
        // addition pushes the size past historySize, the oldest entry is dropped: with historySize
        // 5 and 5 entries, a new query leaves 5.
        if(!queryHistory.contains(suggestion)) {
            queryHistory.addFirst(suggestion)
            if (queryHistory.size > historySize)
                queryHistory.removeLast()
        }
    }

    private fun putStringArrayList(editor: SharedPreferences.Editor, key: String, list: List<String>?): SharedPreferences.Editor {
        val value = list?.joinToString (",") ?: ""
        editor.putString(key, value)
        return editor
    }

    fun saveHistory() {
        val edit = mPrefs.edit()
        putStringArrayList(edit, queryHistoryPrefKey, queryHistory).apply()
    }

    companion object {
        public val STORAGE_TYPE_TAGS = "tags"
        public val STORAGE_TYPE_QUERY = "query"
    }
}
