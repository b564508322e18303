/*
 * Shows nearby parking zones in a bottom-sheet list, with a search bar that either filters zones
 * by a digits-only number or runs an address search through SearchService. onViewCreated wires
 * everything in a fixed order: view-model observers and adapters first, then view lookups, the
 * list, the text listeners, and a one-time height measurement. Zone results come from the view
 * model's LiveData into onZonesLoaded, and address suggestions come back through searchCallback.
 * Both paths end in showState, which shows one of list, empty, error or loading. The sheet mode
 * stored in the view model is shared state that picks labels, empty and failure text, and the
 * retry action.
 */
package app.parking.map

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseController
import app.ui.binding.NearbyZonesContentBinding
import app.search.records.SearchClient
import app.search.records.SearchRecord
import app.session.ui.addIfNotNull
import app.navigation.FlowNavigator
import searchresult.NearbySuggestion
import result.SearchResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.data.zone.Zone
import io.parking.core.ui.widgets.StatusViews
import searchengine.SearchCallback
import searchengine.SearchConfig
import searchengine.SearchClientFactory
import searchengine.SearchRequestOptions
import searchengine.SearchResponseInfo
import searchengine.SearchService
import app.permissions.LocationPermissions
import searchtask.ResultListener
import searchtask.SearchTask

/**
 * Each piece of UI state here goes through showState, so no two of list, empty, error and loading
 * should be made visible directly.
 */
class NearbyZonesFragment() : BaseController(), StatusViews.RetryListener {

    /**
     * Created in setupViewModel, which runs before setupAdapters, because the ConcatAdapter puts
     * this adapter first.
     */
    private lateinit var zonesViewAdapter: ZonesAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var searchSuggestion: ConstraintLayout
    private lateinit var failureEmptyState: ConstraintLayout
    /**
     * Assigned in bindViews; sheetStateObserver checks isInitialized because it is registered
     * before this is set.
     */
    private lateinit var searchEditText: EditText
    private var searchService: SearchService? = null
    private var searchClient: SearchClient? = null
    /**
     * Kept only so onDestroyView can cancel a pending address search.
     */
    private var activeSearchTask: SearchTask? = null
    private var suggestionAdapter: NearbySuggestionsAdapter2? = null
    private var recentHistoryAdapter: NearbySuggestionsAdapter? = null
    /**
     * Holds zones, then address suggestions, then recent history, so their rows appear in that
     * order in one list.
     */
    private var concatAdapter: ConcatAdapter? = null
    private var loadingState: View? = null
    private var retryButton: Button? = null
    private var noResultsState: View? = null
    private var errorState: View? = null
    private var searchHereButton: Button? = null
    private lateinit var nearbyZonesBottomSheetContentBinding: NearbyZonesContentBinding
    lateinit var findParkingViewModel: FindParkingViewModel
    lateinit var appConfig: FlowNavigator
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    /**
     * FILTER is set on startup and on reset, and SEARCH_BY_ADDRESS is set by searchByAddress. The
     * current mode picks the failure text and retry handler, the empty-state message and the list
     * label.
     */
    enum class SearchMode {
        FILTER,
        SEARCH,
        SEARCH_BY_ADDRESS,
    }

    private lateinit var recyclerView: RecyclerView


    // search bar handling
    private fun searchSuggestionFor(text: String): String {
        // The mode text comes from the view model, so with text "X" and query "12" the result is:
        // Search for X "12".
        val mode = findParkingViewModel.getOverrideOrPreferenceText(activity as Context)
        return "Search for $mode \"$text\""
    }

    /**
     * Besides returning the message, this rebinds the retry button to the handler for the same
     * mode. After an address-search error, retry therefore runs searchByAddress again.
     */
    private fun failureTextFor(mode: SearchMode): String {
        return when (mode) {
            SearchMode.FILTER -> {
                retryButton?.setOnClickListener(this::onRetryFilterClick)
                val mode = findParkingViewModel.getOverrideOrPreferenceText(activity as Context)
                "Your request for $mode \"${searchEditText.text}\" has failed."
            }
            SearchMode.SEARCH -> {
                retryButton?.setOnClickListener(this::onRetryNearbyClick)
                getString(R.string.nearby_zones_failure)
            }
            SearchMode.SEARCH_BY_ADDRESS -> {
                retryButton?.setOnClickListener(this::onRetryAddressClick)
                val mode = findParkingViewModel.getOverrideOrPreferenceText(activity as Context)
                "Your request for $mode \"${searchEditText.text}\" has failed."
            }
        }
    }

