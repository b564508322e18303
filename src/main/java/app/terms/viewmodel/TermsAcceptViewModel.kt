package app.terms.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import ch.b_2
import io.parking.core.data.Resource
import io.parking.core.data.termsconditions.TermsAndConditions
import io.parking.core.data.termsconditions.TermsAndConditionsRepository
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.reactivex.z_2
import zh.a_2

class TermsAcceptViewModel(
    private val userRepository: UserRepository,
    private val termsRepository: TermsAndConditionsRepository
) : ViewModel() {

    /**
     * Only stored and returned through the accessors; nothing in this class disposes it.
     */
    private var disposable: b_2? = null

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

    fun termsStatus(): z_2<Boolean> {
        return termsRepository.getTermsStatus().r(bh.a_2.a()).x(a_2.c())
    }

    fun acceptDocs(docs: List<String>): b_2 =
        termsRepository.acceptDocs(docs)

    fun getDisposable(): b_2? = disposable

    fun setDisposable(value: b_2?) {
        disposable = value
    }
}
