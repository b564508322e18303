/*
 * Shows a picker of states or provinces and publishes the tapped one to subscribers. On view
 * creation it loads the country list through the repository, keeps the country named in its
 * arguments (or every country when none was given), and flattens their subdivisions into the
 * adapter. The status views show loading or error, and their retry runs the same load again. A tap
 * turns the subdivision's dashed code into a SelectedJurisdiction and emits it on the shared
 * subject.
 */
package app.jurisdiction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.Injector
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import app.ui.binding.CountryListBinding
import app.ui.binding.JurisdictionResultBinding
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Status
import io.parking.core.data.jurisdiction.JurisdictionRepository
import io.parking.core.data.jurisdiction.Subdivision
import io.parking.core.data.reObserve
import io.parking.core.ui.widgets.StatusViews
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * Lists the states or provinces of the country given to [newInstance]; a tap emits the pick on
 * [observeSelections]. The screen that pushed the picker pops it.
 */
class StatePickerController(args: Bundle) : BasePaymentFragment(args), StatusViews.RetryListener {

    /**
     * Filled by Injector.inject in initPaymentClients; loadSubdivisions reads it.
     */
    @Inject
    lateinit var jurisdictionRepository: JurisdictionRepository

    private val binding by viewBinding(CountryListBinding::bind)
    /**
     * A PublishSubject keeps no past values, so only subscribers present at the tap get the pick.
     */
    private val selections = PublishSubject.create<SelectedJurisdiction>()
    private val adapter = SubdivisionAdapter()

    override val screenTag = "select_state"

    fun observeSelections(): Observable<SelectedJurisdiction> = selections

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.view_country_list, container, false)

    override fun initPaymentClients() {
        super.initPaymentClients()
        Injector.inject(this)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bindToolbarWithDefaults(binding.countryListToolbar)
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.statusViews)
        // Retry taps come back to onRetryClicked, which loads again.
        binding.statusViews.setRefreshHandler(this)
        loadSubdivisions()
    }

    override fun onRetryClicked() = loadSubdivisions()

    private fun loadSubdivisions() {
        // Null when newInstance got a null code; then every country's subdivisions are listed.
        val countryCode = args.getString(COUNTRY_CODE)
        jurisdictionRepository.loadCountries().reObserve(this) { resource ->
            when (resource.status) {
                Status.LOADING -> binding.statusViews.setState(StatusViews.State.LOADING)
                Status.SUCCESS -> {
                    // With countryCode "US", only the country coded "US" is kept. A country with
                    // null subdivisions adds nothing, and null data gives an empty list.
                    adapter.subdivisions = resource.data?.filter { countryCode == null || it.code == countryCode }?.flatMap { it.subdivisions.orEmpty() }.orEmpty()
                    binding.statusViews.setState(StatusViews.State.SUCCESS_LOAD)
                }
                Status.ERROR -> {
                    binding.statusViews.setState(StatusViews.State.ERROR)
                    // With resources null, the error text is null.
                    binding.statusViews.setError(resources?.getString(R.string.countries), null)
                }
            }
        }
    }

    /** A subdivision's code is "<country>-<state>"; the pick carries the state part and the country. */
    private inner class SubdivisionAdapter : RecyclerView.Adapter<SubdivisionAdapter.Row>() {
        var subdivisions: List<Subdivision> = emptyList()
            set(value) {
                field = value
                // Every row is rebound, since the whole list may have changed.
                notifyDataSetChanged()
            }

        inner class Row(val binding: JurisdictionResultBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = subdivisions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(JurisdictionResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Row, position: Int) {
            val subdivision = subdivisions[position]
            holder.binding.text.text = subdivision.name
            holder.binding.root.setOnClickListener {
                // Only the first dash splits: "US-CT" gives "US" and "CT". A code with no dash
                // gives the whole code to both parts.
                val country = subdivision.code.substringBefore("-")
                selections.onNext(SelectedJurisdiction(subdivision.name, subdivision.code.substringAfter("-"), country))
            }
        }
    }

    companion object {
        private const val COUNTRY_CODE = "COUNTRY_CODE"

        /**
         * The code, null included, travels in the arguments bundle and is read back at each load.
         */
        fun newInstance(countryCode: String?) = StatePickerController(Bundle().apply { putString(COUNTRY_CODE, countryCode) })
    }
}
