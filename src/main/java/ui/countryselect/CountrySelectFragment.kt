/*
 * Shows the same country picker as a fragment, using the activity's supportFragmentManager, and
 * returns the choice through an activity-scoped SharedCountryViewModel. onCreate injects
 * dependencies, reads the preselected code and obtains the shared view model. onViewCreated builds
 * the list, and onDestroyView releases the view binding. A selection goes from the adapter through
 * CountrySelectViewModel to an observer that publishes it, logs it and removes the fragment by its
 * tag.
 */
package ui.countryselect

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.Injector
import app.session.ui.plusAssign
import app.ui.base.BaseController
import app.ui.binding.CountryListBinding as ViewCountryListBinding
import com.google.android.material.appbar.MaterialToolbar
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.ui.widgets.StatusViews
import javax.inject.Inject
import jurisdictions.JurisdictionListAdapter

class CountrySelectFragment : BaseController(), StatusViews.RetryListener {

    /**
     * Non-null only between onCreateView and onDestroyView; countryListBinding below throws
     * NullPointerException if read outside that window.
     */
    private var binding: ViewCountryListBinding? = null
    private val countryListBinding: ViewCountryListBinding
        get() = binding!!

    private var layoutManager: LinearLayoutManager? = null
    private lateinit var countryAdapter: JurisdictionListAdapter

    /**
     * Stays empty when the argument is missing or null, and is handed to the adapter as the
     * preselected code.
     */
    private var countrySelected: String = ""
    @Inject
    lateinit var viewModel: CountrySelectViewModel
    private lateinit var countrySelectedSharedViewModel: SharedCountryViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewCountryListBinding.inflate(inflater, container, false)
        return countryListBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated, because setupView and observeViewModel
        // read viewModel.
        Injector.inject(this)

        // Without this argument countrySelected stays empty, so no country is preselected.
        arguments?.let {
            it.getString(COUNTRY_SELECTED_KEY)?.let { country ->
                countrySelected = country
            }
        }

        // Scoped to the activity, so anything that gets SharedCountryViewModel from the same
        // activity receives this instance and can observe countrySelected after this fragment is
        // gone. Throws if the fragment has no activity.
        countrySelectedSharedViewModel = activity?.run {
            ViewModelProvider(this).get(SharedCountryViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
    }

    /**
     * Replaces the toolbar navigation with a close icon whose click removes this screen the same
     * way a completed selection does.
     */
    override fun clearMenu(toolbar: MaterialToolbar) {
        super.clearMenu(toolbar)
        val closeIcon = ContextCompat.getDrawable(activity as Context, R.drawable.ic_close)
        toolbar.apply {
            setNavigationOnClickListener {
                removeCountryFragment()
            }
            navigationIcon = closeIcon
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView(countryListBinding)
        countryListBinding.countryListToolbar.apply {
            bindToolBar(this)
        }
    }

    private fun setupView(binding: ViewCountryListBinding) = with(binding) {
        countryAdapter = JurisdictionListAdapter(activity as Activity, countrySelected).apply {
            disposables += getSelectionStream()
                .subscribe {
                    viewModel.selectCountry(it)
                }
        }

        observeViewModel()

        recyclerView.adapter = countryAdapter
        statusViews.setRefreshHandler(this@CountrySelectFragment)
        recyclerView.setEmptyView(statusViews)

        layoutManager = LinearLayoutManager(activity).apply {
            recyclerView.layoutManager = this
        }

        // Tied to viewLifecycleOwner, so no selection is handled after onDestroyView. A null value
        // skips the shared view model and the highlight, but is still logged with a null
        // country_code and still closes the screen.
        viewModel.selectedCountry.observe(viewLifecycleOwner, {
            it?.let { iso ->
                countrySelectedSharedViewModel.selectCountry(iso)
                countryAdapter.setSelectedIso(iso)
            }
            analytics.logEvent("login_select_country", bundleOf("country_code" to it))
            removeCountryFragment()
        })
    }

    /**
     * Removes whatever fragment is registered under COUNTRY_SELECTED_FRAGMENT_TAG, so it only
     * works if this fragment was added with that tag. Without an activity or a match, nothing
     * happens, and commit() schedules the removal rather than running it at once.
     */
    private fun removeCountryFragment() {
        activity?.let {
            val fragmentManager = it.supportFragmentManager
            val countryListFragment = activity?.supportFragmentManager?.findFragmentByTag(
                COUNTRY_SELECTED_FRAGMENT_TAG
            )
            countryListFragment?.let {
                if (fragmentManager != null) {
                    val transaction = fragmentManager.beginTransaction()
                    transaction.remove(countryListFragment)
                    transaction.commit()
                }
            }
        }
    }

    private fun observeViewModel() = with(viewModel) {
        // Registered with the fragment itself as lifecycle owner, unlike the selection observer.
        // Both getters create new LiveData on each access, so every call begins a fresh load.
        countryCodes.reObserve(this@CountrySelectFragment) {
            countryAdapter.setSelectedCountries(it ?: emptyList())
        }

        countries.reObserve(this@CountrySelectFragment) {
            // A null resource is ignored, leaving statusViews in whatever state it already had.
            it?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> countryListBinding.statusViews.setState(StatusViews.State.LOADING)
                    Status.SUCCESS -> {
                        countryAdapter.setJurisdictions(
                            resource.data ?: emptyList()
                        )
                        countryListBinding.statusViews.setState(StatusViews.State.SUCCESS_LOAD)
                    }
                    Status.ERROR -> {
                        // ERROR empties the adapter so the empty view, statusViews, is what
                        // appears, with the countries string as its error message.
                        countryAdapter.setJurisdictions(emptyList())
                        countryListBinding.statusViews.setState(StatusViews.State.ERROR)
                        countryListBinding.statusViews.setError(resources.getString(R.string.countries), null)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept; any later
        // countryListBinding read fails.
        binding = null
    }

    override fun onRetryClicked() {
        // Re-running observeViewModel reads the countries getter again, which triggers a new
        // repository load.
        observeViewModel()
    }

    companion object {
        const val COUNTRY_SELECTED_KEY = "COUNTRY_SELECTED_KEY"
        /**
         * Whoever adds this fragment must use this tag, or removeCountryFragment cannot find it.
         */
        const val COUNTRY_SELECTED_FRAGMENT_TAG = "COUNTRY_SELECTED_FRAGMENT"

        /**
         * Unlike the controller factory, a null country is stored as null, so onCreate leaves
         * countrySelected as the empty default.
         */
        fun newInstance(country: String?): CountrySelectFragment {
            return CountrySelectFragment().apply {
                arguments = Bundle().apply {
                    putString(COUNTRY_SELECTED_KEY, country)
                }
            }
        }

    }
}
