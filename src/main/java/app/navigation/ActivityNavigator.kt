/*
 * Starts activities straight from a caller's Activity. One method opens onboarding with login
 * details and closes the caller. The other opens the app's store listing. Both throw
 * IllegalStateException when given a null activity.
 */
package app.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.auth.AuthService
import io.parking.core.ui.activities.onboarding.OnBoardingActivity

internal class ActivityNavigator {
  /**
   * Extras use plain string keys that the receiver must match, and authMethod is sent as its enum
   * name. finish runs after startActivity so back does not return here. overridePendingTransition
   * comes after both, so onboarding enters with no animation (0) while this activity exits with
   * the fade.
   */
  fun startOnboardingWithLogin(activity: Activity?, fbAvailable: Boolean, skipToPin: Boolean, loginId: String = "", authMethod: AuthService.Method = AuthService.Method.PHONE, token: String = "") {
    if (activity == null) {
      throw IllegalStateException("Activity cannot be null!")
    }
    
    activity.run {
      val intent = Intent(activity, OnBoardingActivity::class.java)
      intent.putExtra("fbAvailable", fbAvailable)
      intent.putExtra("skipToPin", skipToPin)
      intent.putExtra("loginId", loginId)
      intent.putExtra("authMethod", authMethod.name)
      intent.putExtra("token", token)
      startActivity(intent)
      finish()
      overridePendingTransition(0, R.anim.activity_fade)
    }
  }

  fun openStoreListing(activity: Activity?) {
    if (activity == null) {
      throw IllegalStateException("Activity cannot be null!")
    }
    
    activity.run {
      val packageName = getPackageName()
      // The market: URI needs an installed store app. If nothing resolves it, startActivity throws
      // ActivityNotFoundException, and the https listing for the same package name opens instead.
      try {
        this.startActivity(
          Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
        )
      } catch (exception: ActivityNotFoundException) {
        this.startActivity(
          Intent(
            "android.intent.action.VIEW",
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
          )
        )
      }
    }
  }
}
