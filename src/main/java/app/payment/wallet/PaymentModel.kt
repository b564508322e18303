package app.payment.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.dateinput.DateStyle
import app.ui.binding.WalletCardBinding
import app.util.formatRoundedAmount
import com.passportparking.mobile.newhaven.R
import fe.PaymentItem
import io.reactivex.subjects.PublishSubject

/**
 * Pager adapter of the wallet carousel: one card per wallet or wallet offer. A tap on a card (or
 * on its manage-wallet row) is sent through actions.
 */
class PaymentModel(private val context: Context) : PagerAdapter() {

    /**
     * A wallet or an offer shown as a card: value is what it holds (null for an offer with no
     * balance), offerCost what it costs, amount the value or else the cost (an offer item's amount is
     * its initial charge fee), paymentItem what pays for it; isManaged shows the
     * manage-wallet row. The offer or wallet id is read as id and paymentId too, offerCost as
     * balance and currency as brand and label (bindPaymentMethod formats amounts in it); optionKey is the option's key.
     */
    data class WalletItem(
        val walletId: Long,
        val optionKey: String,
        val currency: String?,
        val value: Float?,
        val offerCost: Float,
        val name: String,
        val position: Int?,
        val paymentItem: PaymentItem?,
        val isManaged: Boolean = false
    ) {
        val amount: Float? get() = value ?: offerCost
        val id get() = walletId
        val paymentId get() = walletId
        val balance get() = offerCost
        val brand get() = currency.orEmpty()
        val label get() = currency.orEmpty()
    }

    class AppState(val action: Action, val walletItem: WalletItem) {
        enum class Action { CARD_TAP, MANAGE_WALLET }
    }

    private var items: List<WalletItem> = emptyList()
    private var walletEnabled = true
    private var onboardingMode = false

    val actions: PublishSubject<AppState> = PublishSubject.create()

    fun setItems(items: List<WalletItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setWalletEnabled(enabled: Boolean) {
        walletEnabled = enabled
        notifyDataSetChanged()
    }

    fun setOnboardingMode(onboarding: Boolean) {
        onboardingMode = onboarding
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val view = LayoutInflater.from(context).inflate(R.layout.view_wallet_card, container, false)
        val binding = WalletCardBinding.bind(view)
        binding.walletName.text = item.name
        binding.balance.text = formatRoundedAmount(item.amount ?: item.offerCost, item.currency.orEmpty(), context)
        binding.paymentMethod.text = item.paymentItem?.label(DateStyle.SHORT, context)
        binding.paymentMethodIcon.setImageDrawable(item.paymentItem?.drawable(context))
        binding.bottomContainer.visibility = if (item.paymentItem != null && !onboardingMode) View.VISIBLE else View.GONE
        binding.manageWalletContainer.visibility = if (item.isManaged) View.VISIBLE else View.GONE
        binding.manageWalletContainer.setOnClickListener { actions.onNext(AppState(AppState.Action.MANAGE_WALLET, item)) }
        binding.card.isEnabled = walletEnabled
        binding.card.alpha = if (walletEnabled) 1f else 0.5f
        binding.card.setOnClickListener {
            if (walletEnabled) actions.onNext(AppState(AppState.Action.CARD_TAP, item))
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
