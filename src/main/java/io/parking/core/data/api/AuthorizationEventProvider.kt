package io.parking.core.data.api

import io.reactivex.Flowable

/**
 * Provides and publishes the latest authorization state.
 */
interface AuthorizationEventProvider {
  /**
   * CheckAuthorizationInterceptor reads this before each call; a pending authorization bypasses
   * its 401 handling.
   */
  fun latestEvent(): Event?
  fun push(event: Event)
  fun toFlowable(): Flowable<Event>

  /**
   * The state of the authorization.
   */
  enum class Event {
    /**
     * This flag will disable the auth token refresh.
     */
    AUTHORIZATION_PENDING,
    AUTHORIZATION_COMPLETE,
    REFRESH_SUCCESSFUL,
    UNAUTHORIZED
  }
}
