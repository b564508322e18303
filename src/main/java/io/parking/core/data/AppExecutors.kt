package io.parking.core.data

import app.concurrency.MainExecutorProvider
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The executors the resources run on: one background thread for the database, and the main thread.
 */
class AppExecutors(
    private val diskIO: Executor = Executors.newSingleThreadExecutor(),
    private val mainThread: Executor = MainExecutorProvider.getExecutor()
) {
    fun diskIO(): Executor = diskIO

    fun mainThread(): Executor = mainThread
}
