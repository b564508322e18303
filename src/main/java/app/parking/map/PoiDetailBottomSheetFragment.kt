/*
 * Shows details of a selected map point of interest in a hideable bottom sheet, driven by the
 * shared find-parking view model. The view model's pending code is treated as a bottom sheet
 * state. The fragment writes it (half-expanded when the view is created, hidden on close), and an
 * observer applies it to the behavior. The selected-feature LiveData fills the title, address,
 * space count, an optional localized visit link and a directions button. After state or layout
 * changes, the sheet's visible extent is pushed back through setSelectedIndex. When the sheet
 * reaches hidden, BottomSheetStateCallback removes this fragment by its tag.
 */
package app.parking.map

import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.FlowNavigator
import app.parking.legend.MapLegendPinsAdapter
import app.ui.base.BaseController
import app.ui.binding.PoiDetailBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.reObserve
import java.util.Locale

class PoiDetailBottomSheetFragment : BaseController() {

    /**
     * These must be assigned before onCreate, since the view model is used there. behavior is
     * filled in by setupBottomSheet.
     */
    lateinit var mapController: FlowNavigator
    lateinit var findParkingViewModel: FindParkingSharedViewModel
    lateinit var behavior: BottomSheetBehavior<*>
    private var viewPoiDetailBottomSheetBinding: PoiDetailBottomSheetBinding? = null
    private lateinit var mapLegendPinsAdapter: MapLegendPinsAdapter

