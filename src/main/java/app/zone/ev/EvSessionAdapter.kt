/*
 * Shows EV charging entries (EvSes) as cards in a RecyclerView list that is diffed by uid.
 * submitSorted orders the entries through a chain of comparators before passing them to the list
 * adapter. Each ViewHolder binds one entry: it picks the connector with the highest voltage to
 * build the level and output text, then calls applyStatusStyle to recolor the card for the status
 * string. Tapping a card passes the bound entry to subject.onNext.
 */
package app.zone.ev

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.session.ui.getColorCompat
import app.session.ui.getConnectorTypeName
import app.ui.base.DiffListAdapter
import app.ui.binding.EvsesCardBinding
import app.util.formatScaledProduct
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.zone.cpolocation.Connectors
import io.parking.core.data.zone.cpolocation.EvSes

/**
 * Because of diffCallback5, an entry with an unchanged uid but changed fields is rebound in place
 * rather than removed and reinserted.
 */
class EvSessionAdapter : DiffListAdapter<EvSes, EvSessionAdapter.ViewHolder>(diffCallback5) {
    /**
     * Only AVAILABLE and CHARGING get their own styling; any other status, including null, is
     * shown as out of service with the error color. Every branch sets the same nine view
     * properties, so a recycled card never keeps styling from the entry it showed before.
     */
    private fun applyStatusStyle(status: String?, binding: EvsesCardBinding) {
        val context = binding.root.context
        val resources = context.resources

        // The names do not describe the actual colors: primaryColor resolves to R.color.black and
        // yellowColor to R.color.white.
        val primaryColor = ResourcesCompat.getColor(resources, R.color.black, null)
        val yellowColor = ResourcesCompat.getColor(resources, R.color.white, null)
        val primaryColorDark = ResourcesCompat.getColor(resources, R.color.accent, null)
        val grey = ResourcesCompat.getColor(resources, R.color.save_grey_400, null)
        val redColor = ResourcesCompat.getColor(resources, R.color.design_default_color_error, null)

        // backgroundTintList takes a ColorStateList, so each color is wrapped in a single-color
        // list that applies in every view state.
        val primaryColorList = ColorStateList.valueOf(primaryColor)
        val yellowColorList = ColorStateList.valueOf(yellowColor)
        val primaryColorDarkList = ColorStateList.valueOf(primaryColorDark)
        val greyColorList = ColorStateList.valueOf(grey)
        val redColorList = ColorStateList.valueOf(redColor)

        when (status) {
            "AVAILABLE" -> {
                binding.card.backgroundTintList = primaryColorList
                binding.outputView.backgroundTintList = primaryColorDarkList
                binding.availability.text = context.getString(R.string.available)
                // The color overlay is stronger for available entries (alpha 0.5) than for
                // charging or out-of-service ones (alpha 0.15).
                binding.colorView.alpha = 0.5f
                binding.colorView.backgroundTintList = greyColorList
                binding.availability.setTextColor(resources.getColorCompat(R.color.accent))
                binding.stationName.setTextColor(resources.getColorCompat(R.color.white))
                binding.maxOutputInfo.setTextColor(resources.getColorCompat(R.color.white))
                binding.levelInfo.setTextColor(resources.getColorCompat(R.color.white))
            }
            "CHARGING" -> {
                binding.card.backgroundTintList = yellowColorList
                binding.outputView.backgroundTintList = greyColorList
                binding.availability.text = context.getString(R.string.in_use)
                binding.colorView.alpha = 0.15f
                binding.colorView.backgroundTintList = primaryColorDarkList
                binding.availability.setTextColor(resources.getColorCompat(R.color.save_grey_400))
                binding.stationName.setTextColor(resources.getColorCompat(R.color.save_grey_400))
                binding.maxOutputInfo.setTextColor(resources.getColorCompat(R.color.save_grey_400))
                binding.levelInfo.setTextColor(resources.getColorCompat(R.color.save_grey_400))
            }
            else -> {
                binding.card.backgroundTintList = yellowColorList
                binding.outputView.backgroundTintList = redColorList
                binding.availability.text = context.getString(R.string.out_of_service)
                binding.colorView.alpha = 0.15f
                binding.colorView.backgroundTintList = primaryColorDarkList
                binding.availability.setTextColor(resources.getColorCompat(R.color.design_default_color_error))
                binding.stationName.setTextColor(resources.getColorCompat(R.color.save_grey_400))
                binding.maxOutputInfo.setTextColor(resources.getColorCompat(R.color.save_grey_400))
                binding.levelInfo.setTextColor(resources.getColorCompat(R.color.save_grey_400))
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list most recently submitted, which submitSorted has already
        // ordered.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing false leaves attaching the view to the RecyclerView, while passing the parent
        // still lets the inflater create the correct layout params.
        val binding = EvsesCardBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    companion object {

        private val diffCallback5 = object : DiffUtil.ItemCallback<EvSes>() {
            // Contents compare whole entries by equality, while items compare only uid.
            override fun areContentsTheSame(old: EvSes, new: EvSes) = old == new

            override fun areItemsTheSame(old: EvSes, new: EvSes) = old.uid == new.uid
        }

        /**
         * Supplies the primary sort key for compareBy; compareBy places a null voltage below any
         * value, so connectors without a voltage are never chosen over ones that have it.
         */
        private object VoltageSelector : Function1<Connectors, Comparable<*>?> {

            override fun invoke(connectors: Connectors): Comparable<*>? {
                return connectors.voltage
            }
        }

        /**
         * Secondary sort key, consulted only when two connectors have equal voltage.
         */
        private object AmperageSelector : Function1<Connectors, Comparable<*>?> {

            override fun invoke(connectors: Connectors): Comparable<*>? {
                return connectors.amperage
            }
        }
    }

    inner class ViewHolder(private val binding: EvsesCardBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(ses: EvSes) {
            val context = binding.root.context
            with(binding) {

                // Picks the connector with the highest voltage, with ties broken by amperage. An
                // EVSE with no connectors yields null and the card shows no connector details.
                val connectors = ses.connectors.maxWithOrNull(compareBy<Connectors>(VoltageSelector, AmperageSelector))
                // The standard may be missing even when a connector exists; in that case the type
                // name is empty.
                val evseStandard = connectors?.standard
                // An empty name gives an empty connectorType on the next line; a name such as "X"
                // becomes "(X)".
                val evseStandardType = evseStandard?.getConnectorTypeName(context) ?: ""
                val connectorType = if (evseStandardType.isEmpty()) "" else "($evseStandardType)"
                // All three AC power types produce the level 2 label and DC produces the dc label;
                // a null connector or any other power type leaves the level text empty.
                val levelType = when (connectors?.powerType) {
                    "AC_3_PHASE" -> context.getString(R.string.level_label, context.getString(R.string.level_2), connectorType)
                    "AC_1_PHASE" -> context.getString(R.string.level_label, context.getString(R.string.level_2), connectorType)
                    "AC_2_PHASE" -> context.getString(R.string.level_label, context.getString(R.string.level_2), connectorType)
                    "DC" -> context.getString(R.string.level_label, context.getString(R.string.dc), connectorType)
                    else -> ""
                }
                levelInfo.text = levelType

                // Called on every bind so that a recycled card is restyled for its new status.
                applyStatusStyle(ses.status, binding)

                stationName.text = ses.physicalReference
                // Without a connector, the output text is cleared so it does not show a value left
                // over from a recycled card.
                maxOutputInfo.text = if (connectors == null) "" else context.getString(R.string.up_to_kilo_watt, formatScaledProduct(connectors.voltage, connectors.amperage))

                // The listener is replaced on every bind, so it always reports the entry the card
                // currently shows, not the one it was created for.
                card.setOnClickListener {
                    subject.onNext(ses)
                }
            }
        }
    }

    // Out-of-service entries go last and available ones before charging ones; ties by physical reference.
    fun submitSorted(evSes: List<EvSes>) {
        // The wrappers run from the inside out: UnavailableFirstComparator decides first, each
        // outer comparator only breaks ties, and physicalReference settles the rest. For example,
        // entries (out of service, "D"), (CHARGING, "B"), (AVAILABLE, "C") and (AVAILABLE, "A")
        // sort as A, C, B, D. sortedWith is stable and returns a new list, leaving the caller's
        // list unchanged.
        super.submitList(
            evSes.sortedWith(
                PhysicalReferenceComparator(
                    AvailableFirstComparator(
                        ChargingFirstComparator(
                            UnavailableFirstComparator()
                        )
                    )
                )
            )
        )
    }

    /**
     * compareValues puts false before true, so entries whose status is AVAILABLE or CHARGING come
     * before entries with any other status, including null.
     */
    class UnavailableFirstComparator : Comparator<EvSes> {
        override fun compare(lhs: EvSes, rhs: EvSes): Int {
            val lUnavailableFirst = lhs.status != "AVAILABLE" && lhs.status != "CHARGING"
            val rUnavailableFirst = rhs.status != "AVAILABLE" && rhs.status != "CHARGING"
            return compareValues(lUnavailableFirst, rUnavailableFirst)
        }
    }

    /**
     * Among entries the wrapped comparator treats as equal, non-charging entries come before
     * charging ones; that is how AVAILABLE ends up ahead of CHARGING.
     */
    class ChargingFirstComparator(private val comparator: Comparator<EvSes>) : Comparator<EvSes> {
        override fun compare(lhs: EvSes, rhs: EvSes): Int {
            val cmp = comparator.compare(lhs, rhs)
            if (cmp != 0) {
                return cmp
            }
            val lChargingFirst = lhs.status == "CHARGING"
            val rChargingFirst = rhs.status == "CHARGING"
            return compareValues(lChargingFirst, rChargingFirst)
        }
    }

    /**
     * Calls the wrapped comparator first and uses its own status flag only when that comparator
     * returns 0.
     */
    class AvailableFirstComparator(private val comparator: Comparator<EvSes>) : Comparator<EvSes> {
        override fun compare(lhs: EvSes, rhs: EvSes): Int {
            val cmp = comparator.compare(lhs, rhs)
            if (cmp != 0) {
                return cmp
            }
            val lAvailableFirst = lhs.status == "AVAILABLE"
            val rAvailableFirst = rhs.status == "AVAILABLE"
            return compareValues(lAvailableFirst, rAvailableFirst)
        }
    }

    /**
     * This is the final tie-break. compareValues uses natural ordering and places a null reference
     * before any value.
     */
    class PhysicalReferenceComparator(private val comparator: Comparator<EvSes>) : Comparator<EvSes> {
        override fun compare(lhs: EvSes, rhs: EvSes): Int {
            val cmp = comparator.compare(lhs, rhs)
            if (cmp != 0) {
                return cmp
            }
            return compareValues(lhs.physicalReference, rhs.physicalReference)
        }
    }
}
