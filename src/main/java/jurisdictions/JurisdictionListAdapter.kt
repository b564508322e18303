/*
 * Builds the flat row list for a RecyclerView: a common-countries block for the selected codes,
 * then jurisdictions grouped under first-letter headers. setSelectedCountries rebuilds whenever
 * jurisdictions exist, while setJurisdictions rebuilds only once selected countries are non-empty.
 * setSelectedIso only redraws to move the selection mark. Row clicks publish the row's code to a
 * BehaviorSubject, so a new subscriber to getSelectionStream first receives the latest click.
 */
package jurisdictions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.passportparking.mobile.newhaven.R

import app.ui.binding.CountryRowBinding
import app.ui.binding.HeaderBinding

import app.session.ui.prependAll

import io.parking.core.data.jurisdiction.Jurisdiction
import io.reactivex.Observable

import jurisdictions.JurisdictionListAdapter.ListItem.Companion.ITEM
import jurisdictions.JurisdictionListAdapter.ListItem.Companion.SECTION

import app.util.FlagUtils
import io.reactivex.subjects.BehaviorSubject

class JurisdictionListAdapter(private val context: Context, selectedCountryISO: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectedCountries: List<String> = ArrayList()
    private var jurisdictions: List<Jurisdiction> = ArrayList()

    private var selectedIso: String = selectedCountryISO

    private val selectionSubject = BehaviorSubject.create<String>()
    /**
     * Exposed as a plain Observable so callers can subscribe but cannot emit.
     */
    private val selectionStream: Observable<String> = selectionSubject


    /**
     * Backing list for the adapter; positions and view types are read straight from it.
     */
    private var merged: MutableList<ListItem> = ArrayList()

    class HeaderViewHolder(private val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(title: String?) {
            binding.headerText.text = title
        }
    }

    inner class CountryViewHolder(private val binding: CountryRowBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bind before the row is shown, so the click listener created once in init always
         * sends the code of the jurisdiction the holder currently displays.
         */
        lateinit var iso: String

        init {
            binding.root.setOnClickListener { selectionSubject.onNext(iso) }
        }

        fun bind(item: Jurisdiction, isSelected: Boolean, context: Context) {
            binding.countryName.text = item.name
            binding.countryFlag.setImageDrawable(FlagUtils.getFlagDrawable(context, item.code))
            binding.selected.visibility = if (isSelected) View.VISIBLE else View.GONE
            iso = item.code
        }

    }

    /**
     * SECTION rows carry only a label, and ITEM rows carry only a jurisdiction.
     */
    class ListItem(val viewType: Int, val label: String?, val jurisdiction: Jurisdiction?) {
        companion object {
            const val SECTION = 0
            const val ITEM = 1
        }
    }

    /**
     * Orders the matched rows by selectedCountries rather than by name, then passes them with the
     * common-countries header to prependAll. The same ListItem objects stay in the letter
     * sections, so a selected jurisdiction appears twice.
     */
    private fun prependCommonHeader(mergedList: ArrayList<ListItem>) {
        val common = orderBySelected(mergedList)

        common.prependAll(listOf(ListItem(SECTION, context.getString(R.string.common_countries), null)))
        merged.prependAll(common)
    }

    /**
     * Needs jurisdictions to be non-empty, which rebuild checks, and sorted by name, since a
     * header is added only when the letter changes. For example, Albania, Åland, Belgium gives
     * "A", Albania, Åland, "B", Belgium.
     */
    private fun buildSections(mergedList: ArrayList<ListItem>) {
        merged.clear()
        var lastSection = ListItem(SECTION, sectionLetter(jurisdictions[0]), null)
        merged.add(lastSection)
        for (jurisdiction in jurisdictions) {
            val sectionStr = sectionLetter(jurisdiction)

            if (!isSameSection(sectionStr, lastSection)) {
                lastSection = ListItem(SECTION, sectionStr, null)
                merged.add(lastSection)
            }

            val listItem = ListItem(ITEM, null, jurisdiction)
            merged.add(listItem)

            // Collects the selected rows in jurisdiction order as a side effect, for
            // orderBySelected to pick from.
            if (listItem.jurisdiction?.code in selectedCountries) {
                mergedList.add(listItem)
            }
        }
    }

    private fun rebuild() {
        if (jurisdictions.isNotEmpty()) {
            val mergedList = arrayListOf<ListItem>()
            buildSections(mergedList)

            prependCommonHeader(mergedList)
            notifyDataSetChanged()
        }
    }

    /**
     * A jurisdiction with an empty name falls under an empty-label section.
     */
    private fun sectionLetter(jurisdiction: Jurisdiction) = jurisdiction.name.firstOrNull()
        ?.uppercaseChar()?.toString() ?: ""

    // "Å" is listed under the "A" section
    private fun isSameSection(sectionStr: String, lastSection: ListItem) =
        if (sectionStr == "Å") {
            "A" == lastSection.label || sectionStr == lastSection.label
        } else {
            sectionStr == lastSection.label
        }

    // Selected codes without a matching jurisdiction get an empty header row
    private fun orderBySelected(mergedList: ArrayList<ListItem>): MutableList<ListItem> =
        selectedCountries.map { code ->
            mergedList.find { code == it.jurisdiction?.code } ?: ListItem(SECTION, "", null)
        }.toMutableList()

    fun getSelectionStream(): Observable<String> = selectionStream

    fun setSelectedCountries(value: List<String>) {
        selectedCountries = value
        if (jurisdictions.isNotEmpty()) rebuild()
    }

    fun setJurisdictions(value: List<Jurisdiction>) {
        jurisdictions = value
        if (selectedCountries.isNotEmpty()) rebuild()
    }

    /**
     * Does not rebuild the list; only the row whose code equals the new value shows the selected
     * mark after the redraw.
     */
    fun setSelectedIso(value: String) {
        selectedIso = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = merged.size

    override fun getItemViewType(position: Int): Int = merged[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = merged[position]
        if (listItem.viewType == SECTION) {
            (holder as HeaderViewHolder).bindTitle(listItem.label)
        } else {
            val isSelected = listItem.jurisdiction?.code == selectedIso
            listItem.jurisdiction?.let {
                (holder as CountryViewHolder).bind(it, isSelected, context)
            }
        }
    }

    /**
     * Any view type other than SECTION gets a country row, which matches the cast that
     * onBindViewHolder makes for non-section rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        SECTION -> HeaderViewHolder(HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> CountryViewHolder(CountryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