    /**
     * Throws outside the onCreateView to onDestroyView window, because the backing field is null
     * there.
     */
    private val viewBinding: PoiDetailBottomSheetBinding
        get() = viewPoiDetailBottomSheetBinding!!

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        // Only the hidden state reacts. It hands the view model a callback that may switch to
        // nearby zones and then removes this fragment.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN ->
                    findParkingViewModel.getFindParkingEnabled(BottomSheetStateCallback(this@PoiDetailBottomSheetFragment))
                else -> {
                }
            }
        }
    }

    /**
     * The observed value is the pending code, which onPeekHeightChanged applies as a bottom sheet
     * state despite the name.
     */
    private val peekHeightObserver = Observer<Int> { onPeekHeightChanged(it) }

    private val featureObserver = Observer<Feature?> { onFeatureChanged(it) }

    private val isWazeInstalled: Boolean
        get() {
            // getApplicationInfo throws NameNotFoundException for a missing package, which maps to
            // false. A detached fragment with no context also yields false.
            return try {
                val info = context?.packageManager?.getApplicationInfo("com.waze", 0)
                info != null
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

    private val isGoogleMapsInstalled: Boolean
        get() {
            return try {
                val info = context?.packageManager?.getApplicationInfo("com.google.android.apps.maps", 0)
                info != null
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered against the fragment's lifecycle rather than the view's. A pending state set
        // later in onViewCreated is therefore delivered once the fragment starts.
        findParkingViewModel.getPendingCode().observe(this, peekHeightObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewPoiDetailBottomSheetBinding = PoiDetailBottomSheetBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree while the fragment itself may outlive it.
        viewPoiDetailBottomSheetBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The behavior must exist before the pending code is set below, because the observer reads
        // behavior.state.
        setupBottomSheet(view)

        findParkingViewModel.getSelectedFeatureLive().reObserve(this, featureObserver)
        findParkingViewModel.setPendingCode(BottomSheetBehavior.STATE_HALF_EXPANDED)
        // Pushes the current selection immediately, so the details are filled without waiting for
        // an observer dispatch.
        featureObserver.onChanged(findParkingViewModel.getSelectedFeatureLive().value)
        setupMapLegend(viewBinding)

    }

    private fun onPeekHeightChanged(peekHeight: Int?) {
        if (peekHeight != null) {
            // The state is applied only when it differs from the current one, which avoids
            // re-reporting when nothing changed. The reported extent is height minus top; for
            // example, height 800 and top 300 give 500.
            val heightDifferent = peekHeight != behavior.state
            if (heightDifferent) {
                behavior.state = peekHeight
                findParkingViewModel.setSelectedIndex(
                    viewBinding.detailsBottomSheetContent.height -
                            viewBinding.detailsBottomSheetContent.top
                )
            }
        }
    }

    private fun addLayoutListener(view: View) {
        // The listener detaches itself after the first layout pass, so it runs once per view.
        view.viewTreeObserver.addOnGlobalLayoutListener(
            PoiLayoutListener(view, this)
        )
    }

    private fun setupBottomSheet(view: View) {
        val behavior = BottomSheetBehavior.from(viewBinding.detailsBottomSheetContent)
        this.behavior = behavior
        behavior.isHideable = true
        // isFitToContents must be false for a separate half-expanded state. With ratio 0.385 that
        // state sits at 38.5% of the parent height. The sheet starts hidden until the pending code
        // reveals it.
        behavior.isFitToContents = false
        behavior.halfExpandedRatio = 0.385f
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior.addBottomSheetCallback(bottomSheetCallback)
        addLayoutListener(view)
    }

    private fun setupMapLegend(binding: PoiDetailBottomSheetBinding) {
        // The legend appears only when zones exist and EV mode is off. Otherwise it stays
        // INVISIBLE, still taking its layout space.
        if (findParkingViewModel.getAllZones().isNotEmpty() && !findParkingViewModel.isEvEnabled()) {
            mapLegendPinsAdapter = MapLegendPinsAdapter()
            binding.legendPinsRecycler
                .apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = mapLegendPinsAdapter
                }

            mapLegendPinsAdapter.setPins(findParkingViewModel.getAllZones())
            mapLegendPinsAdapter.setExpanded(
                findParkingViewModel.getPendingFlag() == true
                        && !findParkingViewModel.isEvEnabled()
            )
        } else {
            binding.legend.visibility = View.INVISIBLE
        }
    }

    private fun onFeatureChanged(feature: Feature?) {
        val binding = viewBinding
        // A null feature changes nothing, so the previous details stay bound.
        feature?.let {
            findParkingViewModel.setSelectedIndex(
                binding.detailsBottomSheetContent.height -
                        binding.detailsBottomSheetContent.top
            )
            bindPoiDetails(feature, binding)
        }
    }

    private fun bindPoiDetails(feature: Feature, binding: PoiDetailBottomSheetBinding) {

        val link = feature.getStringProperty("link")
        setActionVisibility(if (link.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE, View.INVISIBLE)

        binding.title.text = feature.getStringProperty("name")
        binding.poiAddress.text = feature.getStringProperty("address")
        binding.spaceCount.text = feature.getNumberProperty("spaces").toString()

        // Resetting to GONE first keeps a feature without a link from showing the previous
        // feature's button.
        binding.visitButton.visibility = View.GONE
        link?.let {
            if (it.isNotEmpty()) {
                val lang = Locale.getDefault().language
                val visitText = try {
                    // link_title is read as a JSON object keyed by language code; device language
                    // "fr" picks its "fr" entry. A missing key gives null, a wrong JSON type
                    // throws, and both fall back to the default visit label.
                    feature.getProperty("link_title")?.asJsonObject?.get(lang)?.asString
                } catch (e: RuntimeException) {
                    null
                } ?: getString(R.string.visit)

                binding.visitButton.text = visitText
                binding.visitButton.setOnClickListener { onLinkClicked(it, link) }
                binding.visitButton.visibility = View.VISIBLE
            }
        }

        bindPoiActions(feature, binding)

        // Only point geometries recenter the map; other shapes leave the center as is.
        val coordinate = feature.geometry() as? Point
        coordinate?.let {
            findParkingViewModel.getMapCenter().value = Point.fromLngLat(coordinate.longitude(), coordinate.latitude())
        }
    }

    private fun bindPoiActions(feature: Feature, binding: PoiDetailBottomSheetBinding) {
        binding.directionsButton.setOnClickListener { onDirectionsClicked(feature, it) }
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
    }

    private fun onDirectionsClicked(feature: Feature, anchor: View) {
        openDirections(feature)
    }

    private fun onCloseClicked(anchor: View) {
        // Hiding the behavior at the end triggers the hidden-state callback, which removes this
        // fragment.
        findParkingViewModel.setSelectedIndex(0)
        findParkingViewModel.setPendingCode(BottomSheetBehavior.STATE_HIDDEN)
        findParkingViewModel.setMessageCode(6)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun setActionVisibility(visitVisibility: Int, progressVisibility: Int) {
        viewBinding.visitButton.visibility = visitVisibility
        viewBinding.visitProgressBar.visibility = progressVisibility
    }

    private fun onLinkClicked(anchor: View, link: String) {
        analytics.logEvent("Book and Pay", bundleOf("Link" to link))
        openLink(link)
    }

    private fun openDirections(feature: Feature) {
        val point: Point = feature.geometry() as? Point ?: return
        // Waze is preferred, then Google Maps, then any geo handler. The Google Maps URI labels
        // the pin; latitude 41.3, longitude -72.9 and title "Lot A" give geo:0,0?q=41.3,-72.9(Lot
        // A).
        val url =
            "geo:${point.latitude()},${point.longitude()}"
        val uri = Uri.parse(
            "geo:0,0?q=${point.latitude()},${point.longitude()}" + "(${feature.getStringProperty("title")})"
        )
        val urlMaps = "geo: ${point.latitude()},${point.longitude()}"

        val intent = when {
            isWazeInstalled -> Intent(Intent.ACTION_VIEW, Uri.parse(urlMaps)).setPackage("com.waze")
            isGoogleMapsInstalled -> Intent(
                Intent.ACTION_VIEW, uri
            ).setPackage("com.google.android.apps.maps")
            else -> Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }

        // If no app resolves the intent, nothing is started and the tap does nothing.
        context?.packageManager?.let { packageManager ->
            intent.resolveActivity(packageManager)?.let {
                startActivity(intent)
            }
        }

    }

    private fun openLink(url: String) {
        try {
            val parsedUrl = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, parsedUrl))
        } catch (e: ActivityNotFoundException) {
            showServerError()
        }
    }

    // Sets the peek height once the sheet has been laid out, then removes itself
    class PoiLayoutListener(
        private val view: View, private val poiDetailBottomSheetFragment: PoiDetailBottomSheetFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * It detaches first so the layout changes made below cannot retrigger it. The peek height
         * then becomes the height of the peek content.
         */
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val binding = poiDetailBottomSheetFragment.viewBinding
            poiDetailBottomSheetFragment.behavior.peekHeight = binding.peekContent.height
            poiDetailBottomSheetFragment.findParkingViewModel.setSelectedIndex(
                binding.detailsBottomSheetContent.height -
                    binding.detailsBottomSheetContent.top
            )
        }
    }

    companion object {
        /**
         * The parent manager tag that BottomSheetStateCallback uses to find and remove this
         * fragment.
         */
        const val POI_DETAIL_BOTTOM_SHEET_FRAGMENT = "POI_DETAIL_BOTTOM_SHEET_FRAGMENT"
    }
}
