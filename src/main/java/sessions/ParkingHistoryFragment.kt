/*
 * Loads every session from the repository and mirrors the load status in the status views.
 * Successful results go to the adapter. A row tap unpacks the row's Triple into a
 * ControllerActivity intent that opens the session detail. Dependencies are injected in
 * initPaymentClients, after the base class's own setup there.
 */
package sessions

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.ResourceConfig
import app.di.Injector
import app.session.ui.plusAssign
import app.ui.base.BasePaymentFragment
import app.ui.binding.HistoryListBinding
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionRepository
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.widgets.StatusViews
import javax.inject.Inject

/**
 * The parking history list (ControllerActivity PARKING_HISTORY). A row tap opens the session's
 * detail.
 */
class ParkingHistoryFragment : BasePaymentFragment() {

    override val screenTag = "parking_history"

    @Inject
    lateinit var sessionRepository: SessionRepository

    @Inject
    lateinit var resourceConfig: ResourceConfig

    private lateinit var binding: HistoryListBinding

    /**
     * A success without data counts as empty, and a null resource is ignored. The observer touches
     * binding and adapter, which are lateinit, so it must not fire before onViewCreated has set
     * them.
     */
    private val sessionsObserver = Observer<Resource<List<Session>>> { resource ->
        when (resource?.status) {
            Status.SUCCESS -> {
                val sessions = resource.data.orEmpty()
                binding.statusViews.state = if (sessions.isEmpty()) StatusViews.State.EMPTY else StatusViews.State.SUCCESS_LOAD
                adapter.submitSessions(sessions)
            }
            Status.ERROR -> binding.statusViews.state = StatusViews.State.ERROR
            Status.LOADING -> binding.statusViews.state = StatusViews.State.LOADING
            null -> Unit
        }
    }

    private lateinit var adapter: SessionListAdapter

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.view_history_list, container, false)

    override fun initPaymentClients() {
        super.initPaymentClients()
        // The repository and the resource config are injected here, and onViewCreated needs both.
        Injector.inject(this)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        binding = HistoryListBinding.bind(view)
        binding.appBar.toolbar.apply {
            bindToolbarWithDefaults(this)
            title = view.context.getString(R.string.parking_history)
        }
        // The location type string is handed to every row's binding as its location phrase.
        adapter = SessionListAdapter(resourceConfig.getLocationType(view.context))
        binding.historyList.apply {
            layoutManager = LinearLayoutManager(view.context)
            // The status views stand in for the list while it has nothing to show.
            setEmptyView(binding.statusViews)
            adapter = this@ParkingHistoryFragment.adapter
        }
        // Each row's data is cast to a Triple. openDetail then casts its elements one by one.
        subscriptions += adapter.rowClicks.subscribe { openDetail(it.data as Triple<*, *, *>) }
        // Observed with this fragment as lifecycle owner, so sessionsObserver drives all the
        // status changes above.
        sessionRepository.getAll().reObserve(this, sessionsObserver)
    }

    private fun openDetail(ids: Triple<*, *, *>) {
        // The order of elements fixes the extras: first a Long session id, then a nullable String
        // platform id, then the Boolean put under BUNDLE_IS_OPEN_SESSION. The v3 flag comes from
        // the resource config, not from the row.
        startActivity(
            Intent(view?.context, ControllerActivity::class.java)
                .putExtra("CONTROLLER_KEY", ControllerActivity.Companion.ControllerType.SESSION_DETAIL_CONTROLLER)
                .putExtra("BUNDLE_SESSION_ID", ids.first as Long)
                .putExtra("BUNDLE_PLATFORM_SESSION_ID", ids.second as String?)
                .putExtra("BUNDLE_IS_OPEN_SESSION", ids.third as Boolean)
                .putExtra("BUNDLE_IS_APP_USING_V3_LORLAVO", resourceConfig.hasUisvcRates())
        )
    }
}
