/*
 * Supplies the trampoline scheduler for computation, main-thread and io work, so queued work runs
 * on the calling thread.
 */
package io.parking.core.data

import io.reactivex.Scheduler

import io.reactivex.schedulers.Schedulers

class TestSchedulerPool : SchedulerPool {
    override val computation: Scheduler = Schedulers.trampoline()
    override val mainThread: Scheduler = Schedulers.trampoline()
    override val io: Scheduler = Schedulers.trampoline()
}
