/*
 * Flattens grouped in-app links into a single RecyclerView list. Each group adds one header row
 * followed by one row per child link, and each row type has its own binding and view holder.
 * Tapping a link row pushes its URL into the subject inherited from SubjectAdapter, which the
 * hosting screen subscribes to.
 */
package app.resources

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.SubjectAdapter
import io.parking.core.data.InAppLink
import io.parking.core.data.Link
import app.ui.binding.HeaderBinding
import app.ui.binding.MenuItemBinding

class ResourcesAdapter : SubjectAdapter<String>() {
    private var inAppLinks: List<InAppLink> = mutableListOf<InAppLink>()
    /**
     * Flattened rows in display order; each row's type decides which view holder is created and
     * bound for it.
     */
    private var listItems: ArrayList<Item> = ArrayList()


    private fun buildItems() {
        for (link in inAppLinks) {
            listItems.add(Item(Item.HEADER, header = link.header))
            for (childLink in link.links) {
                listItems.add(Item(Item.MENU_ITEM,link = childLink))
            }
        }
    }

    /**
     * Appends rows to any existing ones and sends no change notification, so it is called once on
     * a new adapter before that adapter is attached.
     */
    fun setInAppLinks(value: List<InAppLink>) {
        inAppLinks = value

        // An empty list leaves the rows unchanged.
        if (inAppLinks.isNotEmpty())
            buildItems()
    }


    override fun getItemCount(): Int = listItems.size

    /**
     * Returns HEADER (0) or MENU_ITEM (1); onCreateViewHolder and onBindViewHolder branch on the
     * same values.
     */
    override fun getItemViewType(position: Int): Int = listItems[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItems[position]
        if (item.type == Item.HEADER) {
            (holder as HeaderViewHolder).bind(item.header)
        } else {
            (holder as LinkViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == Item.HEADER) {
           HeaderViewHolder(HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            LinkViewHolder(MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    class HeaderViewHolder(private val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(header: String) {
            binding.headerText.text = header

        }
    }

    /**
     * Declared inner so the click listener can reach the adapter's subject.
     */
    inner class LinkViewHolder(private val binding : MenuItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item : Item) {
            val link = item.link
            if (link != null) {
                binding.title.text = link.title
                binding.root.setOnClickListener {
                    subject.onNext((link.url))
                }
            }
        }
    }

    /**
     * A header row uses header and leaves link null; a link row uses link and keeps header as "".
     */
    data class Item(val type : Int, val header: String = "", var link: Link? = null) {
        companion object {
            const val MENU_ITEM = 1
            const val HEADER = 0
        }
    }
}
