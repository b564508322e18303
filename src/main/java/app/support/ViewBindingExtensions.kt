package app.support

import android.view.View
import androidx.viewbinding.ViewBinding as a_2
import com.bluelinelabs.conductor.Controller

/**
 * Use with `by` on an Controller to get a binding delegate tied to that controller.
 */
fun <T : a_2> Controller.viewBinding(bindingFactory: (view: View) -> T): ViewBindingProperty<T> =
    ViewBindingProperty(this, bindingFactory)
