/*
 * Shows the charging points of one zone and starts an EV charging session on the one the user
 * taps. The zone arrives as JSON in the fragment arguments. The evses of its charging zones are
 * flattened into the list adapter, and a swipe refresh reloads the zone through the view model.
 * Tapping a row opens a start sheet, and confirming it asks the view model to start a session.
 * That result drives a begin-charging sheet and a one-minute timer that reveals the timeout card.
 * A SESSION_STARTED notification closes both sheets and finishes the activity.
 */
package app.zone.ev

import android.os.Bundle
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.Injector as Analytics
import app.navigation.FlowNavigator
import app.notifications.holder.NotificationsHolder
import app.sheets.createBeginChargingSheet
import app.sheets.createEvStartSheet
import app.session.ui.addIfNotNull
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.getDistinct
import io.parking.core.data.reObserve
import io.parking.core.data.zone.Zone
import io.parking.core.data.zone.cpolocation.EvSes
import app.ui.binding.EvSessionListBinding
import io.parking.core.ui.scenes.pager.notifications.NotificationType
import javax.inject.Inject
import androidx.lifecycle.Observer

class EvChargingStationDetailFragment(args: Bundle) : BasePaymentFragment(args) {

    companion object {
        /**
         * The ZONE entry holds the whole zone serialized as JSON, which onViewCreated parses back
         * with Gson.
         */
        fun newInstance(zoneId: String?, zone: String?): EvChargingStationDetailFragment {
            val bundle = Bundle()
            bundle.putString("EV_CHARGING_ZONE_ID", zoneId)
            bundle.putString("ZONE", zone)
            return EvChargingStationDetailFragment(bundle)
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var viewModel: EvChargingStationDetailViewModel

    @Inject
    lateinit var navigator: FlowNavigator

    @Inject
    lateinit var adapter: EvSessionAdapter

    private lateinit var beginChargingBottomSheet: BottomSheetDialog

    private lateinit var chargingDetailsBottomSheet: BottomSheetDialog

    /**
     * Returned as screenTag, so every instance reports the same tag.
     */
    private var analyticsTag = "ev_charging"

    override val screenTag: String
        get() = analyticsTag

    val binding by viewBinding(EvSessionListBinding::bind)

    /**
     * Held as fields so that each reObserve call on a new LiveData passes the same observer
     * instance.
     */
    private val zoneObserver = Observer<Resource<Zone?>> { resource ->
        handleZoneResource(resource)
    }

    private val sessionObserver = Observer<Resource<Any>> {
        handleSessionResource(it)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_ev_charing_station_detail, container, false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bindToolbar(binding.toolbar, showNavigationButton = true, showClose = true)
        binding.title.setText(resources?.getString(R.string.choose_station))
        // setupView must run before populateEvses, because it creates the adapter and attaches it
        // to the list before items are submitted.
        val listType = object : TypeToken<Zone>() {}.type
        val zone: Zone = Gson().fromJson(args.getString("ZONE", ""), listType)
        setupView(zone, binding)
        populateEvses(zone)
        // Created eagerly because handleSessionResource and the notification observer use it
        // without an initialization check.
        beginChargingBottomSheet = createBeginChargingSheet(binding.root.context) {}
        // The details sheet exists only after a row has been tapped, hence the isInitialized guard
        // before dismissing it.
        NotificationsHolder.liveData.getDistinct().observe(this) { notification ->
            if (notification?.third == NotificationType.SESSION_STARTED) {
                beginChargingBottomSheet.dismiss()
                if (::chargingDetailsBottomSheet.isInitialized) chargingDetailsBottomSheet.dismiss()
                activity?.finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
    }

    /** Close leaves as back does: the activity closes when this is its first screen (as EvChargingFragment's). */
    override fun navigateBack() {
        activity?.onBackPressed()
    }

    /**
     * Calls inject on the class imported as Analytics only after the base payment clients have
     * been set up.
     */
    override fun initPaymentClients() {
        super.initPaymentClients()
        Analytics.inject(this)
    }

    override fun clearToolbarMenu(toolbar: MaterialToolbar) {
        super.clearToolbarMenu(toolbar)

        // The when has only an else branch, so every menu item goes to the default option
        // handling.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                else -> {
                    return@setOnMenuItemClickListener super.onOptionsItemSelected(it)
                }
            }
        }
    }

    private fun setupView(zone: Zone, listBinding: EvSessionListBinding) {
        adapter = EvSessionAdapter()

        // Rotating the add-circle icon by 45 degrees turns its plus into a cross, tinted with the
        // error colour.
        binding.infoCard.icon.apply {
            val closeIcon = ResourcesCompat.getDrawable(resources, R.drawable.round_add_circle_24, null)
            setImageDrawable(closeIcon)
            imageTintList =
                ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, R.color.design_default_color_error, null))
            rotation = 45f
        }
        binding.infoCard.text.text = getStringOrEmpty(R.string.charger_not_connected_in_time)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Passing true asks the repository for fresh data, and the result is routed through
            // zoneObserver to handleZoneResource.
            viewModel.loadZone(zone.uuid.orEmpty(), true).reObserve(this, zoneObserver)
        }

        subscriptions.addIfNotNull(
            adapter.observable.subscribe {
                showChargingSheet(zone, it)
            },
        )

        setupRecycler(listBinding)
    }

    private fun setupRecycler(listBinding: EvSessionListBinding) {
        val layoutManager = LinearLayoutManager(activity)
        listBinding.evSessionList.layoutManager = layoutManager
        listBinding.evSessionList.adapter = adapter
    }

    private fun populateEvses(zone: Zone) {
        // Charging zones whose list or location is null contribute nothing. For example, two
        // charging zones with 2 and 3 evses plus one without a location give 5 items.
        val evses = zone.chargingZones?.map { it.cpoLocation }?.flatMap { it?.evses ?: emptyList() }
            ?: emptyList()
        binding.evSessionList.setVisibility(View.VISIBLE)
        adapter.submitSorted(evses)
    }

    private fun showChargingSheet(zone: Zone, evSesItem: EvSes) {
        // The sheet needs an attached activity, so a tap that arrives after detachment is ignored.
        val activity = activity
        if (activity != null) {
            chargingDetailsBottomSheet = createEvStartSheet(activity,
                {
                    // find takes the first charging zone whose location contains the tapped item.
                    // If none does, the chain yields null and toString turns it into the text
                    // "null".
                    val locationId = zone
                        .chargingZones
                        ?.find { it.cpoLocation?.evses?.contains(evSesItem) == true }
                        ?.cpoLocation
                        ?.id
                        .toString()
                    val startEvSessionLD = viewModel.startEvSession(locationId, zone.uuid.orEmpty(), evSesItem.uid)
                    startEvSessionLD.reObserve(this, sessionObserver)
                    // Hides a timeout card left from an earlier attempt when a new start is
                    // confirmed.
                    binding.infoCard.root.setVisibility(View.GONE)
                },
                {
                    setZone(zone)
                    setEvSes(evSesItem)
                },
            )
            chargingDetailsBottomSheet.show()
        }
    }

    private fun handleSessionResource(resource: Resource<Any>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // The begin-charging sheet stays open until the session-started notification
                // arrives, an error occurs or the one-minute timer fires.
                beginChargingBottomSheet.show()
                // Once the timer runs out, show the info card and close the begin-charging sheet
                viewModel.startTimer {
                    // The callback runs a minute after success, so it returns early when view is
                    // null before touching the binding.
                    if (view == null) return@startTimer
                    binding.infoCard.root.setVisibility(View.VISIBLE)
                    beginChargingBottomSheet.dismiss()
                }
            }
            // LOADING and any other status leave the sheets unchanged.
            Status.ERROR -> {
                showServerError()
                beginChargingBottomSheet.dismiss()
            }
            else -> {}
        }
    }

    private fun handleZoneResource(resource: Resource<Zone?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                if (resource.data != null) {
                    // Uses the same flattening as populateEvses, so a refresh replaces the list
                    // with the reloaded zone's evses.
                    val evses = resource.data!!.chargingZones?.map { it.cpoLocation }?.flatMap {
                        it?.evses ?: emptyList()
                    } ?: emptyList()

                    adapter.submitSorted(evses)
                } else {
                    showServerError()
                }
                setLoading(false)
            }
            Status.ERROR -> {
                showServerError()
                setLoading(false)
            }
            Status.LOADING -> {
                setLoading(true)
            }
            else -> {}
        }
    }

    /**
     * Drives the swipe-refresh spinner, which serves as the only loading indicator here.
     */
    private fun setLoading(loading: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = loading
    }
}
