package app.support

import android.view.View
import m2.e_2
import androidx.viewbinding.ViewBinding as a_2

/**
 * Use with `by` on an e_2 to get a binding delegate tied to that controller.
 */
fun <T : a_2> e_2.viewBinding(bindingFactory: (view: View) -> T): ViewBindingProperty<T> =
    ViewBindingProperty(this, bindingFactory)
