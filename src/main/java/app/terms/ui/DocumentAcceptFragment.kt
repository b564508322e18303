/*
 * Shows the terms and privacy documents for acceptance during login, swapping layouts inside
 * sceneRoot as the view model's screen state changes. Observation of that state starts in
 * initPaymentClients after injection, and onScreenChanged builds scenes whose enter actions load a
 * document and disable the accept button until the web view is scrolled to the bottom. The
 * documents LiveData stores the fetched list in the view model, rebinds the accept button and
 * redraws the current scene. A click on accept is routed by the screen showing: the terms screen
 * records approval, then either accepts or moves to privacy; other screens either open login when
 * signed out or submit every document id.
 */
package app.terms.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.analytics.EventLogger
import app.config.LoginType
import app.di.Injector as Analytics
import app.navigation.FlowNavigator
import app.support.UserPreferences
import app.terms.viewmodel.TermsAcceptViewModel as TermsViewModel
import app.screens.BottomSheetController
import app.screens.WebViewController
import app.session.ui.navigateTo as showScene
import app.session.ui.throttledClicks
import app.ui.base.BasePaymentFragment
import app.ui.login.EmailLoginFragment
import app.ui.login.PhoneLoginScreen
import com.google.android.material.appbar.MaterialToolbar
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.reObserve
import io.parking.core.ui.widgets.AlphaButton
import io.parking.core.ui.widgets.LoadingButton
import java.io.IOException
import javax.inject.Inject
import com.bluelinelabs.conductor.RouterTransaction
import androidx.transition.Scene
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * The arguments come from Factory.newInstance and are read only when the signed-out path reaches
 * navigateToGetStarted.
 */
class DocumentAcceptFragment(args: Bundle) : BasePaymentFragment(args) {

    /**
     * Injected in initPaymentClients through Analytics.inject; reading it before then throws, so
     * screen-state observation is started only after injection.
     */
    @Inject
    lateinit var viewModel: TermsViewModel

    @Inject
    lateinit var navigationEventHandler: FlowNavigator

    /**
     * Both are set in onViewCreated; the scene enter actions use safe calls, so a scene entered
     * before then leaves them unchanged.
     */
    private var titleTextView: TextView? = null
    private var acceptButton: LoadingButton? = null
    /**
     * Also served as screenTag.
     */
    private val screenName = "login_terms_and_conditions"

    /**
     * Holds the accept-button click subscription, which is replaced on each bindAcceptButton and
     * disposed with the view.
     */
    private var disposable: Disposable? = null
    /**
     * Kept as one instance, so screenState is observed through a single, stable observer.
     */
    private val screenObserver = Observer<TermsViewModel.ScreenState> { onScreenChanged(it) }

    /**
     * canScrollVertically takes a sign, and a positive value checks downward, so Downwards(1) asks
     * whether any content remains below.
     */
    private enum class ScrollDirection(val direction: Int) {
        Downwards(1)
    }

