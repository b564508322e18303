package app.tools

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import io.parking.core.data.user.UserRepository

/** Keeps the analytics user id set to the signed-in user's id from the app's start on. */
class IdSetter(private val context: Context, private val userRepository: UserRepository) {

    fun setup() {
        userRepository.getUserIdLiveData().observeForever { id ->
            FirebaseAnalytics.getInstance(context).setUserId(id?.toString())
        }
    }
}
