/*
 * RecyclerView adapter built with an Android Context. Alongside the standard create, bind and
 * count callbacks, it has setters for a list of EditionWrapper with a position, a selected
 * Edition, a position and a view type.
 */
package com

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import ru.belrolia.reader5.data.language.Edition
import ru.belrolia.reader5.data.language.EditionWrapper

/**
 * Typed on the base RecyclerView.ViewHolder, so onCreateViewHolder may return any holder subclass.
 */
class EditionListAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun setData(pDataList: ArrayList<EditionWrapper>, position: Int) {
    }

    fun setEdition(pEdition: Edition) {
    }

    fun setPosition(position: Int) {
    }

    fun getEdition(): Edition? {
        return null
    }

    fun getItem(position: Int): ListItem<*> {
        TODO("Not yet implemented")
    }

    fun setViewType(viewType: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int {
        TODO("Not yet implemented")
    }
}
