// Backend replacement (stand-in for the app's REST backend): push-notification subscriptions, as
// UserService.registerForPushNotifications declares it. Each subscription is kept with the user.
package backend

class PushHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/mobile-app-uisvc/push-notifications"

    override fun handle(call: Call): Reply? = synchronized(state) {
        if (call.route(prefix, "POST subscriptions") == null) return null
        val user = state.userForIdToken(call.bearer) ?: return Reply.error(401, "Unauthorized")
        state.records(user).pushSubscriptions.add(call.json)
        Reply.noContent()
    }
}
