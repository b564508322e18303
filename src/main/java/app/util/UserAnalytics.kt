/*
 * Builds a map of the user's id, email and joined name and passes it to c_2.c, while resetUser
 * calls c_2.d.
 */
package app.util

import io.parking.core.data.user.User
import m8.c_2
import java.util.HashMap

internal object UserAnalytics {

    fun identifyUser(user: User) {
        HashMap<String, String?>().apply {
            put("userId", user.id.toString())
            put("userEmail", user.email.toString())
            // Null name parts are skipped, so a missing first name leaves just the last name.
            put("userName", listOfNotNull(user.firstName, user.lastName).joinToString(" "))

            c_2.c(this)
        }
    }

    fun resetUser() {
        c_2.d()
    }
}
