/*
 * Shows the account menu as a list and keeps its optional rows in step with account settings. When
 * the view is created, the adapter is built from flags cached on the view model. If accountEnabled
 * or accountVerified is still null, settings are fetched, and resourceObserver inserts the gated
 * parking, EV charging or resources row once a successful result arrives. Taps on rows come back
 * through the adapter's observable to onMenuEvent, which logs an analytics event and opens
 * ControllerActivity on the matching controller. A separate observer of the gated session flag
 * redraws the rows so the gated parking row can show its marker.
 */
package account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.AppSettings
import app.navigation.FlowNavigator
import app.navigation.FlowNavigator as PaymentNavigator
import app.toolbar.ToolbarElevationListener
import app.ui.base.BaseController
import app.ui.binding.AccountBinding
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.ui.activities.controller.ControllerActivity
import javax.inject.Inject
import io.reactivex.disposables.Disposable

class AccountFragment : BaseController() {
    private lateinit var adapter: AccountMenuAdapter
    private var eventSubscription: Disposable? = null
    private lateinit var accountBinding: AccountBinding
    /**
     * Only SUCCESS results act. Each flag that is present is first cached on the view model, so a
     * later setupAdapter can skip the fetch. A row is inserted only when its flag is true and the
     * row is absent, so repeated deliveries add no duplicates. A false flag never removes a row
     * already shown.
     */
    private val resourceObserver = Observer<Resource<AppSettings>> { resource ->
        when (resource.status) {
            Status.SUCCESS -> {
                // paymentMethod.verified drives the gated parking row, the same value the adapter
                // receives as showGatedParking.
                resource.data?.paymentMethod?.verified?.let {
                    viewModel.accountVerified = it
                    if (it && !adapter.menuItems.contains(adapter.gatedParkingItem)) {
                        // This is the adapter's own list, changed in place; notifyDataSetChanged
                        // is needed because later rows shift position. Index 3 is the adapter's
                        // place for it, after payment.
                        val menuItems = adapter.menuItems
                        menuItems.add(3, adapter.gatedParkingItem)
                        adapter.menuItems = menuItems
                        adapter.notifyDataSetChanged()
                    }
                }
                // paymentMethod.locked drives the EV charging row. If gated parking was inserted
                // first, index 4 falls right after it, giving profile, history, payment, gated
                // parking, EV charging.
                resource.data?.paymentMethod?.locked?.let {
                    viewModel.accountLocked = it
                    if (it && !adapter.menuItems.contains(adapter.evChargingItem)) {
                        val menuItems = adapter.menuItems
                        // Index 4 is the adapter's place for it: after gated parking, or without
                        // it between vehicles and support.
                        menuItems.add(4, adapter.evChargingItem)
                        adapter.menuItems = menuItems
                        adapter.notifyDataSetChanged()
                    }
                }
                // accountEnabled drives the resources row, which is always appended at the end of
                // the list.
                resource.data?.accountEnabled?.let {
                    viewModel.accountEnabled = it
                    if (it && !adapter.menuItems.contains(adapter.resourcesItem)) {
                        val menuItems = adapter.menuItems
                        menuItems.add(adapter.resourcesItem)
                        adapter.menuItems = menuItems
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            else -> {
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: FlowNavigator

    @Inject
    lateinit var viewModel: AccountViewModel

    @Inject
    lateinit var navigator: PaymentNavigator

    private var screenName = "myaccount"


    /**
     * The tag is the fixed screen name held in screenName.
     */
    override val controllerTag: String
        get() {
            return screenName
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is stored in a lateinit field, so every later use of accountBinding depends
        // on this having run first.
        accountBinding = AccountBinding.inflate(inflater, container, false)

        return accountBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindToolBar(accountBinding.toolbar, showBack = true)
        setupRecyclerView()
        // This is observed with the view lifecycle owner, so updates stop when the view is
        // destroyed. A full refresh rebinds every row, letting ItemViewHolder.bind show or hide
        // the gated parking marker from the new flag.
        viewModel.gatedSessionActive.observe(viewLifecycleOwner, Observer {
            adapter.gatedParkingVisible = it
            adapter.notifyDataSetChanged()
        })
    }


    /**
     * setupAdapter runs first because the adapter field must exist before it is attached to the
     * recycler below.
     */
    private fun setupRecyclerView() {
        setupAdapter()
        accountBinding.accountRecycler.layoutManager = LinearLayoutManager(activity)
        accountBinding.accountRecycler.adapter = adapter
        // The scroll listener is given the toolbar and the host activity.
        accountBinding.accountRecycler.addOnScrollListener(
            ToolbarElevationListener(
                accountBinding.toolbar,
                activity as Activity
            )
        )
    }

    private fun setupAdapter() {
        // Account settings are loaded only while the menu flags are still unknown
        if (viewModel.accountEnabled == null || viewModel.accountVerified == null) {
            viewModel.getAccountData().reObserve(this, resourceObserver)
        }
        // The first locale of the current configuration formats the header date.
        val locale = ConfigurationCompat.getLocales(resources.configuration)[0]
        // The flags passed here may still be null; the adapter adds a row only for true, and
        // resourceObserver can add the missing rows later.
        adapter = locale?.let {
            AccountMenuAdapter(
                it, activity as Context,
                viewModel.accountEnabled,
                viewModel.accountVerified,
                viewModel.accountLocked
            )
        }!!
        // The subscription is kept in eventSubscription, and each emitted item is routed to
        // onMenuEvent.
        eventSubscription = adapter.observable.subscribe { onMenuEvent(it) }
    }

    /**
     * Items arrive typed as Any, so anything that is not an Event is ignored. Each section maps to
     * exactly one controller type, and every section except SETTINGS also logs an analytics event
     * with no parameters.
     */
    private fun onMenuEvent(o: Any) {
        if (o is AccountMenuAdapter.Event) {
            val controllerType = when (o.type) {
                AccountMenuAdapter.MenuSection.ACCOUNT -> {
                    analytics.logEvent("account_profile", null)
                    ControllerActivity.Companion.ControllerType.ACCOUNT_CONTROLLER
                }
                AccountMenuAdapter.MenuSection.PARKING_HISTORY -> {
                    analytics.logEvent("account_parking_history", null)
                    ControllerActivity.Companion.ControllerType.PARKING_HISTORY_CONTROLLER
                }
                AccountMenuAdapter.MenuSection.PAYMENT -> {
                    analytics.logEvent("account_payments", null)
                    ControllerActivity.Companion.ControllerType.PAYMENT_CONTROLLER
                }
                AccountMenuAdapter.MenuSection.VEHICLES -> {
                    analytics.logEvent("account_vehicles", null)
                    ControllerActivity.Companion.ControllerType.VEHICLES_CONTROLLER
                }
                AccountMenuAdapter.MenuSection.SUPPORT -> {
                    analytics.logEvent("account_support", null)
                    ControllerActivity.Companion.ControllerType.SUPPORT_CONTROLLER
                }
                AccountMenuAdapter.MenuSection.RESOURCES -> {
                    analytics.logEvent("account_resources", null)
                    ControllerActivity.Companion.ControllerType.RESOURCES_CONTROLLER
                }
                AccountMenuAdapter.MenuSection.GATED_PARKING -> {
                    analytics.logEvent("gated_parking", null)
                    ControllerActivity.Companion.ControllerType.GATED_PARKING_CONTROLLER
                }
                AccountMenuAdapter.MenuSection.EV_CHARGING -> {
                    analytics.logEvent("ev_charging", null)
                    ControllerActivity.Companion.ControllerType.EV_CHARGING_CONTROLLER
                }
                AccountMenuAdapter.MenuSection.SETTINGS -> ControllerActivity.Companion.ControllerType.SETTINGS_CONTROLLER
            }
            // The open-session extra copies the gated session flag, or false while it has no
            // value. The EV charging extra is always false from this screen.
            startActivity(
                Intent(activity, ControllerActivity::class.java)
                    .putExtra(
                        "BUNDLE_IS_OPEN_SESSION",
                        viewModel.gatedSessionActive.value ?: false
                    )
                    .putExtra("BUNDLE_IS_EV_CHARGING", false)
                    .putExtra("CONTROLLER_KEY", controllerType)
            )
        }
    }
}
