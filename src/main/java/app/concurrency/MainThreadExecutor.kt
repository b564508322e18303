package app.concurrency

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor(private val mainHandler: Handler = Handler(Looper.getMainLooper())) : ExecutorProvider {

    private val executor: Executor = Executor { runnable -> execute(runnable) }

    override fun getExecutor(): Executor = executor

    /**
     * A thread without a Looper gets null from myLooper, so this returns false there.
     */
    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    // Runs immediately when already on the main thread, otherwise posts to the main handler.
    fun execute(runnable: Runnable) {
        // On the main thread the runnable has already finished when execute returns. On other
        // threads it is only queued.
        if (isMainThread()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }
}
