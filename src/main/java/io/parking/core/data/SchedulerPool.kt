package io.parking.core.data

import io.reactivex.Scheduler

/**
 * The Rx schedulers that work is subscribed and observed on.
 */
interface SchedulerPool {
    val computation: Scheduler
    val mainThread: Scheduler
    val io: Scheduler
}
