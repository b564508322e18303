package app.terms.viewmodel

import android.content.SharedPreferences
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.config.ResourceConfig
import app.terms.ui.DocumentScreen
import io.parking.core.data.auth.AuthClient
import io.parking.core.data.Resource
import io.parking.core.data.termsconditions.TermsAndConditions
import io.parking.core.data.termsconditions.TermsAndConditionsRepository
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TermsAcceptViewModel(
    private val userRepository: UserRepository,
    private val termsRepository: TermsAndConditionsRepository,
    private val authClient: AuthClient,
    private val resourceConfig: ResourceConfig,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    /** The scene the terms screen shows; DocumentAcceptFragment's accept button acts on it. */
    data class ScreenState(val screen: DocumentScreen)

    /** Where acceptance leads, from the app's resource flags and the sign-in state. */
    inner class Flags {
        /** Signed out: the login screens (e-mail or phone) follow the documents. */
        fun needsEmail(): Boolean = !authClient.isLoggedIn().blockingFirst()

        /** No privacy screen follows the terms screen, so accepting the terms accepts all. */
        fun needsPhone(): Boolean = resourceConfig.isSkipPrivacyPolicyScreen
    }

    val flags = Flags()

    private val screenState = MutableLiveData<ScreenState>()
    private var documentList: List<TermsAndConditions> = emptyList()

    fun screenState(): LiveData<ScreenState> = screenState

    /** Shows the first scene once the view is there to hold it. */
    fun bindView(view: View) {
        if (screenState.value == null) resetFlow()
    }

    /** Back to the first scene: both documents on one screen, or the terms on their own. */
    fun resetFlow() {
        screenState.value = ScreenState(
            if (resourceConfig.isUseSeparateTermsAndPolicyScreens) DocumentScreen.TERMS_AND_CONDITIONS_SCREEN
            else DocumentScreen.DEFAULT_DOCUMENTS_SCREEN
        )
    }

    /** Terms accepted: on to the privacy policy. */
    fun finishAcceptance() {
        screenState.value = ScreenState(DocumentScreen.PRIVACY_POLICY_SCREEN)
    }

    fun preferences(): SharedPreferences = sharedPreferences

    fun selectDocuments(documents: List<TermsAndConditions>) {
        documentList = documents
    }

    fun documentList(): List<TermsAndConditions> = documentList

    fun submitAcceptedIds(ids: List<String>): Disposable = acceptDocs(ids)

    /** Completes once the acceptance of every given document is sent off. */
    fun submitTerms(documents: List<TermsAndConditions>): Completable =
        Completable.fromAction { acceptDocs(documents.map { it.id }) }

    /**
     * Only stored and returned through the accessors; nothing in this class disposes it.
     */
    private var disposable: Disposable? = null

    fun documents(): LiveData<Resource<List<TermsAndConditions>>> =
        termsRepository.getDocuments()

    fun user(): LiveData<User?> =
        Transformations.map(userRepository.load()) { resource -> extractUser(resource) }

    /**
     * A null payload maps to a null user. A non-null payload of another type throws
     * ClassCastException.
     */
    private fun extractUser(resource: Resource<*>): User? {
        return resource.data as User?
    }

    fun termsStatus(): Single<Boolean> {
        return termsRepository.getTermsStatus().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }

    fun acceptDocs(docs: List<String>): Disposable =
        termsRepository.acceptDocs(docs)

    fun getDisposable(): Disposable? = disposable

    fun setDisposable(value: Disposable?) {
        disposable = value
    }
}
