/*
 * Finds every generated view binding class in the app.ui.binding package by listing the class
 * files on the test classpath. Each one is inflated through its static three-argument inflate
 * method under the app theme. Failures are collected instead of thrown at the first, so one run
 * reports every binding whose layout lacks a view it expects.
 */
package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.passportparking.mobile.newhaven.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    /** Every binding with inflate(LayoutInflater, ViewGroup?, boolean) finds all its views in its layout. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // Lists the package directory on disk; File(toURI()) needs a file URL, so this works only
        // while test classes are loaded from directories.
        val names = javaClass.classLoader!!.getResources("app/ui/binding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }
        // Matches names like FooBinding.class or FooBinding2.class; nested classes contain a
        // dollar sign, which \w+ does not match.
        val inflaters = names.filter { it.matches(Regex("\\w+Binding\\d?\\.class")) }
            .map { Class.forName("app.ui.binding." + it.removeSuffix(".class")) }
            .mapNotNull { c ->
                c.methods.firstOrNull {
                    it.name == "inflate" && Modifier.isStatic(it.modifiers) &&
                        it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType))
                }
            }
        // Keeps the test from passing with an empty failure list when the scan finds nothing.
        assertTrue(inflaters.size >= 50)
        val failures = inflaters.mapNotNull { inflate ->
            try {
                // Uses a fresh parent with attachToParent false, so nothing is added to it; an
                // exception thrown inside inflate arrives wrapped in InvocationTargetException.
                val binding = inflate.invoke(null, inflater, FrameLayout(context), false) as androidx.viewbinding.ViewBinding
                assertEquals(inflate.declaringClass, binding.javaClass)
                null
            } catch (e: InvocationTargetException) {
                "${inflate.declaringClass.simpleName}: ${e.targetException}"
            }
        }
        // Comparing against an empty string puts every failure line into the assertion message.
        assertEquals("", failures.joinToString("\n"))
    }
}
