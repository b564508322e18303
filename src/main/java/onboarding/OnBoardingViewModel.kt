package onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.toLiveData
import app.config.LoginType
import app.config.ResourceConfig
import io.parking.core.data.auth.AuthClient
import io.parking.core.data.user.UserRepository

/**
 * OnBoardingActivity's state: whether a user is signed in, whose onboarding flow (by user id) is
 * running, and which login screen the app starts with.
 */
class OnBoardingViewModel(
    private val authClient: AuthClient,
    private val userRepository: UserRepository,
    private val resourceConfig: ResourceConfig
) : ViewModel() {

    fun authenticated(): LiveData<Boolean> = authClient.isLoggedIn().toLiveData()

    /** The signed-in user's id; the onboarding-completed flag is kept per user. */
    fun flowId(): LiveData<Long> = userRepository.getUserIdLiveData()

    /** Signs the half-onboarded user out, so the flow starts again from login. */
    fun resetFlow() = authClient.logout()

    fun loginType(): LoginType = resourceConfig.loginType
}
