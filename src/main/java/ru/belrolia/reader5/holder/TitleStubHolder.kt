/*
 * Title placeholder row that only wraps its item view and has no bind logic.
 */
package ru.belrolia.reader5.holder

import android.view.View

import com.BaseViewHolder

class TitleStubHolder(itemView: View) : BaseViewHolder(itemView)
