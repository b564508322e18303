/*
 * Serves a fixed list of existing controller fragments to a ViewPager2, one page per list entry,
 * returning the list's own instance for each position.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.base.BaseController

class PagerFragmentAdapter(
    fa: FragmentActivity,
    private val fragments: List<BaseController>
) : FragmentStateAdapter(fa) {
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