    private fun onRetryFilterClick(view: View) {
        // A non-blank query is applied again as a zone number and logged. Otherwise the last
        // stored user location is posted back to the view model.
        if (!searchEditText.text.isBlank()) {
            findParkingViewModel.setZoneNumber(searchEditText.text.toString())
            analytics.logEvent(
                "find_parking_search_field_value_searched",
                bundleOf(
                    Pair("SearchedValue", searchEditText.text)
                )
            )
        } else {
            findParkingViewModel.getUserLocation().value?.let {
                findParkingViewModel.setUserLocation(it)
            }
        }
    }

    private fun onRetryNearbyClick(view: View) {
        findParkingViewModel.reemitUserLocation()
    }

    private fun onRetryAddressClick(view: View) {
        searchByAddress(searchEditText.text.toString())
    }

    /**
     * setText("") fires the TextWatcher with empty text, which also hides the suggestion row and
     * calls filterZonesByName with an empty string.
     */
    private fun resetSearch() {
        nearbyZonesBottomSheetContentBinding.searchZonesBar.cancelSearchButton?.visibility = View.GONE
        findParkingViewModel.getSheetMode().value = SearchMode.FILTER
        findParkingViewModel.setMessageCode(6)
        showSearchSuggestion(false)
        searchEditText.setText("")
        searchEditText.clearFocus()
    }

    /**
     * The task is stored for cancellation, and results arrive in searchCallback. If searchService
     * is null, no request is made, but the sheet still switches mode and shows loading.
     */
    private fun searchByAddress(searchString: String) {
        activeSearchTask = searchService?.search(
            searchString,
            SearchRequestOptions(
                maxResults = 10,
                searchRadius = 500,
            ),
            searchCallback)
        searchSuggestion.visibility = View.GONE
        findParkingViewModel.getSheetMode().value = SearchMode.SEARCH_BY_ADDRESS
        showState(
            showList = false,
            noResults = false,
            error = false,
            loading = true,
        )
    }