    override val screenTag get() = screenName

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.view_document_accept, container, false)

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        // The toolbar is bound with defaults but hidden; only the privacy screen shows it.
        bindToolbarWithDefaults(toolbar, true)
        toolbar.visibility = View.GONE
        titleTextView = view.findViewById(R.id.titleTextView)
        acceptButton = view.findViewById(R.id.acceptButton)
        // Sets the first scene only when no state exists yet, so a recreated view keeps the
        // current one.
        viewModel.bindView(view)

        // A null list makes isEmpty() return null, which falls to else and stores an empty list.
        viewModel.documents().reObserve(this) { resource ->
            when (resource.data?.isEmpty()) {
                // An empty list returns before the button or the scene is bound.
                true -> return@reObserve
                else -> viewModel.selectDocuments(resource.data?.toMutableList() ?: mutableListOf())
            }

            // Runs on every emission; bindAcceptButton drops the previous subscription, so a click
            // is not handled twice.
            bindAcceptButton(view)
            // Redraws the current scene once the list is known; no enter action is set here, so
            // the document is loaded directly.
            when (viewModel.screenState().value?.screen) {
                DocumentScreen.DEFAULT_DOCUMENTS_SCREEN -> {
                    val sceneDocuments = createScene(R.layout.view_terms_privacy)
                    sceneDocuments.showScene(activity, null)
                    // The buttons read documentList, so they are bound after selectDocuments.
                    bindDocumentButtons(sceneDocuments)
                }
                DocumentScreen.TERMS_AND_CONDITIONS_SCREEN -> {
                    val sceneTerms = createScene(R.layout.view_terms_review)
                    sceneTerms.showScene(activity, null)
                    loadDocument(sceneTerms, "Terms of Service", "terms.html")
                }

                DocumentScreen.PRIVACY_POLICY_SCREEN -> {
                    toolbar.visibility = View.VISIBLE
                    val scenePrivacy = createScene(R.layout.view_privacy_review)
                    scenePrivacy.showScene(activity, null)
                    loadDocument(scenePrivacy, "Privacy Policy", "privacy.html")
                }
                null -> {}
            }
        }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Stops the click subscription that belonged to the destroyed view.
        disposable?.dispose()
    }

    override fun navigateBack() {
        // Only the privacy screen reacts: the approval stored on the terms screen is cleared and
        // the flow restarts at its first scene, while other screens ignore back.
        if (viewModel.screenState().value?.screen == DocumentScreen.PRIVACY_POLICY_SCREEN) {
            UserPreferences(viewModel.preferences()).isTermsAndConditionsApproved = false
            viewModel.resetFlow()
        }
    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        Analytics.inject(this)
        // Each new state goes to onScreenChanged, which swaps the scene.
        viewModel.screenState().observe(this, screenObserver)
    }

    private fun createScene(layout: Int): Scene {
        val sceneRoot = view?.findViewById<ViewGroup>(R.id.sceneRoot)
        // Both the view and the activity must exist, otherwise the !! throws; the layout is
        // inflated into sceneRoot when the scene is entered.
        return Scene.getSceneForLayout(sceneRoot!!, layout, activity!!)
    }

    private fun loadDocument(scene: Scene, docType: String, fileName: String) {
        // Looked up inside the scene root, so the scene must already be showing.
        val webView: WebView? = scene.sceneRoot.findViewById(R.id.webView)
        webView?.setHorizontalScrollBarEnabled(false)
        // setOnScrollChangeListener needs API 23.
        if (Build.VERSION.SDK_INT >= 23 && webView != null) {
            webView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(webView, v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        }

        when (val content = viewModel.documentList()
            .firstOrNull { it.type == docType }?.content) {
            null -> {
                if (webView != null) {
                    try {
                        webView.loadUrl("file:///android_asset/$fileName")
                    } catch (e: IOException) {
                        Timber.e(e)
                    }
                }
            }

            else -> webView?.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", null, null)
        }
    }

    // The accept button becomes available once the document has been scrolled to the bottom.
    private fun onScrollChanged(
        webView: WebView, v: View, scrollX: Int, scrollY: Int,
        oldScrollX: Int, oldScrollY: Int
    ) {
        // Example: at the bottom canScrollVertically(1) is false, so the button is enabled, and
        // scrolling back up disables it again.
        acceptButton?.isEnabled = !webView.canScrollVertically(ScrollDirection.Downwards.direction)
    }

    private fun navigateToGetStarted() {
        // An unknown name, such as the factory's default of "", goes to phone login like every
        // type other than EMAIL. Only an absent key skips navigation.
        args.getString("getStartedType")
            ?.let { l10n ->
                val fbButtonAvailable = args.getBoolean("fbAvailable")
                // Matches the enum name exactly, case included, so "email" is not EMAIL and leads
                // to phone login.
                when (LoginType.values().firstOrNull { it.name == l10n }) {
                    LoginType.EMAIL -> EmailLoginFragment.newInstance(
                        fbButtonAvailable
                    )
                    else -> PhoneLoginScreen.newInstance(fbButtonAvailable)
                }.let {
                    // setRoot replaces the whole back stack, so back does not return to the
                    // documents.
                    router
                        .setRoot(RouterTransaction.with(it))
                }
            }
    }

    private fun acceptDocuments() {
        // Sends the id of every selected document; with an empty list, no ids are sent.
        viewModel.submitAcceptedIds(
            viewModel.documentList().map {
                it.id
            }
        )
        // Without an activity, the ids are still submitted but no navigation follows.
        activity?.let { navigationEventHandler.startPagerAndFinish(it) }
    }

    private fun bindAcceptButton(view: View) {
        // The previous subscription is disposed first, since the documents observer may call this
        // again.
        disposable?.dispose()
        disposable = view.findViewById<LoadingButton>(R.id.acceptButton)?.button?.let {
            it.throttledClicks()?.subscribe {
                // The action follows the scene showing at click time, not the one showing when the
                // subscription was made.
                when (viewModel.screenState().value?.screen) {
                    DocumentScreen.DEFAULT_DOCUMENTS_SCREEN, DocumentScreen.PRIVACY_POLICY_SCREEN -> {
                        EventLogger.logEvent(analytics, "login_terms_and_conditions_accept")

                        when {
                            // needsEmail blocks for the first sign-in value; when signed out, the
                            // login screens come next and nothing is submitted.
                            viewModel.flags.needsEmail() -> navigateToGetStarted()
                            else -> acceptDocuments()
                        }
                    }
                    DocumentScreen.TERMS_AND_CONDITIONS_SCREEN -> {
                        // Stored before branching, so both outcomes see it. navigateBack on the
                        // privacy screen clears it again.
                        UserPreferences(viewModel.preferences()).isTermsAndConditionsApproved = true

                        when {
                            // needsPhone means the privacy screen is skipped, so accepting the
                            // terms accepts every document; otherwise the state moves to the
                            // privacy screen.
                            viewModel.flags.needsPhone() -> acceptDocuments()
                            else -> viewModel.finishAcceptance()
                        }
                    }
                    null -> {}
                }
            }
        }
    }

    private fun bindDocumentButtons(scene: Scene) {
        // Only the two known types bind a button and other types are ignored; a repeated type
        // leaves the later document's listener on the button.
        viewModel.documentList().forEach {
            when (it.type) {
                "Privacy Policy" -> {
                    scene.sceneRoot.findViewById<AlphaButton>(R.id.privacyButton)
                        ?.setOnClickListener { view ->
                            EventLogger.logEvent(analytics, "login_privacy_policy_selected")
                            // The document's own HTML goes into the sheet when present; otherwise
                            // the bundled privacy.html is shown.
                            when (val content = it.content) {
                                null -> BottomSheetController.create(
                                    router,
                                    WebViewController.create(
                                        filename = "privacy.html"
                                    )
                                )
                                else -> BottomSheetController.create(
                                    router,
                                    WebViewController.create(
                                        content
                                    )
                                )
                            }
                        }
                }
                "Terms of Service" -> {
                    scene.sceneRoot.findViewById<AlphaButton>(R.id.termsButton)
                        ?.setOnClickListener { view ->
                            EventLogger.logEvent(analytics, "login_terms_selected")
                            // The document's own HTML goes into the sheet when present; otherwise
                            // the bundled terms.html is shown.
                            when (val content = it.content) {
                                null -> BottomSheetController.create(
                                    router,
                                    WebViewController.create(
                                        filename = "terms.html"
                                    )
                                )
                                else -> BottomSheetController.create(
                                    router,
                                    WebViewController.create(
                                        content
                                    )
                                )
                            }
                        }
                }
            }
        }
    }

    private fun onScreenChanged(state: TermsViewModel.ScreenState) {
        when (state.screen) {
            // No enter action here; the document buttons are bound by the documents observer in
            // onViewCreated.
            DocumentScreen.DEFAULT_DOCUMENTS_SCREEN ->
                createScene(R.layout.view_terms_privacy).showScene(activity, null)
            DocumentScreen.TERMS_AND_CONDITIONS_SCREEN ->
                createScene(R.layout.view_terms_review)
                    .apply {
                        // The enter action runs after the layout is inflated into sceneRoot, so
                        // the WebView exists when showTermsScene looks it up.
                        setEnterAction { showTermsScene(this@apply) }
                    }
                    .let {
                        // The toolbar is hidden on the terms screen.
                        boundToolbar()?.visibility = View.GONE
                        it.showScene(activity, null)
                    }

            DocumentScreen.PRIVACY_POLICY_SCREEN -> {
                createScene(R.layout.view_privacy_review)
                    .apply {
                        setEnterAction { showPrivacyScene(this@apply) }
                    }
                    .let {
                        // The toolbar is shown only on the privacy screen, matching onViewCreated.
                        boundToolbar()?.visibility = View.VISIBLE
                        it.showScene(activity, null)
                    }
            }
        }
    }

    private fun showTermsScene(scene: Scene) {
        titleTextView?.setText(R.string.terms_of_use)

        acceptButton?.run {
            this.setButtonText(getString(R.string.button_text_accept_terms))
            // Stays disabled until onScrollChanged sees the document scrolled to its end.
            isEnabled = false

            // Runs only when acceptButton is set, since it sits inside the safe-call block.
            loadDocument(scene, "Terms of Service", "terms.html")
        }
    }

    private fun showPrivacyScene(scene: Scene) {
        titleTextView?.setText(R.string.privacy_policy)

        acceptButton?.run {
            this.setButtonText(getString(R.string.button_text_accept_privacy))
            // Disabled until the privacy document is scrolled to its end.
            isEnabled = false

            loadDocument(scene, "Privacy Policy", "privacy.html")
        }
    }

    companion object Factory {
        fun newInstance(
            fbButtonAvailable: Boolean = false,
            getStartedType: String = ""
        ): DocumentAcceptFragment =
            DocumentAcceptFragment(Bundle().apply {
                putBoolean("fbAvailable", fbButtonAvailable)
                // The default "" is no LoginType name, so it leads to phone login; this factory
                // always stores the key.
                putString("getStartedType", getStartedType)
            })
    }
}
