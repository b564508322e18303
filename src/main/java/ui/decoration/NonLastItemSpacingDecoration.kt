package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NonLastItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the right offset changes, and only while the adapter position is below itemCount - 1.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            outRect.right = spacing
        }
    }
}
