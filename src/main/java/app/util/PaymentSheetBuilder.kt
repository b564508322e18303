/*
 * Assembles a Material bottom sheet inside one vertical LinearLayout: an optional header layout,
 * then tappable rows for plain string items, then rows for saved cards, then a close row. Callers
 * set properties or chain the setX functions, then call build. build reads the display properties
 * when it is called, while each callback is looked up only when a tap happens. Every tap handler
 * runs its own callback and then dismisses the sheet, and the sheet's dismiss listener then runs
 * dismissCallback.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.passportparking.mobile.newhaven.R

import app.dateinput.DateStyle

import ge.CardPaymentItem

import io.parking.core.data.payments.cards.Card

class PaymentSheetBuilder(private val context: Context) {

    /**
     * No-op starting value, so until one is set a tap on an item only dismisses the sheet.
     */
    private val defaultItemCallback: (BottomSheetDialog, Int) -> Unit = { _, _ -> }

    @set:JvmName("assignItemCallback") var itemCallback: (BottomSheetDialog, itemIndex: Int) -> Unit = defaultItemCallback
    @set:JvmName("assignCloseCallback") var closeCallback: (BottomSheetDialog) -> Unit = {}
    /**
     * Runs from the sheet's dismiss listener, so it fires after any item, close or button
     * callback, and also when the sheet is dismissed any other way.
     */
    @set:JvmName("assignDismissCallback") var dismissCallback: (BottomSheetDialog) -> Unit = {}
    @set:JvmName("assignButtonCallback") var buttonCallback: (BottomSheetDialog) -> Unit = {}
    @set:JvmName("assignTitle") var title: String? = null
    @LayoutRes
    @set:JvmName("assignLayoutRes") var layoutRes: Int? = R.layout.view_basic_alert
    @set:JvmName("assignSubtitle") var subtitle: String? = null
    @DrawableRes
    @set:JvmName("assignIconRes") var iconRes: Int? = null
    @set:JvmName("assignImage") var image: Bitmap? = null
    @set:JvmName("assignBody") var body: String? = null
    @LayoutRes
    @set:JvmName("assignItemLayoutRes") var itemLayoutRes: Int? = R.layout.view_menu_item_centered
    @LayoutRes
    @set:JvmName("assignCloseItemLayoutRes") var closeItemLayoutRes: Int = R.layout.view_menu_item_centered
    /**
     * Read from resources when the builder is created, so the default comes from that context's
     * cancel string.
     */
    @set:JvmName("assignCloseText") var closeText: String? = context.getString(R.string.cancel)
    @set:JvmName("assignItems") var items: List<String> = emptyList()
    @set:JvmName("assignCards") var cards: List<Card> = emptyList()

    private val inflater = LayoutInflater.from(context)
    private val matchWidth = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * A 40-pixel blank gap; LinearLayout.LayoutParams sizes are raw pixels, not dp.
     */
    private fun createSpacer(): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val space = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(matchWidth, 40)
        }
        addView(space)
    }

    /**
     * One row per card, each followed by a 2-pixel grey divider.
     */
    private fun addCardItems(sheet: BottomSheetDialog): LinearLayout = LinearLayout(sheet.context).apply {
        orientation = LinearLayout.VERTICAL
        cards.forEachIndexed { itemIndex, card ->
            val cardItem = CardPaymentItem(card)
            val itemView: View? = itemLayoutRes?.let { inflater.inflate(it, this, false) }
            val textView: TextView? = itemView?.findViewById(com.mapbox.maps.R.id.title)
            val iconView: ImageView? = itemView?.findViewById(R.id.cardIcon)
            val checkmarkView: View? = itemView?.findViewById(R.id.check)
            textView?.text = cardItem.label(DateStyle.NAME_AND_TAIL, sheet.context)
            // Only true shows the check, so a null isDefault counts as not default.
            checkmarkView?.visibility = if(card.isDefault == true) View.VISIBLE else View.GONE
            iconView?.setImageDrawable(cardItem.drawable(context))

            // The callback runs before dismiss, so it sees the sheet still showing;
            // dismissCallback follows from the dismiss listener.
            itemView?.setOnClickListener {
                itemCallback(sheet, itemIndex)
                sheet.dismiss()
            }
            addView(itemView)

            val divider = View(sheet.context).apply {
                layoutParams = LinearLayout.LayoutParams(matchWidth, 2)
                setBackgroundColor(Color.LTGRAY)
            }
            addView(divider)
        }
    }

    /**
     * Matches an item by its exact text against the localized PayPal and Google Pay strings and
     * returns the label with a drawable id, or with null for any other text. For example, an item
     * equal to the paypal string yields ic_paypal_full_name.
     */
    inner class PaymentIconResolver {
        fun resolveIcon(item: String): Pair<String, Int?> {
            return when (item) {
                context.getString(R.string.paypal) -> Pair(item, R.drawable.ic_paypal_full_name)
                context.getString(R.string.google_pay) -> Pair(item, R.drawable.ic_google_pay_gpay_logo)
                else -> Pair(item, null)
            }
        }
    }

    /**
     * A 20-pixel grey bar, thicker than the 2-pixel row dividers, that separates whole sections.
     */
    private fun createDividerLayout(): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val divider = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(matchWidth, 20)
            setBackgroundColor(Color.LTGRAY)
        }
        addView(divider)
    }

    /**
     * Unlike card rows, each item row has its divider before it, so the section opens with a line
     * and the thick bar added in build closes it.
     */
    private fun addCommonItems(sheet: BottomSheetDialog): LinearLayout = LinearLayout(sheet.context).apply {
        orientation = LinearLayout.VERTICAL
        items.forEachIndexed { itemIndex, item ->
            val divider = View(sheet.context).apply {
                layoutParams = LinearLayout.LayoutParams(matchWidth, 2)
                setBackgroundColor(Color.LTGRAY)
            }
            addView(divider)

            val itemView: View? = itemLayoutRes?.let {
                inflater.inflate(it, this, false)
            }
            val textView: TextView? = itemView?.findViewById(com.mapbox.maps.R.id.title)
            val imageView: ImageView? = itemView?.findViewById(com.mapbox.maps.R.id.image)
            textView?.text = item
            val icon = PaymentIconResolver().resolveIcon(item)
            // A logo sits beside the label.
            if(icon.second != null) {
                textView?.visibility = View.VISIBLE
                imageView?.visibility = View.VISIBLE
                imageView?.setImageResource(icon.second!!)
            } else {
                textView?.visibility = View.VISIBLE
                imageView?.visibility = View.GONE
            }

            itemView?.setOnClickListener {
                itemCallback(sheet, itemIndex)
                sheet.dismiss()
            }
            addView(itemView)
        }
    }

    /**
     * Builds the final row from closeItemLayoutRes. If the layout has a title view, that view
     * shows closeText in bold; if it has a closeButton, the button shows the close string. Either
     * path runs closeCallback and then dismisses the sheet. With neither view only the 40-pixel
     * spacer is added.
     */
    private fun addCloseItem(sheet: BottomSheetDialog): LinearLayout = LinearLayout(sheet.context).apply {
        orientation = LinearLayout.VERTICAL

        val itemView: View = inflater.inflate(closeItemLayoutRes, this, false)
        itemView.findViewById<TextView>(com.mapbox.maps.R.id.title)?.apply {
            text = closeText
            setTypeface(typeface, Typeface.BOLD)
        }?.let {
            itemView.setOnClickListener {
                closeCallback(sheet)
                sheet.dismiss()
            }
            addView(itemView)
        }

        val closeButton = itemView.findViewById<Button>(R.id.closeButton)?.apply {
            text = sheet.context.getString(R.string.close)
            setTypeface(typeface, Typeface.BOLD)
        }
        closeButton?.let {
            it.setOnClickListener {
                closeCallback(sheet)
                sheet.dismiss()
            }
            addView(itemView)
        }
        addView(createSpacer())
    }

    /**
     * Sections go in a fixed order: header, string items with a thick divider, cards with a
     * spacer, a spacer and divider when an image is set, and the close row last.
     */
    fun build(): BottomSheetDialog {
        val listContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        val sheet = BottomSheetDialog(context)
        sheet.setContentView(listContainer)
        // Set before any section is built, so every dismiss, including those the rows trigger,
        // reaches dismissCallback.
        sheet.setOnDismissListener { dismissCallback(sheet) }

        layoutRes?.let { layoutResId ->
            val view = inflater.inflate(layoutResId, listContainer, false)
            listContainer.addView(view)
            iconRes?.let { iconResId -> view.findViewById<ImageView>(com.mapbox.maps.R.id.icon).setImageResource(iconResId) }
            // The title is assigned even when null, which leaves the view showing with no text,
            // whereas body and subtitle are hidden when null.
            view.findViewById<TextView>(R.id.titleTextView)?.text = title
            view.findViewById<TextView>(R.id.bodyTextView)?.apply {
                if (body != null) {
                    text = body
                } else {
                    visibility = View.GONE
                }
            }
            view.findViewById<TextView>(R.id.subTitleTextView)?.apply {
                if (subtitle != null) {
                    text = subtitle
                } else {
                    visibility = View.GONE
                }
            }
            view.findViewById<Button>(R.id.button)?.setOnClickListener {
                buttonCallback(sheet)
                sheet.dismiss()
            }
            // Called even when image is null, which leaves the image view empty.
            view.findViewById<ImageView>(R.id.imageView)?.setImageBitmap(image)
        }

        // An empty list adds nothing, not even its divider or spacer.
        if(items.isNotEmpty()) {
            listContainer.addView(addCommonItems(sheet))
            listContainer.addView(createDividerLayout())
        }

        if(cards.isNotEmpty()) {
            listContainer.addView(addCardItems(sheet))
            listContainer.addView(createSpacer())
        }

        if(image != null) {
            // Full screen brightness while an image is shown
            val attributes = sheet.window?.attributes
            attributes?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            // Assigning the attributes back makes the window apply the new brightness.
            sheet.window?.attributes = attributes
            listContainer.addView(createSpacer())
            listContainer.addView(createDividerLayout())
        }

        listContainer.addView(addCloseItem(sheet))
        return sheet
    }

    // Chainable setters for the properties above.
    fun setItemCallback(itemCallback: (BottomSheetDialog, Int) -> Unit) = apply { this.itemCallback = itemCallback }
    fun setCloseCallback(closeCallback: (BottomSheetDialog) -> Unit) = apply { this.closeCallback = closeCallback }
    fun setDismissCallback(dismissCallback: (BottomSheetDialog) -> Unit) = apply { this.dismissCallback = dismissCallback }
    fun setButtonCallback(buttonCallback: (BottomSheetDialog) -> Unit) = apply { this.buttonCallback = buttonCallback }
    fun setTitle(title: String?) = apply { this.title = title }
    fun setLayoutRes(layoutRes: Int?) = apply { this.layoutRes = layoutRes }
    fun setSubtitle(subtitle: String?) = apply { this.subtitle = subtitle }
    fun setIconRes(iconRes: Int?) = apply { this.iconRes = iconRes }
    fun setImage(image: Bitmap?) = apply { this.image = image }
    fun setBody(body: String?) = apply { this.body = body }
    fun setItemLayoutRes(itemLayoutRes: Int?) = apply { this.itemLayoutRes = itemLayoutRes }
    fun setCloseItemLayoutRes(closeItemLayoutRes: Int) = apply { this.closeItemLayoutRes = closeItemLayoutRes }
    fun setCloseText(closeText: String?) = apply { this.closeText = closeText }
    fun setItems(items: List<String>) = apply { this.items = items }
    fun setCards(cards: List<Card>) = apply { this.cards = cards }
}
