package com

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the old settings list: type 0 a switch row, 4 a section header, 5 and 6 separators
 * (thin and wide), any other type a row that opens something through SettingsClickListener.
 */
class SettingsAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<SettingsItem>()
    private var theme = 0
    private val clickListener = SettingsClickListener()

    /** Replaces the rows; the list is copied, so later changes to it are not shown until the next call. */
    fun setData(data: List<SettingsItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setTheme(theme: Int) {
        this.theme = theme
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].getType()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> BooleanSettingViewHolder(ItemSettingBooleanBinding.inflate(inflater, parent, false).root)
            4 -> HeaderHolder(SettingHeaderBinding.inflate(inflater, parent, false))
            5, 6 -> {
                val separator = View(parent.context)
                val density = parent.resources.displayMetrics.density
                val height = if (viewType == 5) 1 else 8
                separator.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (height * density).toInt())
                EmptyHolder(separator)
            }
            else -> LinkHolder(ItemSettingBooleanBinding.inflate(inflater, parent, false), clickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is BooleanSettingViewHolder -> {
                holder.setThemeMode(theme)
                holder.bind(item, position)
            }
            is HeaderHolder -> holder.bind(item, theme)
            is LinkHolder -> holder.bind(item, theme)
            else -> holder.itemView.setBackgroundColor(
                ThemeColors.whiteBlackGrayColor(holder.itemView.context, theme))
        }
    }

    class HeaderHolder(val binding: SettingHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SettingsItem, theme: Int) {
            binding.headerTextView.text = item.getTitle()
            binding.headerTextView.setTextColor(
                ThemeColors.descriptionTextSettingsColor(itemView.context, theme))
        }
    }

    /**
     * A row that opens a screen or runs an action: its title, and its subtitle or value under it.
     * The item is kept as the view's tag, which is what SettingsClickListener reads.
     */
    class LinkHolder(val binding: ItemSettingBooleanBinding, clickListener: View.OnClickListener) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.toggleButton.visibility = View.GONE
            itemView.setOnClickListener(clickListener)
        }

        fun bind(item: SettingsItem, theme: Int) {
            ThemeColors.applyButtonBackground(itemView, theme)
            binding.textView.text = item.getTitle()
            binding.textView.setTextColor(ThemeColors.blackWhiteColor(itemView.context, theme))
            val description = item.getSubtitle() ?: item.getValue()
            binding.descriptionView.text = description
            binding.descriptionView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.descriptionView.setTextColor(
                ThemeColors.descriptionTextSettingsColor(itemView.context, theme))
            itemView.tag = item
        }
    }
}
