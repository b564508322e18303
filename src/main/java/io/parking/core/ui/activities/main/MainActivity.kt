/*
 * Hosts a router-driven screen stack as the app's main entry and decides what to show after the
 * terms check. onCreate builds the router, which back, home and onResume all use afterwards. On
 * each resume it observes the current user to set analytics identity. When the stack is empty, it
 * also subscribes to the terms status and either accepts pending documents and opens the pager,
 * shows the terms screen, or shows the start screen.
 */
package io.parking.core.ui.activities.main

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.lifecycle.Observer
import app.ui.base.BaseScreenActivity
import app.ui.binding.ActivityMainBinding
import com.google.firebase.analytics.FirebaseAnalytics
import app.config.ResourceConfig
import controller.BackstackEntry
import controller.Router
import controller.RouterFactory
import controller.hasBackstack
import controller.of
import controller.push
import app.terms.ui.DocumentAcceptFragment
import io.parking.core.data.Resource
import io.parking.core.data.reObserve
import io.parking.core.data.termsconditions.TermsAndConditions
import io.parking.core.data.user.User
import javax.inject.Inject
import app.navigation.FlowNavigator
import app.terms.viewmodel.TermsAcceptViewModel
import app.util.UserAnalytics

class MainActivity : BaseScreenActivity() {

    private lateinit var activityMainBinding: ActivityMainBinding
    @Inject lateinit var viewModel: TermsAcceptViewModel
    @Inject lateinit var mainNavigationEventHandler: FlowNavigator
    @Inject lateinit var preferences: ResourceConfig
    lateinit var router: Router

    /**
     * Kept as one instance so every onResume passes the same observer to reObserve.
     */
    private val userObserver = Observer<User?> { user -> onUserChanged(user) }

    private var screenName: String = "main"

    /**
     * A null user is ignored. For a non-null user, UserAnalytics identifies them first, then the
     * Firebase user id is set only if the id is present. For example, id 42 becomes "42".
     */
    private fun onUserChanged(user: User?) {
        if (user != null) {
            trackUser(user)
            val analytics = FirebaseAnalytics.getInstance(this)
            user.id?.let { userId -> analytics.setUserId(
                userId.toString()
            )
            }
        }
    }

    /**
     * Maps the loaded documents to their ids and accepts them all in one call. Null data or an
     * empty list sends nothing.
     */
    private fun collectTermsIds(resource: Resource<List<TermsAndConditions>?>) {
        val collectedIds = resource.data?.map { it.id }
        if (collectedIds.isNullOrEmpty()) return
        else {
            viewModel.acceptDocs(collectedIds)
        }
    }

    fun trackUser(user: User) {
        UserAnalytics.identifyUser(user)
    }

    override fun onBackPressed() {
        // The router gets the back press first, and the default behaviour runs only when it does
        // not consume it.
        if (!router.handleBack()) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityMainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(activityMainBinding.root)
        // Needs the root view, so it must follow setContentView. The lateinit router is read by
        // back, home and onResume.
        router = RouterFactory.create(this, activityMainBinding.root, savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home collapses the stack to its root and consumes the event. Any other item returns
        // false.
        if (item.itemId == android.R.id.home) {
            router.popToRoot()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        viewModel.user().reObserve(this, userObserver)
        // Runs only on an empty stack, so a restored or already pushed screen is not replaced. The
        // subscription is stored in the view model, and doFinally disposes it once the stream
        // terminates.
        if (!router.hasBackstack()) viewModel.setDisposable(viewModel.termsStatus()
            .doFinally { viewModel.getDisposable()?.dispose() }
            .subscribe(
                { accepted ->
                    when{
                        // When accepted and the flag is set, the documents are accepted and the
                        // pager takes over. When accepted without the flag, the accept screen is
                        // pushed. When not accepted, the start screen is shown. An error also
                        // pushes the accept screen.
                        accepted -> {
                            if (preferences.termsScreenBeforeGetStartedScreen) {
                                viewModel.documents().reObserve(
                                    this,
                                    Observer { collectTermsIds(it) }
                                )
                                mainNavigationEventHandler.startPagerAndFinish(this)
                            }
                            else{
                                router.push(BackstackEntry.of(DocumentAcceptFragment.Factory.newInstance()))
                            }
                        }
                        else -> mainNavigationEventHandler.showStartScreen(router)
                    }
                },
                {
                    router.push(BackstackEntry.of(DocumentAcceptFragment.Factory.newInstance()))
                }
            ))
    }

    override fun getScreenName(): String {
        return screenName
    }
}
