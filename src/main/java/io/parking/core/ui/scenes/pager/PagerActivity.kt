/*
 * Hosts the main pager, whose set of pages depends on the loaded settings. When find-parking is
 * enabled or an account name is present there are three pages (find parking, active session,
 * account); otherwise there are two (active session, account). Settings arrive through the view
 * model's resource observer, which builds the adapter and then selects active session. showPage,
 * back handling and page-change tracking all repeat the same find-parking-or-account-name test to
 * map PagerPage values to positions. Startup also requests notification permission and registers
 * for push, and every resume re-checks authorization.
 */
package io.parking.core.ui.scenes.pager

import account.AccountFragment
import activesession.ActiveSessionFragment as ActiveSessionItem
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.config.AppSettings
import app.navigation.FlowNavigator
import app.parking.map.FindParkingFragment
import app.support.UserPreferences
import app.ui.base.BaseScreenActivity
import app.ui.binding.ViewPagerBinding
import callbacks.SwipeAwarePageChangeCallback
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.ui.scenes.pager.notifications.NotificationObserver
import pager.PagerActivityViewModel
import pager.PagerFragmentAdapter
import message.MessageHost

class PagerActivity : BaseScreenActivity() {
    companion object {
        private const val PERMISSION_NOTIFICATIONS_REQUEST = 101
    }

    enum class PagerPage {
        FIND_PARKING,
        ACTIVE_SESSION,
        ACCOUNT
    }

    /**
     * Only an explicit false starts onboarding; a null value does nothing.
     */
    private val sessionObserver = Observer<Boolean> { authorized ->
        if (authorized == false) {
            mainNavigationEventHandler.startOnboarding(this)
        }
    }

    /**
     * viewModel must be assigned before onCreate reaches the settings observer, or the lateinit
     * access throws.
     */
    lateinit var viewModel: PagerActivityViewModel
    lateinit var mainNavigationEventHandler: FlowNavigator

    private lateinit var pagerBinding: ViewPagerBinding

    /**
     * Set from each successful settings load; together with find-parking it chooses between the
     * three-page and the two-page layout.
     */
    private var accountNamePresent = false

    private lateinit var trackingHelper: MessageHost

    override fun getScreenName(): String = navigationSource

    private var navigationSource: String = "core_navigation"

