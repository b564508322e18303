/*
 * Shows a selectable country list inside a Conductor controller and hands the picked code back to
 * the controller that opened it. A tap in the adapter goes through its selection stream into
 * CountrySelectViewModel, which republishes it on selectedCountry. The observer registered in
 * setupView turns that value into the callback and closes the screen. Two view-model streams drive
 * the adapter and the StatusViews loading, success and error states. The preselected code must be
 * read from the arguments before setupView runs, because the adapter is built with it.
 */
package ui.countryselect

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.Injector as Analytics
import app.session.ui.plusAssign
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import app.ui.binding.CountryListBinding as ViewCountryListBinding
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.ui.widgets.StatusViews
import jurisdictions.JurisdictionListAdapter
import javax.inject.Inject
import com.bluelinelabs.conductor.Controller

/**
 * Country picker that reports the chosen ISO code to a CountrySelectedListener and logs the
 * choice. The object returned by targetController must implement that interface, or the cast below throws
 * ClassCastException.
 */
class CountrySelectController(args: Bundle) : BasePaymentFragment(args),
    StatusViews.RetryListener {

    private val countryListBinding by viewBinding(ViewCountryListBinding::bind)

    private var layoutManager: LinearLayoutManager? = null
    private lateinit var countryAdapter: JurisdictionListAdapter

    /**
     * Assigned in onViewCreated just before setupView, which passes it to the adapter constructor,
     * so that order must be kept.
     */
    private lateinit var countrySelected: String
    @Inject
    lateinit var viewModel: CountrySelectViewModel

    interface CountrySelectedListener {
        fun onCountrySelected(countryISO: String)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_country_list, container, false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        bindToolbarWithDefaults(countryListBinding.countryListToolbar)

        // newInstance always stores a string, turning null into an empty one, so this throws only
        // when the Bundle lacks the key entirely; an empty value reaches the adapter unchanged.
        countrySelected = args.getString("country")
            ?: throw IllegalArgumentException("Country key should not be null")

        setupView(countryListBinding)
    }

    private fun setupView(binding: ViewCountryListBinding) = with(binding) {
        // Each item the adapter emits is forwarded to selectCountry, and the subscription is held
        // in subscriptions rather than discarded.
        countryAdapter = JurisdictionListAdapter(activity as Activity, countrySelected).apply {
            subscriptions += getSelectionStream()
                .subscribe {
                    viewModel.selectCountry(it)
                }
        }

        // Must run after countryAdapter is assigned above, since both observers write to it and
        // the lateinit field would throw otherwise.
        observeViewModel()

        recyclerView.adapter = countryAdapter
        statusViews.setRefreshHandler(this@CountrySelectController)
        recyclerView.setEmptyView(statusViews)

        layoutManager = LinearLayoutManager(activity).apply {
            recyclerView.layoutManager = this
        }

        // Returning consumed insets stops the system window insets from being dispatched on to the
        // children of root.
        root.setOnApplyWindowInsetsListener { _, insets ->
            insets.consumeSystemWindowInsets()
        }

        // Runs for each code posted through selectCountry. It notifies the listener, moves the
        // highlight, logs the event, then calls router.popCurrentController().
        viewModel.selectedCountry.observe(this@CountrySelectController, { selectedCountry ->
            (targetController as CountrySelectedListener).onCountrySelected(selectedCountry)
            countryAdapter.setSelectedIso(selectedCountry)
            analytics.logEvent("login_select_country", bundleOf("country_code" to selectedCountry))
            router.popCurrentController()
        })
    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        // Injector is imported here under the alias Analytics; this call fills the @Inject field
        // viewModel that setupView and observeViewModel read.
        Analytics.inject(this@CountrySelectController)
    }

    /**
     * countryCodes and countries are getters that build a new LiveData on every access, so each
     * call here starts a fresh settings observation and a fresh loadCountries request.
     */
    private fun observeViewModel() = with(viewModel) {
        countryCodes.reObserve(this@CountrySelectController) {
            countryAdapter.setSelectedCountries(it ?: emptyList())
        }

        countries.reObserve(this@CountrySelectController) {
            when (it.status) {
                Status.LOADING -> countryListBinding.statusViews.setState(StatusViews.State.LOADING)
                Status.SUCCESS -> {
                    countryAdapter.setJurisdictions(
                        it.data ?: emptyList()
                    )
                    countryListBinding.statusViews.setState(StatusViews.State.SUCCESS_LOAD)
                }
                // ERROR empties the adapter, so the empty view, statusViews, shows with the
                // countries string; if resources is null, the message passed is null.
                Status.ERROR -> {
                    countryAdapter.setJurisdictions(emptyList())
                    countryListBinding.statusViews.setState(StatusViews.State.ERROR)
                    countryListBinding.statusViews.setError(resources?.getString(R.string.countries), null)
                }
            }
        }
    }

    /**
     * Retrying works because observeViewModel reads the countries getter again, which asks the
     * repository for a new load.
     */
    override fun onRetryClicked() {
        observeViewModel()
    }

    override val screenTag = "select_country"

    companion object {
        /**
         * A null country becomes an empty string, so the key check in onViewCreated passes;
         * setTargetController records controller as the receiver of the result.
         */
        fun newInstance(country: String?, controller: Controller): CountrySelectController {
            return CountrySelectController(Bundle().apply { putString("country", country ?: "") })
                .apply { setTargetController(controller) }
        }
    }
}
