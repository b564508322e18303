package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LastItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the right offset changes, and only when l0(view) equals exactly b() - 1.
        if (parent.l0(view) == state.b() - 1) {
            outRect.right = spacing
        }
    }
}
