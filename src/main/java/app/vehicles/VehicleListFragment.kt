/*
 * Lists vehicles and opens the vehicle screen, either empty from the add menu item or with the id
 * of a tapped row. initPaymentClients injects dependencies and subscribes to the refresh request
 * on the activity-scoped shared view model. onViewCreated then builds the adapter, wires the
 * RecyclerView and observes viewModel.vehicles, and each Resource status sets the StatusViews
 * state. Retrying, from the status view or from a shared refresh after an error, asks the view
 * model for new LiveData and re-observes it, because reload swaps the LiveData instance instead of
 * updating the old one.
 */
package app.vehicles

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.Injector as Analytics
import app.navigation.FlowNavigator
import app.session.ui.addIfNotNull
import app.session.ui.setAppBarDraggable
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import com.google.android.material.appbar.MaterialToolbar
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.data.vehicle.Vehicle
import app.ui.binding.VehicleListBinding as ViewVehicleListBinding
import io.parking.core.ui.widgets.StatusViews
import javax.inject.Inject

class VehicleListFragment : BasePaymentFragment(), StatusViews.RetryListener {

    init {

        setHasOptionsMenu(true)
    }

    @Inject
    lateinit var navigationHandler: FlowNavigator

    @Inject
    lateinit var viewModel: VehicleListViewModel

    private lateinit var vehicleSharedViewModel: VehicleSharedViewModel

    override val screenTag: String
        get() = screenName

    lateinit var adapter: VehicleListAdapter
    val vehicleListBinding: ViewVehicleListBinding by viewBinding(ViewVehicleListBinding::bind)

    /**
     * Held in a field so the same observer instance is passed to every reObserve call.
     */
    private val resourceObserver = Observer<Resource<List<Vehicle>>> { resource ->
        onResourceChanged(resource)
    }

    private val refreshObserver = Observer<Boolean> { onRefresh ->
        onSharedRefresh(onRefresh)
    }

    private var screenName = "vehicles"

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_vehicle_list, container, false)
    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        Analytics.inject(this)
        val activity = this.activity
        if (activity != null) {
            // The shared view model is taken from the activity's ViewModelProvider, so it outlives
            // this fragment and is shared with anything else using that activity; a null activity
            // throws instead.
            vehicleSharedViewModel = ViewModelProvider(activity as FragmentActivity).get(VehicleSharedViewModel::class.java)
            vehicleSharedViewModel.let { sharedViewModel ->
                sharedViewModel.refreshRequest.observe(this, refreshObserver)
            }
        } else
            throw Exception("Invalid Activity")
    }

    /**
     * Only the add-vehicle item is handled here, and it opens the vehicle screen with no vehicle
     * id; any other item goes to the default handler.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_add_vehicle) {
            navigationHandler.pushVehicleScreen(router)
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Reloads only when the last known result is an error; a null value, or a loading or
     * successful result, is left as it is.
     */
    private fun reloadOnError() {
        val resource = viewModel.vehicles.value
        if (resource?.status == Status.ERROR) {
            onRetryClicked()
        }
    }

    /**
     * A new adapter is created on each call, so this must run before configureRecyclerView
     * attaches it. Each tapped vehicle opens the vehicle screen with that vehicle's id.
     */
    private fun subscribeToSelections() {
        adapter = VehicleListAdapter()
        subscriptions.addIfNotNull(adapter.observable.subscribe { item ->
            navigationHandler.pushVehicleScreen(router, null, item.id)
        })
    }

    /**
     * An empty list still makes the list visible but switches StatusViews to EMPTY instead of
     * SUCCESS_LOAD.
     */
    private fun showVehicles(vehicles: List<Vehicle>) {
        vehicleListBinding.vehicleList.visibility = View.VISIBLE
        adapter.submitList(vehicles)
        if (vehicles.isNotEmpty())
            vehicleListBinding.statusViews.setState(StatusViews.State.SUCCESS_LOAD)
        else
            vehicleListBinding.statusViews.setState(StatusViews.State.EMPTY)
    }

    private fun setupList(binding: ViewVehicleListBinding) {
        subscribeToSelections()
        configureRecyclerView(binding)
    }

    private fun configureRecyclerView(binding: ViewVehicleListBinding) {
        val layoutManager = LinearLayoutManager(activity)
        binding.vehicleList.layoutManager = layoutManager
        binding.vehicleList.adapter = adapter
        binding.vehicleList.setEmptyView(binding.statusViews)
        binding.statusViews.setRefreshHandler(this)
    }

    private fun onSharedRefresh(onRefresh: Boolean?) {
        if (onRefresh == true) {
            reloadOnError()
            // The flag is cleared after handling, so the same request is not acted on twice.
            vehicleSharedViewModel.refreshRequest.value = false
        }
    }

    /**
     * A null resource, or any status not listed below, leaves the screen unchanged.
     */
    private fun onResourceChanged(resource: Resource<List<Vehicle>>?) {
        when (resource?.status) {
            Status.LOADING -> {
                vehicleListBinding.statusViews.setState(StatusViews.State.LOADING)
            }
            Status.SUCCESS -> {
                resource.data?.let { showVehicles(it)
                }
            }
            Status.ERROR -> {
                // An error that still carries vehicles shows them as a normal list. Only a null or
                // empty list shows the server error and the error view.
                if (resource.data.isNullOrEmpty()) {
                    showServerError()
                    vehicleListBinding.statusViews.setState(StatusViews.State.ERROR)
                    vehicleListBinding.statusViews.setError(resources?.getString(R.string.vehicles), ContextCompat.getDrawable(activity as Context, R.drawable.plate))
                } else resource.data?.let {
                    showVehicles(
                            it
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * reload replaces the LiveData held by the view model, so the observer has to move to the new
     * instance; otherwise it would keep watching the old request.
     */
    override fun onRetryClicked() {
        viewModel.reload()
        viewModel.vehicles.reObserve(this, resourceObserver)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        setupList(vehicleListBinding)
        // Runs before observing, so an error left over from an earlier view triggers a fresh
        // request first.
        reloadOnError()

        viewModel.vehicles.reObserve(this, resourceObserver)
        val toolbar = vehicleListBinding.appBar.toolbar
        vehicleListBinding.appBar.collapsingToolbar.title = activity?.getString(R.string.vehicles)
        // App bar dragging is enabled only if the adapter already holds rows at this point; with
        // zero items the app bar stays fixed.
        val enableToolbarDrawer = if (adapter.itemCount > 0) {
            true
        } else {
            false
        }
        vehicleListBinding.appBar.appBar.setAppBarDraggable(enableToolbarDrawer)

        bindToolbar(toolbar, true)
    }

    /**
     * Each time the menu is cleared, the add-vehicle item is inflated again, tinted with the
     * accent color and routed to handleMenuItem.
     */
    override fun clearToolbarMenu(toolbar: MaterialToolbar) {
        super.clearToolbarMenu(toolbar)
        toolbar.inflateMenu(R.menu.menu_add_vehicle)
        toolbar.menu.findItem(R.id.action_add_vehicle).icon?.setTint(ContextCompat.getColor(activity as Context, R.color.colorAccent))
        toolbar.setOnMenuItemClickListener {
            handleMenuItem(it)
        }
    }
}