    private fun observeSheetHeight(view: View) {
        // The listener removes itself on its first call, so the height is measured once. For
        // example, a root of 900 px and a filler of 300 px give 600, which is passed to both
        // setters.
        nearbyZonesBottomSheetContentBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                nearbyZonesBottomSheetContentBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val sheetHeight = nearbyZonesBottomSheetContentBinding.root.height -
                    nearbyZonesBottomSheetContentBinding.spaceFiller.height
                findParkingViewModel.setLastFetchId(sheetHeight)
                findParkingViewModel.setVisibleCount(sheetHeight)
            }
        })
    }

    /**
     * Does nothing when bindViews found no parent sheet view, because the button then stays null.
     */
    private fun bindSearchHereButton() = searchHereButton?.setOnClickListener(this::onSearchHereClick)

    /**
     * Message code 6 is the one value sheetStateObserver ignores, so the search field keeps its
     * focus state here.
     */
    private fun onSearchHereClick(view: View) {
        findParkingViewModel.setMessageCode(6)
        if (LocationPermissions.isGranted(requireContext())) {
            // A null last location from the fused provider is ignored. Without permission, the
            // location already stored in the view model is posted again.
            fusedLocationProviderClient.lastLocation.addOnSuccessListener { userLocation ->
                userLocation?.let { findParkingViewModel.setUserLocation(it) }
            }
        } else {
            findParkingViewModel.getUserLocation().value?.let {
                findParkingViewModel.setUserLocation(it)
            }
        }
    }

    private val zonesObserver = Observer<Resource<List<Zone>?>> { next ->
        onZonesLoaded(next)
    }

    /**
     * Every non-null code other than 6 clears focus from the search field.
     */
    private val sheetStateObserver: Observer<Int> = Observer<Int> { state ->
        if (state != null && state != 6) {
            if (::searchEditText.isInitialized) {
                searchEditText.clearFocus()
            }
        }
    }

    private val modeObserver = Observer<SearchMode> {
        onModeChanged(it)
    }

    /**
     * Hiding leaves the cancel button visible; resetSearch is what hides it.
     */
    private fun showSearchSuggestion(show: Boolean, searchText: String = "") {
        if (show) {
            nearbyZonesBottomSheetContentBinding.searchZonesBar.cancelSearchButton.visibility = View.VISIBLE
            nearbyZonesBottomSheetContentBinding.nearbyZonesLabel?.visibility = View.VISIBLE
            searchSuggestion.visibility = View.VISIBLE
            searchSuggestion.findViewById<TextView>(R.id.textZoneSearchString)?.text =
                searchSuggestionFor(searchText)
        } else {
            searchSuggestion.visibility = View.GONE
            nearbyZonesBottomSheetContentBinding.nearbyZonesLabel?.visibility = View.GONE
        }
    }

    /**
     * The three state views are always hidden first. The list and container are switched only once
     * setupRecyclerView and bindViews have run, so an earlier call only clears the state views.
     */
    private fun showState(showList: Boolean = false, noResults: Boolean = false, error: Boolean = false, loading: Boolean = false) {
        errorState?.visibility = View.GONE
        noResultsState?.visibility = View.GONE
        loadingState?.visibility = View.GONE

        if (::recyclerView.isInitialized && ::failureEmptyState.isInitialized) {
            recyclerView.visibility = View.GONE
            failureEmptyState.visibility = View.GONE

            // The flags are checked in order list, empty, error, loading, and the first true one
            // wins. With every flag false, the list is shown.
            if (showList) {
                recyclerView.visibility = View.VISIBLE

                if (findParkingViewModel.getSheetMode().value == SearchMode.SEARCH) {
                    nearbyZonesBottomSheetContentBinding.nearbyZonesLabel.visibility = View.VISIBLE
                }

            } else if (noResults) {
                failureEmptyState.visibility = View.VISIBLE
                // SEARCH shows a number message with the query, SEARCH_BY_ADDRESS shows an address
                // message, and FILTER or null shows the map message.
                val errorMessageText = when (findParkingViewModel.getSheetMode().value) {
                    SearchMode.SEARCH -> {
                        getString(R.string.no_results_found_number, findParkingViewModel.getOverrideOrPreferenceText(activity as Context), searchEditText.text)
                    }
                    SearchMode.SEARCH_BY_ADDRESS -> {
                        getString(R.string.no_suggestions_found, searchEditText.text)
                    }
                    else -> {
                        getString(R.string.no_results_found_map, findParkingViewModel.getOverrideOrPreferenceText(activity as Context))
                    }
                }
                nearbyZonesBottomSheetContentBinding.failureEmptyState.emptyMessageText?.text = errorMessageText
                noResultsState?.visibility = View.VISIBLE

                nearbyZonesBottomSheetContentBinding.nearbyZonesLabel.visibility = View.GONE

            } else if (error) {
                failureEmptyState.visibility = View.VISIBLE
                // With a null mode, no failure text is built and the retry button keeps its
                // previous handler.
                val failureMessage = findParkingViewModel.getSheetMode().value?.let { failureTextFor(it) }
                nearbyZonesBottomSheetContentBinding.failureEmptyState?.failureMessageText?.text = failureMessage
                errorState?.visibility = View.VISIBLE

            } else if (loading) {
                loadingState?.visibility = View.VISIBLE

            } else {
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Tapping a suggestion asks the service to resolve it, and the answer arrives in
     * onSuggestionSelected. Tapping a history row moves the search point directly.
     */
    private fun setupAdapters() {
        val configuration = SearchConfig()
        searchService = SearchService.create(configuration)
        searchClient = SearchClientFactory.shared.getClient()
        suggestionAdapter = NearbySuggestionsAdapter2()
        disposables.addIfNotNull(suggestionAdapter?.observable?.subscribe {
            searchService?.selectSuggestion(it, searchCallback)
        })

        recentHistoryAdapter = NearbySuggestionsAdapter(getString(R.string.search_recent_history))
        disposables.addIfNotNull(recentHistoryAdapter?.observable?.subscribe {
            findParkingViewModel.setSearchPoint(it.location)
        })

        concatAdapter = ConcatAdapter(zonesViewAdapter, suggestionAdapter, recentHistoryAdapter)
    }

    private fun bindViews(view: View) {
        searchEditText = nearbyZonesBottomSheetContentBinding.searchZonesBar.searchZonesEditText
        // The text input type is forced only after the map camera has moved; otherwise the
        // layout's input type stays.
        if (findParkingViewModel.isMapCameraMoved()) searchEditText.inputType =
            InputType.TYPE_CLASS_TEXT
        loadingState = nearbyZonesBottomSheetContentBinding.nearbyZonesLoadingCircle
        searchSuggestion = nearbyZonesBottomSheetContentBinding.searchZoneSuggestions.searchSuggestionContainer
        failureEmptyState = nearbyZonesBottomSheetContentBinding.failureEmptyState.rootContainer
        noResultsState = nearbyZonesBottomSheetContentBinding.failureEmptyState.emptyState
        errorState = nearbyZonesBottomSheetContentBinding.failureEmptyState.failureState
        retryButton = nearbyZonesBottomSheetContentBinding.failureEmptyState.retryButton
        val overrideOrPreferenceText = findParkingViewModel.getOverrideOrPreferenceText(activity as Context)
        nearbyZonesBottomSheetContentBinding.nearbyZonesLabel.text = getString(R.string.nearby_location_type, overrideOrPreferenceText)
        nearbyZonesBottomSheetContentBinding.searchZonesBar.searchZonesEditText.hint =
            getString(R.string.search_location_type, overrideOrPreferenceText)
        // The search-here button belongs to the view of the fragment tagged "f0", not to this
        // layout.
        getParentSheetView()?.let {
            searchHereButton = it.findViewById<Button>(R.id.searchHereButton)
            bindSearchHereButton()
        }
    }

    private fun setupListeners(view: View) {
        nearbyZonesBottomSheetContentBinding.searchZonesBar.cancelSearchButton.setOnClickListener(this::onCancelSearchClick)
        searchEditText.setOnTouchListener(this::onSearchFieldTouch)
        searchSuggestion.setOnClickListener(this::onSearchFieldSubmit)
        searchEditText.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                return
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                return
            }

            // Digits-only text such as "123" filters zones by name, while "12 Main" starts an
            // address search. TextUtils.isDigitsOnly also returns true for empty text, so clearing
            // the field filters with an empty string.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.apply{
                    if (isEmpty()) {
                        showSearchSuggestion(false)
                    } else {
                        showSearchSuggestion(true, text.toString())
                    }
                    if (TextUtils.isDigitsOnly(text)) {
                        findParkingViewModel.filterZonesByName(text.toString())
                    } else {
                        searchByAddress(text.toString())
                    }
                }
            }
        })
    }

    private fun onCancelSearchClick(view: View) {
        resetSearch()
        analytics.logEvent("\u00a0find_parking_search_field_cancel")
    }

    /**
     * Message code 3 is set on every touch of the field.
     */
    private fun onSearchFieldTouch(view: View, event: MotionEvent): Boolean {
        findParkingViewModel.setMessageCode(3)
        view.requestFocus()

        // clear icon touched
        if (event.x >= view.width - view.paddingRight * 5.0) {
            resetSearch()
        } else {
            analytics.logEvent("find_parking_search_field_tapped")
        }
        return false
    }

    /**
     * Submitting always treats the text as a zone number, whatever it contains.
     */
    private fun onSearchFieldSubmit(view: View) {
        findParkingViewModel.setZoneNumber(searchEditText.text.toString())
        analytics.logEvent(
            "find_parking_search_field_value_searched",
            bundleOf(
                Pair(
                    "SearchedValue", searchEditText.text
                )
            )
        )
    }

    private fun setupRecyclerView(view: View) {
        viewManager = LinearLayoutManager(activity as Context)

        // get a reference to the RecyclerView backed by a list
        recyclerView = nearbyZonesBottomSheetContentBinding.recyclerNearbyZones

        recyclerView.apply {
            layoutManager = viewManager

            // concatAdapter (zones, suggestions, history) is built by setupAdapters first.
            adapter = concatAdapter ?: zonesViewAdapter

            // Item animations are turned off for this list.
            itemAnimator = null
        }

        // Text already in the field runs the same filter-or-address choice as the TextWatcher. The
        // watcher is attached only afterwards in setupListeners, so this search runs once.
        if (searchEditText.text.isNotEmpty()) {
            if (TextUtils.isDigitsOnly(searchEditText.text)) {
                findParkingViewModel.filterZonesByName(searchEditText.text.toString())
            } else {
                searchByAddress(searchEditText.text.toString())
            }
            nearbyZonesBottomSheetContentBinding.searchZonesBar.cancelSearchButton.visibility = View.VISIBLE
            showSearchSuggestion(true, searchEditText.text.toString())
        } else {
            // With no cached zone data, the current state views are left as they are.
            findParkingViewModel.getZoneSearchResults().value?.data?.let { zones ->
                zonesViewAdapter.submitZones(zones)
                if (zones.isEmpty()) {
                    showState(
                        showList = false,
                        noResults = true,
                        error = false,
                        loading = false,
                    )
                } else {
                    showState(
                        showList = true,
                        noResults = false,
                        error = false,
                        loading = false
                    )
                }
            }
        }
    }

    /**
     * StatusViews retry always re-emits the location, regardless of the sheet mode.
     */
    override fun onRetryClicked() {
        findParkingViewModel.reemitUserLocation()
    }

    // Runs first in onViewCreated: the list there needs the adapters made here.
    private fun setupViewModel() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // The mode is set before modeObserver is registered, so the observer starts from FILTER.
        findParkingViewModel.getSheetMode().setValue(SearchMode.FILTER)

        findParkingViewModel.getZoneSearchResults().reObserve(this, zonesObserver)
        findParkingViewModel.getMessageCode().observe(this, sheetStateObserver)
        findParkingViewModel.getSheetMode().observe(this, modeObserver)

        val overrideOrPreferenceText = findParkingViewModel.getOverrideOrPreferenceText(activity as Context)
        zonesViewAdapter = ZonesAdapter(overrideOrPreferenceText)

        // A tapped zone is selected, error code 5 is changed to 6, filtering is turned on, and the
        // screen switches to the zone-details sheet.
        disposables.addIfNotNull(zonesViewAdapter.observable.subscribe { zone ->
            findParkingViewModel.selectZone(zone.id)
            findParkingViewModel.getErrorCode().value?.apply {
                if (this == 5)
                    findParkingViewModel.setErrorCodeIfChanged(6)
            }
            findParkingViewModel.selectZone(zone.id)
            findParkingViewModel.setFiltering(true)
            findParkingViewModel.setScreenState(FindParkingSharedViewModel.ScreenState.SHOW_ZONE_DETAILS_BOTTOM_SHEET)
        })

        // Always: gated on a camera move, the address search (searchService) was never set up.
        setupAdapters()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        nearbyZonesBottomSheetContentBinding =
            NearbyZonesContentBinding.inflate(inflater, container, false)
        return nearbyZonesBottomSheetContentBinding.root
    }

    override fun onDestroyView() {
        // Cancelling here stops a pending address search once the views are going away.
        activeSearchTask?.cancel()
        super.onDestroyView()
    }

    // The onViewCreated is where the layout manager is called in order to get the
    // recycler view object
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must come before setupRecyclerView and setupListeners, because both read
        // searchEditText and searchSuggestion.
        setupViewModel()
        bindViews(view)
        setupRecyclerView(view)
        setupListeners(view)
        observeSheetHeight(view)
    }

    private fun onZonesLoaded(next: Resource<List<Zone>?>) {
        when (next.status) {
            Status.SUCCESS -> {
                // A SUCCESS with null data changes nothing on screen.
                val zones = next.data

                zones?.let { zones ->
                    recentHistoryAdapter?.apply {
                        // When zones arrive and both suggestion adapters exist, suggestions are
                        // cleared and history is removed from the list. onSuggestions adds history
                        // back.
                        if (suggestionAdapter != null) {
                            suggestionAdapter?.submitList(emptyList())
                            concatAdapter?.removeAdapter(this)
                        }
                    }

                    // Distances are shown only when the services flag is true; a null flag counts
                    // as false.
                    zonesViewAdapter.setShowDistance(
                        findParkingViewModel.getServicesEnabled().value ?: false
                    )
                    zonesViewAdapter.submitZones(zones)
                    findParkingViewModel.setLoadingFlag(false)
                    if (zones.isEmpty()) {
                        showState(
                            showList = false,
                            noResults = true,
                            error = false,
                            loading = false
                        )
                    } else {
                        showState(
                            showList = true,
                            noResults = false,
                            error = false,
                            loading = false
                        )
                    }
                }
            }
            Status.ERROR -> {
                showState(
                    showList = false,
                    noResults = false,
                    error = true,
                    loading = false
                )
            }
            Status.LOADING -> {
                showState(
                    showList = false,
                    noResults = false,
                    error = false,
                    loading = true
                )
            }
        }
    }

    /**
     * Returns null if the activity, the tagged fragment or its view is missing.
     */
    private fun getParentSheetView(): View? {
        return activity?.supportFragmentManager?.findFragmentByTag("f0")?.view
    }

    private fun onModeChanged(mode: SearchMode?) {
        // FILTER and SEARCH share the nearby label; address mode shows the suggestions heading;
        // null is ignored.
        when (mode) {
            SearchMode.FILTER -> {
                nearbyZonesBottomSheetContentBinding.nearbyZonesLabel?.text = getString(R.string.nearby_location_type, findParkingViewModel.getOverrideOrPreferenceText(activity as Context))
            }
            SearchMode.SEARCH -> {
                nearbyZonesBottomSheetContentBinding.nearbyZonesLabel?.text = getString(R.string.nearby_location_type, findParkingViewModel.getOverrideOrPreferenceText(activity as Context))
            }
            SearchMode.SEARCH_BY_ADDRESS -> {
                nearbyZonesBottomSheetContentBinding.nearbyZonesLabel?.text = getString(R.string.search_suggestions)
            }
            null -> {
            }
        }
    }

    private val searchCallback: SearchCallback = object : SearchCallback {
        // Full results for a suggestion are not used; selection is handled in
        // onSuggestionSelected.
        override fun onResults(
            suggestion: NearbySuggestion,
            results: List<SearchResult>,
            responseInfo: SearchResponseInfo
        ) {
            return
        }

        override fun onSuggestions(
            suggestions: List<NearbySuggestion>,
            responseInfo: SearchResponseInfo
        ) {
            // The zone rows are emptied so that only address suggestions and history show in the
            // shared list.
            zonesViewAdapter.submitList(emptyList())
            suggestionAdapter?.submitList(suggestions)
            // A listener is registered with searchClient on every suggestions response. An empty
            // history leaves the list unchanged.
            searchClient?.addListener(object: ResultListener<List<SearchRecord>> {
                override fun onResult(result: List<SearchRecord>) {
                    if (result.isEmpty())
                        return
                    // History is added back to the ConcatAdapter here after onZonesLoaded removed
                    // it, and it goes after zones and suggestions.
                    concatAdapter?.also { concatAdapter ->
                        recentHistoryAdapter?.also { recentHistoryAdapter ->
                            concatAdapter.addAdapter(recentHistoryAdapter)
                        }
                    }
                    recentHistoryAdapter?.submitList(result)
                }

                override fun onError(e: Exception) {
                }

            })
            findParkingViewModel.setLoadingFlag(false)
            // is_value_found is logged as the string "true" or "false".
            analytics.logEvent(
                "find_parking_search_request",
                bundleOf(
                    Pair("searched_value", responseInfo.request.text),
                    Pair("is_value_found", suggestions.isNotEmpty().toString())
                )
            )
            if (suggestions.isEmpty()) {
                showState(
                    showList = false,
                    noResults = true,
                    error = false,
                    loading = false,
                )
            } else {
                showState(
                    showList = true,
                    noResults = false,
                    error = false,
                    loading = false,
                )
            }
        }

        override fun onSuggestionSelected(
            suggestion: NearbySuggestion,
            result: SearchResult,
            responseInfo: SearchResponseInfo
        ) {
            // A result without a point only hides the keyboard.
            result.point?.let { findParkingViewModel.setSearchPoint(it) }
            hideKeyboard()
        }

        // The mode at this point is normally SEARCH_BY_ADDRESS, so failureTextFor binds retry to
        // re-running the address search.
        override fun onError(e: Exception) {
            showState(
                showList = false,
                noResults = false,
                error = true,
                loading = false,
            )
        }
    }

    companion object
}
