/*
 * Feeds the account RecyclerView. Position 0 is a header with today's date and a name, and each
 * later position is a row from menuItems, offset by HEADER_COUNT. The constructor builds six fixed
 * rows and adds the gated parking, EV charging and resources rows when their flags are true; the
 * fragment can insert those rows later through the public items and menuItems. ItemViewHolder
 * pushes the tapped row's Event into the subject inherited from SubjectAdapter, and
 * gatedParkingVisible decides on bind whether the gated row shows its marker.
 */
package account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.SubjectAdapter
import app.ui.binding.AccountHeaderBinding
import app.ui.binding.MenuItemBinding
import com.passportparking.mobile.newhaven.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountMenuAdapter constructor(
    private val locale: Locale,
    private val context: Context,
    showResources: Boolean?,
    showGatedParking: Boolean?,
    showEvCharging: Boolean?
) :
    SubjectAdapter<Any>() {
    /**
     * One header row comes before the menu. With the six base items, getItemCount returns 7, and
     * position 1 reads menuItems[0].
     */
    private val HEADER_COUNT = 1
    /**
     * The list is public and mutable; whoever inserts into it must call notifyDataSetChanged
     * afterwards.
     */
    var menuItems: ArrayList<MenuItem>

    enum class MenuSection {
        ACCOUNT,
        PARKING_HISTORY,
        PAYMENT,
        VEHICLES,
        GATED_PARKING,
        EV_CHARGING,
        SUPPORT,
        SETTINGS,
        RESOURCES
    }

    data class MenuItem(val title: String, val event: Event)


    /**
     * data holds an optional payload. The one-argument constructor leaves it null, as every item
     * built here does.
     */
    data class Event(val type: MenuSection, val data: Any?) {
        constructor(type: MenuSection) : this(type, null)
    }
    var gatedParkingVisible: Boolean = false
    private var userName: String? = null

    /**
     * These rows are kept as single instances so that the fragment's contains check finds them; as
     * data classes, any item with an equal title and event also matches.
     */
    val gatedParkingItem =
        MenuItem(context.getString(R.string.gated_parking), Event(MenuSection.GATED_PARKING))

    val evChargingItem =
        MenuItem(context.getString(R.string.ev_charging), Event(MenuSection.EV_CHARGING))

    val resourcesItem =
        MenuItem(context.getString(R.string.resources), Event(MenuSection.RESOURCES))

    /**
     * A null flag is treated like false, because only == true adds a row.
     */
    init {
        menuItems = arrayListOf(
            MenuItem(
                context.getString(R.string.profile),
                Event(MenuSection.ACCOUNT)
            ),
            MenuItem(
                context.getString(R.string.history),
                Event(MenuSection.PARKING_HISTORY)
            ),
            MenuItem(
                context.getString(R.string.payment),
                Event(MenuSection.PAYMENT)
            ),
            MenuItem(
                context.getString(R.string.vehicles),
                Event(MenuSection.VEHICLES)
            ),
            MenuItem(context.getString(R.string.settings), Event(MenuSection.SETTINGS)),

            MenuItem(
                context.getString(R.string.support),
                Event(MenuSection.SUPPORT)
            )
        )
        // With all three flags true the order becomes profile, history, payment, gated parking, EV
        // charging, vehicles, settings, support, resources. Index 3 is in range because the base
        // list has six entries.
        if (showGatedParking == true) {
            menuItems.add(3, gatedParkingItem)
        }
        if (showEvCharging == true) {
            menuItems.add(4, evChargingItem)
        }

        if (showResources == true) {
            menuItems.add(resourcesItem)
        }

    }

    companion object

    /**
     * Formats the current moment with the full weekday name, the full month name and the day
     * without a leading zero, in the adapter's locale.
     */
    private fun formatToday(): String {
        val adf = SimpleDateFormat("EEEE, MMMM d", locale)
        return adf.format(Date())
    }

    private fun getItemAt(position: Int): MenuItem =
        menuItems[position - HEADER_COUNT]

    override fun getItemCount() = menuItems.count() + HEADER_COUNT

    /**
     * Type 0 is used only at position 0 for the header, and type 1 for every other position;
     * onCreateViewHolder and onBindViewHolder both switch on these values.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> 0
        else -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> (holder as HeaderViewHolder)
                .bind(formatToday(), userName ?: context.getString(R.string.my_account))
            1 -> (holder as ItemViewHolder)
                .bind(getItemAt(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                val itemBinding =
                    AccountHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(itemBinding)
            }
            else -> {
                val itemBinding =
                    MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(itemBinding)
            }
        }

    class HeaderViewHolder constructor(
        private val itemBinding: AccountHeaderBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(date: String, username: String?) {
            itemBinding.dateText.text = date
            itemBinding.usernameText.text = username
        }
    }

    /**
     * This class is inner so it can reach the adapter's subject and gatedParkingVisible.
     */
    inner class ItemViewHolder constructor(
        private val binding: MenuItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private var event: Event? = null

        init {
            // The listener is set once per holder and sends whichever event was bound last; before
            // the first bind, event is null and nothing is emitted.
            itemView.setOnClickListener { event?.let { subject.onNext(it) } }
        }

        /**
         * Both visibility branches are set explicitly because holders are recycled across rows.
         * The marker circle appears only on the gated row while gatedParkingVisible is true,
         * whereas the icon shows on the gated row at all times. The title is also reused as the
         * content description.
         */
        fun bind(item: MenuItem) {
            if (gatedParkingVisible && item.event.type == MenuSection.GATED_PARKING) {
                binding.linkSection.backgroundCircle.visibility = View.VISIBLE
            } else {
                binding.linkSection.backgroundCircle.visibility = View.GONE
            }

            if (item.event.type == MenuSection.GATED_PARKING) {
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }

            binding.title.text = item.title
            binding.title.contentDescription = item.title
            event = item.event
        }
    }
}
