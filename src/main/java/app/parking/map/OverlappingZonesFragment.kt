/*
 * Shows a bottom sheet listing zones sorted by distance through ZonesAdapter; it opens at half
 * height and is removed from its parent when hidden. When the view is built, the list is seeded
 * from the view model's current zone search results, then refreshed by successful results from
 * getNearbyZonesResult. Tapping a zone selects it in the view model, turns filtering on and
 * switches the screen state to zone details. After the first layout, the height of the content
 * above the spaceFiller view is reported to the view model. The adapter is created in onCreate, so
 * it exists before onViewCreated attaches it to the RecyclerView.
 */
package app.parking.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.analytics.Analytics
import app.navigation.FlowNavigator
import app.session.ui.addIfNotNull
import app.ui.base.BaseController
import app.ui.binding.OverlappingZonesBottomSheetBinding
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.data.zone.Zone
import javax.inject.Inject

class OverlappingZonesFragment : BaseController() {

  lateinit var behavior: BottomSheetBehavior<*>
  private lateinit var overlappingZonesBottomSheetContentBinding: OverlappingZonesBottomSheetBinding

  private lateinit var locationClient: FusedLocationProviderClient
  private lateinit var viewManager: RecyclerView.LayoutManager
  private lateinit var zonesViewAdapter: ZonesAdapter
  /**
   * Nullable so setRecyclerVisibility can return early if it runs before setupRecyclerView assigns
   * it.
   */
  private var recyclerView: RecyclerView? = null

  @Inject lateinit var mainNavigationEventHandler: FlowNavigator
  @Inject lateinit var findParkingViewModel: FindParkingSharedViewModel

  private val zonesObserver: Observer<Resource<List<Zone>?>> = Observer { onZonesChanged(it) }

  private fun onZonesChanged(zonesResource: Resource<List<Zone>?>) {
    // Only SUCCESS with non-null data touches the list; loading, error and null data leave the
    // previous rows and visibility as they were.
    when (zonesResource.status) {
      Status.SUCCESS -> zonesResource.data?.let { zones ->
        zonesViewAdapter.submitZones(zones)
        if (zones.isEmpty()) {
          setRecyclerVisibility(false, true)
        } else {
          setRecyclerVisibility(true, false)
        }
      }

      else -> {}
    }
  }

  /**
   * With the argument pairs used here, (false, true) for an empty list leaves the recycler GONE
   * and (true, false) makes it VISIBLE; welcomeVisible only matters when listVisible is false.
   */
  private fun setRecyclerVisibility(listVisible: Boolean, welcomeVisible: Boolean) {
    val recycler = recyclerView ?: return

    recycler.visibility = View.GONE
    if (listVisible) {
      recycler.visibility = View.VISIBLE
    } else if (!welcomeVisible) {
      recycler.visibility = View.VISIBLE
    }
  }