    /**
     * Back from a side page returns to active session before leaving. In the three-page layout,
     * positions 0 and 2 go to position 1; in the two-page layout, position 1 (account) goes to
     * position 0. Any other position uses the default back behaviour.
     */
    override fun onBackPressed() {
        viewModel.getFindParkingEnabled(fun(findParking: Boolean) {
            if (findParking || accountNamePresent) {
                when (pagerBinding.pager.currentItem) {
                    0 -> showPage(PagerPage.ACTIVE_SESSION)
                    2 -> showPage(PagerPage.ACTIVE_SESSION)
                    else -> super.onBackPressed()
                }
            } else {
                when (pagerBinding.pager.currentItem) {
                    1 -> showPage(PagerPage.ACTIVE_SESSION)
                    else -> super.onBackPressed()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pagerBinding = ViewPagerBinding.inflate(layoutInflater)
        setContentView(pagerBinding.root)

        trackingHelper = MessageHost(this)

        val sharedPref = sharedPreferences
        // The stored accountKey entry is overwritten through UserPreferences only when it already
        // exists.
        val accountKey = sharedPref.contains("accountKey")
        if (accountKey)
            UserPreferences(sharedPreferences).apply {
                setAccountKey("")
            }

        viewModel.getSettingsResource().observe(this) { resource ->
           onAccountResource(resource)
        }

        requestNotificationPermission()
        NotificationObserver.observeNotifications(this, this)
    }

    override fun onDestroy() {
        // The adapter is dropped only when the activity is finishing, not when it is being
        // recreated for a configuration change.
        if (!isChangingConfigurations) {
            pagerBinding.pager.adapter = null
        }

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Registration goes ahead once the dialog returns, whichever answer the user gave, because
        // grantResults is not checked.
        if (requestCode == PERMISSION_NOTIFICATIONS_REQUEST) {
            sendDeviceIdentifier()
        }
    }

    private fun requestNotificationPermission() {
        var granted = true
        // Before API 33 there is no runtime notification permission, so granted stays true and
        // registration happens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            granted = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (granted) {
            sendDeviceIdentifier()
            return
        }

        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), PERMISSION_NOTIFICATIONS_REQUEST)
    }

    @SuppressLint("HardwareIds")
    private fun sendDeviceIdentifier() {
        // ANDROID_ID from Settings.Secure is sent together with the package name to register for
        // push.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.registerForPushNotifications(deviceId, packageName)
    }

    /**
     * Maps a PagerPage to a position in the current layout. For example, FIND_PARKING in the
     * two-page layout falls to position 0, the active-session page, because that layout has no
     * find-parking page.
     */
    fun showPage(page:PagerPage){
        viewModel.getFindParkingEnabled(fun(findParking: Boolean) {
            if (findParking || accountNamePresent) {
                when (page) {
                    PagerPage.ACTIVE_SESSION -> {
                        setCurrentPage(1)
                    }
                    PagerPage.ACCOUNT -> {
                        setCurrentPage(2)}
                    PagerPage.FIND_PARKING -> {
                        setCurrentPage(0)}
                }
                }
                else {
                    when (page) {
                        PagerPage.ACTIVE_SESSION -> {
                            setCurrentPage(0)
                            }
                        PagerPage.ACCOUNT -> {
                            setCurrentPage(1)}
                        PagerPage.FIND_PARKING -> {
                            setCurrentPage(0)
                        }
                    }
                }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the authorization check, and a possible switch to onboarding,
        // repeats each time the screen comes back to the foreground.
        viewModel.getAuthorizedLiveData().reObserve(this, sessionObserver)
    }

    private fun onAccountResource(resource: Resource<AppSettings>) {
        // Loading and error states are ignored and leave any existing pages in place; only SUCCESS
        // builds the pages.
        when (resource.status) {
            Status.SUCCESS -> {
                val settings = resource.data

                val findParking = settings?.isFindParkingEnabled() ?: false
                // A null settings object counts as no find-parking and no account name, which
                // gives the two-page layout.
                accountNamePresent = (settings != null && !settings.getAccountName().isNullOrEmpty())
                setupPages(findParking || accountNamePresent)
            }

            else -> {
            }
        }
    }

    private fun setupPages(findParking: Boolean) {
        val pages = if (findParking) {
            listOf(FindParkingFragment(), ActiveSessionItem(), AccountFragment())
        } else {
            listOf(ActiveSessionItem(), AccountFragment())
        }

        pagerBinding.pager.adapter = PagerFragmentAdapter(this, pages)
        // A limit equal to the page count keeps every page alive instead of recreating it when the
        // user scrolls away.
        pagerBinding.pager.offscreenPageLimit = pages.size
        showPage(PagerPage.ACTIVE_SESSION)

        pagerBinding.pager.registerOnPageChangeCallback(PageChangeCallback())
    }

    private fun setCurrentPage(position: Int) {
        pagerBinding.pager.setCurrentItem(position, false)
    }

    inner class PageChangeCallback : SwipeAwarePageChangeCallback() {
        /**
         * Picks the event name by position for the current layout. The active-session position
         * gives an account_exit_ event and the account position an account_ event, with the tap or
         * swipe variant chosen by wasSwiped(). For example, swiping to position 2 of three pages
         * logs account_swipe.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            viewModel.getFindParkingEnabled(fun(findParking: Boolean) {
                var eventTrack = ""

                if (findParking || accountNamePresent) {
                    when (position) {
                        1 -> {
                            eventTrack = if (!wasSwiped()) "account_exit_tap" else "account_exit_swipe"
                        }
                        2 -> {
                            eventTrack = if (!wasSwiped()) "account_myaccount" else "account_swipe"
                        }
                    }
                }else{
                    when (position) {
                        0 -> {
                            eventTrack = if (!wasSwiped()) "account_exit_tap" else "account_exit_swipe"
                        }
                        1 -> {
                            eventTrack = if (!wasSwiped()) "account_myaccount" else "account_swipe"
                        }
                    }
                }
                // The find-parking page has no event of its own.
                if (eventTrack.isNotEmpty()) this@PagerActivity.trackEvent(eventTrack, Bundle())
            })
        }
    }
}
