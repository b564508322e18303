/*
 * Provides shared setup for controller screens. On creation it injects dependencies, creates an
 * analytics instance that records the screen under controllerTag, and builds a MessageHost for the
 * attached activity. The toolbar, keyboard and message helpers build on those fields. All message
 * helpers go through enqueueNotifications, which relies on onCreate having assigned
 * notificationQueue. Subscriptions added to disposables are cleared when the view is destroyed, so
 * they do not outlive it.
 */
package app.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.MaterialToolbar
import com.passportparking.mobile.newhaven.R
import controllers.Controller
import message.MessageConfig
import message.MessageHost
import analytics.Analytics
import analytics.AnalyticsImpl
import app.di.Injector
import io.reactivex.disposables.CompositeDisposable

open class BaseController : Controller() {

    var toolbar: MaterialToolbar? = null
        private set
    val disposables = CompositeDisposable()
    /**
     * Screen name reported to analytics in onCreate; subclasses override it to report their own
     * screen.
     */
    open val controllerTag = "base_controller"

    lateinit var analytics: Analytics

    private lateinit var notificationQueue: MessageHost

    fun bindToolBar(
        toolbar: MaterialToolbar,
        showBack: Boolean = false,
        label: String = "",
        hideTitle: Boolean = false
    ) {
        this.toolbar = toolbar

        if (!hideTitle) {
            toolbar.title = label
        }

        if (showBack) {
            val contentDescription = resources.getString(R.string.content_description_back_button)
            val backDrawable = ContextCompat.getDrawable(activity as Context, R.drawable.ic_arrow_back)

            this.toolbar?.navigationIcon = backDrawable
            this.toolbar?.navigationContentDescription = contentDescription
            this.toolbar?.setNavigationOnClickListener { navigateBack(it) }
        }

        // The menu is cleared on every bind, with or without a back button, so items from an
        // earlier inflation are removed unless a subclass overrides clearMenu.
        this.toolbar?.let { clearMenu(it) }
    }

    fun adjustPanForKeyboard() {
        this.activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    open fun clearMenu(toolbar: MaterialToolbar) {
        toolbar.menu.clear()
    }

    private fun navigateBack(view: View) {
        activity?.onBackPressed()
    }

    fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun showServerError() {
        showMessageRes(R.string.server_error)
    }

    fun showMessageRes(messageRes: Int) {
        // Messages sent this way use the error style, while showFormattedMessage uses the plain
        // message style.
        enqueueNotifications(MessageConfig.error(resources.getString(messageRes)))
    }

    fun showFormattedMessage(messageRes: Int, vararg formatArgs: Any) {
        enqueueNotifications(MessageConfig.message(resources.getString(messageRes, *formatArgs)))
    }

    fun enqueueNotifications(vararg configs: MessageConfig) {
        // With no activity attached, the configs are dropped without being shown.
        activity?.let { notificationQueue.enqueue(*configs).show() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        analytics = AnalyticsImpl(activity as Context)
        analytics.setCurrentScreen(activity as Activity, controllerTag, null)

        // notificationQueue is only assigned when an activity is attached at creation.
        activity?.let {
            notificationQueue = MessageHost(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the current subscriptions but keeps the container usable for the next
        // view, unlike dispose.
        disposables.clear()
    }
}