  private inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
      // Hiding, by drag or by the close button, sends the screen back to the nearby zones sheet
      // and removes this fragment by its tag; if no fragment has that tag, the transaction is
      // never committed.
      if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        findParkingViewModel.setScreenState(
            FindParkingSharedViewModel.ScreenState.SHOW_NEARBY_ZONES_BOTTOM_SHEET
        )
        val transaction = parentFragmentManager.beginTransaction()
        parentFragmentManager.findFragmentByTag("OVERLAPPING_ZONES_FRAGMENT")?.let {
          transaction.remove(it).commit()
        }
      }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }
  }

  private val sheetCallback: BottomSheetCallback = BottomSheetCallback()

  private fun setupGlobalLayoutListener(view: View) {
    overlappingZonesBottomSheetContentBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // Removed on the first callback so the heights are read once, after layout has given the
        // views real sizes instead of zero.
        overlappingZonesBottomSheetContentBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val fullHeight: Int = overlappingZonesBottomSheetContentBinding.root.height
        val pinHeight: Int = overlappingZonesBottomSheetContentBinding.spaceFiller.height

        // E.g. a 900 px root with a 120 px spaceFiller gives 780, which is sent both as the last
        // fetch id and as the visible count.
        val visibleHeight = fullHeight - pinHeight
        findParkingViewModel.setLastFetchId(visibleHeight)
        findParkingViewModel.setVisibleCount(visibleHeight)
      }
    })
  }

  private fun setupBottomSheet(view: View) {
    behavior = BottomSheetBehavior.from(overlappingZonesBottomSheetContentBinding.overlappingZoneBottomSheetContent)
    behavior.apply {
      isHideable = true
      skipCollapsed = false
      halfExpandedRatio = 0.385f
      // This sheet opens half-expanded at once, at 38.5% of the parent height, with no hidden
      // start.
      state = BottomSheetBehavior.STATE_HALF_EXPANDED
      addBottomSheetCallback(sheetCallback)
    }

    setupGlobalLayoutListener(view)
  }

  private fun setupCloseButton() {
    overlappingZonesBottomSheetContentBinding.overlappingZoneBottomSheetCloseButton.setOnClickListener { onCloseClicked(it) }
  }

  private fun onCloseClicked(v: View) {
    // Setting hidden fires BottomSheetCallback, which handles the screen state change and removes
    // the fragment.
    behavior.state = BottomSheetBehavior.STATE_HIDDEN
    analytics.logEvent("find_parking_close_sheet")
  }

  private fun setupRecyclerView(view: View) {
    viewManager = LinearLayoutManager(activity as Context)
    recyclerView = overlappingZonesBottomSheetContentBinding.recyclerNearbyZones
    recyclerView?.run {
      layoutManager = viewManager
      adapter = zonesViewAdapter
      // With no item animator, swapping in a newly sorted list redraws rows without change
      // animations.
      itemAnimator = null
    }

    // Reads the search results' current value once, so the list fills without waiting for the
    // nearby-zones observer; if that value or its data is null, the list starts empty and
    // visibility is left unchanged.
    findParkingViewModel.getZoneSearchResults().value?.data?.let { zones ->
      zonesViewAdapter.submitZones(zones)
      if (zones.isEmpty()) {
        setRecyclerVisibility(false, true)
      } else {
        setRecyclerVisibility(true, false)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    findParkingViewModel.getNearbyZonesResult().reObserve(this, zonesObserver)

    // Read once here and fixed in the adapter as the prefix of every row label.
    val locationPhrase = findParkingViewModel.getOverrideOrPreferenceText(activity as Context)
    zonesViewAdapter = ZonesAdapter(locationPhrase)

    disposables.addIfNotNull(zonesViewAdapter.observable.subscribe { zone: Zone ->
      findParkingViewModel.selectZone(zone.id)
      // Only an error code of exactly 5 is moved to 6; any other value, null included, is left
      // alone.
      if (findParkingViewModel.getErrorCode().value == 5) {
        findParkingViewModel.setErrorCodeIfChanged(6)
      }
      findParkingViewModel.selectZone(zone.id)
      findParkingViewModel.setFiltering(true)
      findParkingViewModel.setScreenState(
          FindParkingSharedViewModel.ScreenState.SHOW_ZONE_DETAILS_BOTTOM_SHEET
      )
    })
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    overlappingZonesBottomSheetContentBinding = OverlappingZonesBottomSheetBinding.inflate(inflater, container, false)
    return overlappingZonesBottomSheetContentBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The sheet is configured before the recycler, and both depend on the binding inflated in
    // onCreateView.
    setupBottomSheet(view)
    overlappingZonesBottomSheetContentBinding.overlappingZoneBottomSheetCloseButton.apply {
      visibility = View.VISIBLE
    }

    setupRecyclerView(view)
    setupCloseButton()
    setupGlobalLayoutListener(view)
  }

  companion object {
  }

}
