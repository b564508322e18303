/*
 * Property delegate that gives a Controller a view binding, built on first read from the
 * controller's current view and then cached. A lifecycle listener clears the cache in
 * postDestroyView, so the next read binds the new view. Reading while the controller has no view
 * throws IllegalStateException naming the property and a lifecycle label.
 */
package app.support

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import com.bluelinelabs.conductor.Controller
import androidx.viewbinding.ViewBinding as a_2

class ViewBindingProperty<T : a_2>(
    private val controller: Controller,
    private val viewBinder: (view: View) -> T
) : ReadOnlyProperty<Controller, T> {
    private var binding: T? = null

    /**
     * Built from the controller's current view, so a view made again after postDestroyView gets a
     * binding of its own.
     */
    private val lazyBinding: T?
        get() = controller.view?.let { viewBinder(it) }?.also { binding = it }

    private var listenerAdded = false

    init {
        if (!listenerAdded) {
            controller.addLifecycleListener(object : Controller.LifecycleListener() {
                override fun postDestroyView(controller: Controller) {
                    binding = null
                }
            })
            listenerAdded = true
        }
    }

    /**
     * Checks in order: the cached binding, then a fresh bind that also fills the cache, then the
     * error.
     */
    override fun getValue(thisRef: Controller, property: KProperty<*>): T =
        binding ?: resolveBinding() ?: throwBindingUnavailable(property)

    private fun resolveBinding(): T? = lazyBinding

    /**
     * The state comes only from whether view is null.
     */
    private fun lifecycleState(): String =
        when {
            // A null view is labeled "Destroyed" and any view "Created".
            isControllerDetached() -> "Destroyed"
            isControllerAttached() -> "Created"
            else -> "Unknown"
        }

    private fun isControllerAttached(): Boolean = controller.view != null

    private fun isControllerDetached(): Boolean = !isControllerAttached()

    private fun throwBindingUnavailable(property: KProperty<*>): Nothing =
        error(
            "Binding for property '${property.name}' on controller '${controller::class.java.simpleName}' is unavailable.\n" +
                "Controller lifecycle state: ${lifecycleState()}.\n"
        )
}
