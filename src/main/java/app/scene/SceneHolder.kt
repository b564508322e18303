package app.scene

import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/** The scene root a screen registered under its id, so scene helpers reach the current scene's views. */
class SceneHolder private constructor(val view: View?) {
    companion object {
        private val roots = HashMap<Int, WeakReference<ViewGroup>>()

        fun register(id: Int, root: ViewGroup) {
            roots[id] = WeakReference(root)
        }

        fun of(id: Int): SceneHolder? = roots[id]?.get()?.let { SceneHolder(it) }
    }
}
