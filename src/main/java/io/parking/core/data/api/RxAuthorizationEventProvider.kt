/*
 * Stores each pushed authorization event as the latest one and emits it to current subscribers,
 * who get only events pushed after they subscribe.
 */
package io.parking.core.data.api

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class RxAuthorizationEventProvider : AuthorizationEventProvider {
  private var lastEvent : AuthorizationEventProvider.Event? = null
  private val subject = PublishSubject.create<AuthorizationEventProvider.Event>()

  override fun latestEvent(): AuthorizationEventProvider.Event? = lastEvent

  override fun push(event : AuthorizationEventProvider.Event) {
    lastEvent = event
    subject.onNext(event)
  }

  override fun toFlowable(): Flowable<AuthorizationEventProvider.Event> {
    // LATEST keeps only the newest pending event when a subscriber falls behind.
    return subject.toFlowable(BackpressureStrategy.LATEST).doOnNext { Timber.d("Here ".plus(it)) }
  }
}
