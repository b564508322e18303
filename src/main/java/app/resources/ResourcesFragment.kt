/*
 * Lists the settings' in-app link groups under a collapsing toolbar and opens a tapped link's URL
 * in a web view screen. After the view is created, it titles the toolbar and observes the view
 * model's settings. Each emission that carries links builds a new adapter, attaches it to the
 * recycler and subscribes to its clicks. viewModel and mainNavigationEventHandler are lateinit, so
 * they must be set before observeResources runs, or reading them throws.
 */
package app.resources

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.Injector as Analytics
import app.session.ui.addIfNotNull
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import app.navigation.FlowNavigator
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.InAppLink
import app.ui.binding.ResourcesBinding as ViewResourcesBinding

open class ResourcesFragment : BasePaymentFragment() {
    private lateinit var resourcesAdapter: ResourcesAdapter
    private var screenTitle = "resources"
    private val resourcesBinding by viewBinding(ViewResourcesBinding::bind)
    lateinit var viewModel: ResourcesViewModel
    lateinit var mainNavigationEventHandler: FlowNavigator


    override fun initPaymentClients() {
        super.initPaymentClients()
        Analytics.inject(this)
    }

    private fun observeResources() {
        // The fragment is the lifecycle owner. Emissions with null data or null link lists are
        // skipped, which leaves the current list in place.
        viewModel.liveData.observe(this){
            it.data?.inAppLinks?.let {res->
                showResources(res)
            }
        }
    }


    private fun showResources(resources : List<InAppLink>) {
        // Each emission builds a fresh adapter because setInAppLinks only appends rows.
        resourcesAdapter  = ResourcesAdapter().apply {
            setInAppLinks(resources)
        }
        resourcesBinding.resourcesRecycler.apply {
            layoutManager = LinearLayoutManager(this@ResourcesFragment.activity)
            adapter = resourcesAdapter
        }
        // A clicked URL opens in the in-app web page screen, as the app's own documents do. The
        // subscription is kept in subscriptions alongside the others.
        subscriptions.addIfNotNull(resourcesAdapter.observable.subscribe {
            mainNavigationEventHandler.showWebView(router, it)
        })
    }

    /**
     * Reports the fixed tag "resources".
     */
    override val screenTag: String get() {
        return screenTitle
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        setupToolbar(view)
        observeResources()
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.view_resources, container, false)


    private fun setupToolbar(view: View) {
        with (resourcesBinding.viewAppBar.collapsingToolbar) {
            // Resolved through activity?, so the title becomes null if the fragment is detached.
            title = this@ResourcesFragment.activity?.getString(R.string.resources)
        }
        resourcesBinding.viewAppBar.toolbar.let {
            bindToolbar(it, true)
        }
    }

}
