/*
 * Shows a bottom sheet from an ActiveSessionFragment with a paged carousel of marketing pages, dot
 * indicators, a close button and a next button. showMarketingPopup builds and wires the dialog,
 * then hands dismissal and next-button taps to callbacks. showGatedMarketingPopup supplies
 * gatedMarketingList, records the user as having seen it in UserPreferences on dismissal, and on
 * the last page's next starts ControllerActivity for gated parking. When skipIfSeen is true, users
 * already recorded get no popup.
 */
package marketing

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.passportparking.mobile.newhaven.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import activesession.ActiveSessionFragment
import io.parking.core.data.marketing.MarketingInfo
import io.parking.core.data.marketing.gatedMarketingList
import io.parking.core.data.user.UserIds
import io.parking.core.ui.activities.controller.ControllerActivity
import app.support.UserPreferences

private fun ActiveSessionFragment.showMarketingPopup(
    markets: List<MarketingInfo>,
    onDismiss: () -> Unit,
    onNext: (ViewPager, Dialog) -> Unit
) {
    // Returns silently when the fragment is not attached to an activity.
    val activity = activity ?: return
    val dialog = BottomSheetDialog(activity)
    // Inflated with no parent because setContentView later gives the dialog ownership of the view.
    val bottomSheet = layoutInflater.inflate(R.layout.marketing_popup_layout, null)
    val carousel: ViewPager = bottomSheet.findViewById(R.id.carousel)
    val closeBtn: MaterialButton = bottomSheet.findViewById(R.id.closeBtn)
    val ornaments: ImageView = bottomSheet.findViewById(R.id.ornaments)
    val nextBtn: MaterialButton = bottomSheet.findViewById(R.id.nextBtn)
    val dots = bottomSheet.findViewById<DotsIndicator>(R.id.dots)

    ornaments.visibility = View.GONE
    marketingAdapter = MarketingPagerAdapter(activity)
    carousel.apply {
        clipToPadding = false
        setPadding(0, 0, 0, 0)
        pageMargin = resources.getDimension(R.dimen.page_margin).toInt()
        adapter = marketingAdapter
    }
    dots.setViewPager(carousel)
    // Items are assigned after the adapter is attached, so the setter's notifyDataSetChanged
    // reaches the pager.
    marketingAdapter?.items = markets

    carousel.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(value: Int) {}

        override fun onPageSelected(position: Int) {
            // The last page turns the next button into the final call to action.
            if (position == markets.lastIndex) {
                nextBtn.text = getString(R.string.page_title_get_started)
            } else {
                nextBtn.text = getString(R.string.button_text_next)
            }
        }
    })

    // Every dismissal runs onDismiss, including dismissal by the back button, by swiping and by
    // dialog.dismiss.
    dialog.setOnDismissListener { onDismiss() }
    closeBtn.setOnClickListener {
        onDismiss()
        dialog.dismiss()
    }
    nextBtn.setOnClickListener { onNext(carousel, dialog) }
    dialog.setContentView(bottomSheet)
    dialog.show()
}

fun ActiveSessionFragment.showGatedMarketingPopup(skipIfSeen: Boolean = false) {
    val activity = activity ?: return

    // The seen list is read once when the popup opens, and the dismiss callback works from this
    // copy.
    val gatedUserIds = UserPreferences(sharedPreferences).gatedUserIds
    // Without a user id in the current view state there is nothing to record against, so no popup
    // is shown.
    val userId = viewModel.viewStateLiveData.value?.user?.id ?: return
    val alreadySeen = gatedUserIds.any { it.id == userId }

    // With skipIfSeen false the popup is shown even to users already recorded.
    if (alreadySeen && skipIfSeen) {
        return
    }

    showMarketingPopup(gatedMarketingList, {
        // Remembers that this user has already seen the popup.
        if (gatedUserIds.none { it.id == userId }) {
            UserPreferences(sharedPreferences).gatedUserIds = gatedUserIds + UserIds(userId)
        }
    }) { carousel, dialog ->
        if (carousel.currentItem != gatedMarketingList.lastIndex) {
            carousel.currentItem = carousel.currentItem + 1
        } else {
            // Dismissing first fires the dismiss listener, so the user is recorded as having seen
            // the popup before the activity starts.
            dialog.dismiss()
            // The intent carries the gated-parking controller type and two boolean flags, one
            // false and one true.
            startActivity(
                Intent(activity, ControllerActivity::class.java)
                    .putExtra("BUNDLE_IS_OPEN_SESSION", false)
                    .putExtra("BUNDLE_ENABLE_GATED_PARKING_CLICKED", true)
                    .putExtra(
                        "CONTROLLER_KEY",
                        ControllerActivity.Companion.ControllerType.GATED_PARKING_CONTROLLER
                    )
            )
        }
    }
}
