package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LastItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the right offset changes, and only when the adapter position equals exactly itemCount - 1.
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.right = spacing
        }
    }
}
