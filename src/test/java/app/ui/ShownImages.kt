package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue

/** The job tests' check that a screen shows its images: each image view under [root] with one of [ids] is there and has a drawable; returns them. */
fun assertShowsImages(root: View, vararg ids: Int): List<ImageView> {
    fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    val views = all(root)
    return ids.flatMap { id ->
        val name = root.resources.getResourceEntryName(id)
        val images = views.filter { it.id == id }.filterIsInstance<ImageView>()
        assertTrue("no image #$name", images.isNotEmpty())
        images.onEach { assertNotNull("#$name shows no drawable", it.drawable) }
    }
}

/** Taps the back arrow a user sees: the navigation button of the shown toolbar under [root]. */
fun tapBackArrow(root: View) {
    fun find(view: View): View? = if (view is android.widget.ImageButton && view.parent is androidx.appcompat.widget.Toolbar && view.isShown) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(root)!!.performClick()
}
