/*
 * Turns a list of MarketingInfo into ViewPager pages, each inflated from one layout with an icon,
 * a title and a body. The page view itself is the key returned by instantiateItem, which is why
 * isViewFromObject compares against it and destroyItem removes it. Replacing items raises
 * dataChanged, which getItemPosition reads and clears.
 */
package marketing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.marketing.MarketingInfo

class MarketingPagerAdapter(private val context: Context) : PagerAdapter() {
    var items: List<MarketingInfo> = listOf()
        set(value) {
            field = value
            // The flag must be set before notifyDataSetChanged, because the pager calls
            // getItemPosition during that notification.
            dataChanged = true
            notifyDataSetChanged()
        }
    private var dataChanged = false

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object` as View
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val view: View =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.marketing_popup_body, container, false
            )
        // The optional string resource is resolved once and passed as the same format argument to
        // both the title and the body.
        val arguments = (item.arguments?.let { view.resources.getString(it) })
        // The safe calls skip any of the three views that the layout lacks.
        view.findViewById<ImageView>(R.id.icon)?.setImageResource(item.icon)
        view.findViewById<TextView>(R.id.title)?.text =
            view.resources.getString(item.title, arguments)
        view.findViewById<TextView>(R.id.body)?.text =
            view.resources.getString(item.body, arguments)

        // The page has to be attached to the container here; the pager does not add the returned
        // view itself.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    // After the items change, every page is reported as gone once so the pager rebuilds it.
    override fun getItemPosition(`object`: Any): Int {
        return if (dataChanged) {
            // Clearing the flag on the first query means later queries fall back to the default
            // answer.
            dataChanged = false
            PagerAdapter.POSITION_NONE
        } else {
            super.getItemPosition(`object`)
        }
    }
}
