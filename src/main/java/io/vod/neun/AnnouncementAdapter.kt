package io.vod.neun

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dorvobex.purplesdk.sdkmodels.AppAnnounceModel
import com.example.purpleiptv.R

/**
 * The announcement grid's adapter (a GridView's): one cell per announcement showing its title, its
 * message and its creation time; clicking a cell hands its announcement to onClick.
 */
class AnnouncementAdapter(
    private val context: Context,
    private val onClick: (AppAnnounceModel) -> Unit,
) : BaseAdapter() {
    private var items: List<AppAnnounceModel> = emptyList()

    /** Shows these announcements in place of the current ones. */
    fun submitList(list: List<AppAnnounceModel>) {
        items = list.toList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): AppAnnounceModel = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_announcement, parent, false)
        val item = getItem(position)
        view.findViewById<TextView>(R.id.txt_announcement_title).text = item.title
        view.findViewById<TextView>(R.id.txt_announcement_message).text = item.message
        view.findViewById<TextView>(R.id.txt_announcement_date).text = item.createdAt
        view.setOnClickListener { onClick(item) }
        return view
    }
}
