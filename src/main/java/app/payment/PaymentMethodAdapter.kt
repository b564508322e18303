/*
 * Shows a user's wallets, payment cards, PayPal and Google Pay as one sectioned RecyclerView list
 * and reports taps on those rows. Setters store the cards, wallets, accepted type names, wallet
 * ids and flags, and setCards, setWallets and setPayPalEnabled each rebuild the list of
 * DisplayItem rows and submit it. The view type of each row is the ordinal of its ItemType, so
 * onCreateViewHolder and onBindViewHolder pick the matching holder from that one number. Each
 * holder's click listeners send a DisplayItem for its row to the adapter's subject. Because the
 * other setters don't rebuild, accepted types, wallet ids and flags must be set before the next
 * rebuilding call.
 */
package app.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.payment.PaymentMethodAdapter.DisplayItem
import app.payment.PaymentMethodAdapter.DisplayItem.ItemType
import app.payments.CardBrandInfo
import app.payments.cardTypeFromNumber
import app.payments.cardTypeOf
import app.ui.adapter.applyGrayscaleAlpha
import app.ui.adapter.clearFilters
import app.ui.base.DiffListAdapter
import app.ui.binding.GoogleRowBinding
import app.ui.binding.HeaderBinding
import app.ui.binding.PaymentListRowBinding
import app.ui.binding.PaypalRowBinding
import app.ui.binding.WalletRowBinding
import app.util.formatRoundedAmount
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.isExpired
import io.parking.core.data.quote.WalletFlagsOrder
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.zone.Zone
import java.util.Locale
import fe.PaymentItem
import ge.CardPaymentItem
import ge.GooglePaySelection
import ge.PayPalSelection
import app.payment.selection.WalletSelection

/**
 * The selection passed in is fixed for the adapter's life, and it decides which rows are drawn
 * with a check mark.
 */
class PaymentMethodAdapter(
    private val context: Context,
    private val selection: PaymentItem?) :

    DiffListAdapter<DisplayItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Lowercase payment type names taken as accepted. While this is null, no card counts as either
     * accepted or rejected, and PayPal and Google Pay are hidden.
     */
    private var acceptedTypes: List<String>? = null
    private var cards: List<Card> = emptyList()
    private var wallets: MutableList<Wallet> = ArrayList()
    /**
     * Only wallets whose id is in this list are shown, and none are shown while it is null.
     */
    private var walletIds: List<Long>? = null
    private var paypalEnabled = false
    private var zone: Zone? = null
    /**
     * Read by index through WalletFlagsOrder ordinals. A list too short for an index yields null
     * there, which counts as not set.
     */
    private var flags: List<Boolean>? = null


    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val type = getItemViewType(position)

        when (type) {
            DisplayItem.ItemType.TITLE.ordinal ->
                (holder as TitleViewHolder).bind(item.data as String)
            // A card row in the accepted section and one in the rejected section get the same view
            // type, so whether it is accepted is worked out again here from the current card
            // lists.
            DisplayItem.ItemType.CARD.ordinal -> {
                val card = item.data as Card
                (holder as CardViewHolder).bind(card, context, !getRejectedCards().contains(card), item.checked)
            }
            DisplayItem.ItemType.PAYPAL.ordinal ->
                (holder as PayPalViewHolder).bind(item.checked)
            DisplayItem.ItemType.GOOGLEPAY.ordinal ->
                (holder as GooglePayViewHolder).bind(item.checked)
            DisplayItem.ItemType.WALLET.ordinal ->
                (holder as WalletViewHolder).bind(item.data as Wallet, context, item.checked)
        }
    }

    /**
     * Every type not matched above, including WALLET, falls through to the wallet row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DisplayItem.ItemType.TITLE.ordinal) {
            return TitleViewHolder(
                HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        else if (viewType == DisplayItem.ItemType.CARD.ordinal) {
            CardViewHolder(
                PaymentListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        else if (viewType == DisplayItem.ItemType.PAYPAL.ordinal) {
            PayPalViewHolder(
                PaypalRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        else if (viewType == DisplayItem.ItemType.GOOGLEPAY.ordinal) {
            GooglePayViewHolder(
                GoogleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        else {
            WalletViewHolder(
                WalletRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    inner class WalletViewHolder(private var binding:WalletRowBinding) :
        RecyclerView.ViewHolder(binding.root) {


        init {
            binding.root.setOnClickListener { onItemClick(this, this@PaymentMethodAdapter, it) }
            binding.walletUpdateButton.setOnClickListener { onUpdateClick(this, this@PaymentMethodAdapter, it) }
        }

        private lateinit var wallet: Wallet
        private var warning: FundingWarning? = null

        /**
         * Views are recycled, so every field starts from its default state before warnings are
         * applied. More than one warning can be shown, and the last call decides the text. For
         * example, with an expired card and flags saying a recharge is required but auto-recharge
         * is off, the expired text is replaced by the reload-amount text.
         */
        fun bind(wallet: Wallet, context: Context, checked: Boolean) {
            this.wallet = wallet
            warning = null
            binding.balance.visibility = View.VISIBLE
            binding.walletUpdateButton.visibility = View.INVISIBLE
            binding.errorInWallet.visibility = View.INVISIBLE

            binding.walletName.text = this.wallet.offer.name
            binding.balance.text =
                context.resources.getString(R.string.wallet_balance, formatRoundedAmount(wallet.balance, wallet.offer.currency, context))
            if (wallet.card?.isExpired() == true) {
                showWarning(FundingWarning.EXPIRED_FUNDING_SOURCE)
            }

            flags?.let {
                if (it.getOrNull(
                        WalletFlagsOrder.RECHARGE_REQUIRED.ordinal
                    ) == true &&
                    it.getOrNull(
                        WalletFlagsOrder.AUTO_RECHARGE_ENABLED.ordinal
                    ) != true
                ) {
                    showWarning(FundingWarning.UNSELECTED_RELOAD_AMOUNT)
                } else if (it.getOrNull(
                        WalletFlagsOrder.HAS_FUNDING_SOURCE.ordinal
                    ) == false && wallet.card == null
                ) {
                    showWarning(FundingWarning.UNSELECTED_FUNDING_SOURCE)
                }
            }

            binding.walletCheckMarkImage.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Hides the balance, shows the update button and error text, and keeps the warning so that
         * clicks can report it.
         */
        private fun showWarning(newWarning: FundingWarning) {
            warning = newWarning
            binding.balance.visibility = View.GONE
            binding.walletUpdateButton.visibility = View.VISIBLE
            binding.errorInWallet.visibility = View.VISIBLE

            binding.errorInWallet.text = when (newWarning) {
                FundingWarning.EXPIRED_FUNDING_SOURCE ->
                    binding.root.resources.getString(R.string.funding_source_expired)
                FundingWarning.UNSELECTED_FUNDING_SOURCE ->
                    binding.root.resources.getString(R.string.no_funding_source)
                FundingWarning.UNSELECTED_RELOAD_AMOUNT ->
                    binding.root.resources.getString(R.string.select_reload_amount)
            }
        }

        /**
         * When a warning is set, the event carries it in DisplayItem.error, so the receiver can
         * tell a wallet that needs attention from a plain selection. This holder and the card,
         * PayPal and Google Pay holders send the same event for a row tap and an update tap.
         */
        private fun onItemClick(holder: WalletViewHolder, adapter: PaymentMethodAdapter, view: View) {
            holder.warning?.let {
                adapter.subject.onNext(DisplayItem(ItemType.WALLET, holder.wallet, holder.warning))
            } ?: adapter.subject.onNext(DisplayItem(ItemType.WALLET, holder.wallet))
        }

        private fun onUpdateClick(holder: WalletViewHolder, adapter: PaymentMethodAdapter, view: View) {
            holder.warning?.let {
                adapter.subject.onNext(DisplayItem(ItemType.WALLET, holder.wallet, holder.warning))
            } ?: adapter.subject.onNext(DisplayItem(ItemType.WALLET, holder.wallet))
        }
    }

    inner class CardViewHolder(private var binding: PaymentListRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onItemClick(this, this@PaymentMethodAdapter, it) }
            binding.updateButton.setOnClickListener { onUpdateClick(this, this@PaymentMethodAdapter, it) }
        }

        /**
         * Set only in bind, so a tap before the first bind would throw when it reads this
         * property.
         */
        private lateinit var card: Card

        private fun onItemClick(holder:CardViewHolder, adapter: PaymentMethodAdapter, view: View) {
            adapter.subject.onNext(DisplayItem(ItemType.CARD, holder.card))
        }

        private fun onUpdateClick(holder: CardViewHolder, adapter: PaymentMethodAdapter, view: View) {
            adapter.subject.onNext(DisplayItem(ItemType.CARD, holder.card))
        }


        /**
         * A card with a bin is identified from that number, and one without it by cardTypeOf. Its
         * own name is used if it has one, otherwise the brand's display name. A Visa card with no
         * name and tail 1234 shows as the Visa display name followed by " - 1234".
         */
        fun bind(card: Card, context: Context, isAcceptedCard: Boolean, checked: Boolean) {
            val cardTypeResult : CardBrandInfo = card.bin?.let {
                it.cardTypeFromNumber()
            } ?: run {
                card.cardTypeOf()
            }

            val name = card.name ?: context.getString(cardTypeResult.displayName)
            val content = "$name - ${card.tail}"
            binding.cardName.text = content
            binding.cardImage.setImageDrawable(ContextCompat.getDrawable(context, cardTypeResult.icon))
            this.card = card

            // The expired marker and update button appear only for accepted cards. Rejected cards
            // are greyed at half alpha and their rows stop responding to taps.
            if (isAcceptedCard) {
                binding.cardImage.clearFilters()
                binding.cardName.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                binding.root.isClickable = true
                if (card.isExpired()) {
                    binding.expired.visibility = View.VISIBLE
                    binding.updateButton.visibility = View.VISIBLE
                } else {
                    binding.expired.visibility = View.GONE
                    binding.updateButton.visibility = View.GONE
                }
            }
            else {
                binding.root.isClickable = false
                binding.cardImage.applyGrayscaleAlpha(alpha = .5f)
                binding.cardName.setTextColor(ContextCompat.getColor(context, R.color.onPrimaryVariant))
                binding.expired.visibility = View.GONE
                binding.updateButton.visibility = View.GONE
            }

            binding.checkMarkImage.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        }
    }

    class TitleViewHolder(private var binding: HeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(title: String) {
            binding.headerText.text = title
        }
    }

    inner class PayPalViewHolder(private var binding: PaypalRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onItemClick(this@PaymentMethodAdapter, it) }
            binding.updateButton.setOnClickListener { onUpdateClick(this@PaymentMethodAdapter, it) }
        }

        private fun onItemClick(adapter: PaymentMethodAdapter, view: View) {
            adapter.subject.onNext(DisplayItem(ItemType.PAYPAL, null))
        }

        private fun onUpdateClick(adapter: PaymentMethodAdapter, view: View) {
            adapter.subject.onNext(DisplayItem(ItemType.PAYPAL, null))
        }

        fun bind (checked: Boolean) {
            binding.checkMarkImage.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        }
    }

    inner class GooglePayViewHolder(private var binding: GoogleRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { onItemClick(this@PaymentMethodAdapter, it) }
            binding.updateButton.setOnClickListener { onUpdateClick(this@PaymentMethodAdapter, it) }
        }

        private fun onItemClick(adapter: PaymentMethodAdapter, view: View) {
            adapter.subject.onNext(DisplayItem(ItemType.GOOGLEPAY, null))
        }

        private fun onUpdateClick(adapter: PaymentMethodAdapter, view: View) {
            adapter.subject.onNext(DisplayItem(ItemType.GOOGLEPAY, null))
        }

        fun bind(checked: Boolean) {
            // The title comes from a string resource on each bind instead of from the layout.
            binding.titleText.text = context.resources.getString(R.string.google_pay)
            binding.checkMarkImage.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        }
    }


    /**
     * Matching lowercases the card's type but not the accepted names. With accepted ["visa"], a
     * card of type "VISA" matches, while ["VISA"] would match nothing.
     */
    fun getAcceptedCards() : List<Card> {
        val accepted : MutableList<Card> = ArrayList()
        for (card in cards) {
            if (acceptedTypes?.contains(card.type.lowercase(Locale.getDefault())) == true) {
                accepted.add(card)
            }
        }
        return accepted
    }

    /**
     * Keeps the order of wallets, not the order of walletIds.
     */
    fun getMatchingWallets() : List<Wallet> {
        val matching : MutableList<Wallet> = ArrayList()
        for (wallet in wallets) {
            if (walletIds?.contains(wallet.id) == true) {
                matching.add(wallet)
            }
        }
        return matching
    }

    fun getContext() = context

    /**
     * With acceptedTypes ["visa"], cards of type "VISA" and "Amex" split into the Amex card here
     * and the VISA card in getAcceptedCards. When acceptedTypes is null this list and the accepted
     * list are both empty.
     */
    fun getRejectedCards() : List<Card> {
        return cards.filter { card ->
            acceptedTypes?.let { !it.contains(card.type.lowercase(Locale.getDefault())) } ?: false
        }
    }

    fun isGooglePayAccepted(): Boolean {
        // Compares against the lowercased enum name, so the accepted list must contain "googlepay"
        // for this to be true.
        return acceptedTypes?.contains(PaymentOption.PaymentMethodTypes.GOOGLEPAY.name.lowercase(Locale.getDefault())) == true
    }

    fun isPayPalAccepted(): Boolean {
        return acceptedTypes?.contains("paypal") == true
    }

    fun getFlags() = flags

    /**
     * Each of these rebuilds the whole list from every stored value, so it also picks up changes
     * made earlier by the setters that don't rebuild.
     */
    fun setCards(newCards: List<Card>) {
        cards = newCards
        rebuildItems()
    }

    fun setWallets(newWallets: MutableList<Wallet>) {
        wallets = newWallets
        rebuildItems()
    }

    fun setAcceptedTypes(newTypes: List<String>?) {
        acceptedTypes = newTypes
    }

    fun setFlags(newFlags: List<Boolean>?) {
        flags = newFlags
    }

    fun setPayPalEnabled(enabled: Boolean) {
        paypalEnabled = enabled
        rebuildItems()
    }

    fun setWalletIds(newIds: List<Long>?) {
        walletIds = newIds
    }

    fun setZone(newZone: Zone?) {
        zone = newZone
        // Redraws the current rows without building a new list.
        notifyDataSetChanged()
    }

    /**
     * Sections come in a fixed order: wallets, accepted cards, PayPal, Google Pay, then rejected
     * cards. Each section starts with a title row and is left out when it would be empty. Check
     * marks follow the constructor's selection, matching wallets and cards by id. The helper lists
     * are computed again for each loop, and each pass reads the current fields.
     */
    private fun rebuildItems() {
        val items : MutableList<DisplayItem> = ArrayList()

        if (getMatchingWallets().isNotEmpty()) {
            items.add(DisplayItem(ItemType.TITLE, context.resources.getString(R.string.my_wallets)))
            for (wallet in getMatchingWallets()) {
                val checked = selection is WalletSelection && (selection as WalletSelection).wallet.id == wallet.id
                items.add(DisplayItem(ItemType.WALLET, wallet, checked = checked))
            }
        }

        if (getAcceptedCards().isNotEmpty()) {
            items.add(DisplayItem(ItemType.TITLE, context.resources.getString(R.string.my_credit_cards)))
            for (card in getAcceptedCards()) {
                val checked = selection is CardPaymentItem && (selection as CardPaymentItem).card.id == card.id
                items.add(DisplayItem(ItemType.CARD, card, checked = checked))
            }
        }

        // PayPal must be both in the accepted types and turned on through setPayPalEnabled.
        if (isPayPalAccepted() && paypalEnabled) {
            val checked = selection is PayPalSelection
            items.add(DisplayItem(ItemType.TITLE, "PayPal"))
            items.add(DisplayItem(ItemType.PAYPAL, null, checked = checked))
        }

        if (isGooglePayAccepted()) {
            val checked = selection is GooglePaySelection
            items.add(DisplayItem(ItemType.TITLE, context.resources.getString(R.string.google_pay)))
            items.add(DisplayItem(ItemType.GOOGLEPAY, null, checked = checked))
        }

        // Rejected cards are always unchecked, even when one of them is the selection.
        if (getRejectedCards().isNotEmpty()) {
            items.add(DisplayItem(ItemType.TITLE, context.resources.getString(R.string.not_accepted)))
            for (card in getRejectedCards()) {
                items.add(DisplayItem(ItemType.CARD, card))
            }
        }

        submitList(items)
    }

    /**
     * Tells which problem a wallet row is showing. A wallet click passes it on in
     * DisplayItem.error.
     */
    enum class FundingWarning {
        UNSELECTED_FUNDING_SOURCE,
        UNSELECTED_RELOAD_AMOUNT,
        EXPIRED_FUNDING_SOURCE,
    }

    /**
     * Data is a String for TITLE rows, a Card or a Wallet for those rows, and null for PayPal and
     * Google Pay.
     */
    data class DisplayItem(var type: ItemType, val data: Any?, var error: Any? = null, val checked: Boolean = false) {
        enum class ItemType {
            WALLET, TITLE, CARD, PAYPAL, GOOGLEPAY
        }
    }

    companion object {
        /**
         * Both checks use data-class equality, so rows match only when type, data, error and
         * checked are all equal. A row whose check mark changes is therefore handled as removed
         * and inserted, not as updated in place.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<DisplayItem>() {
                override fun areItemsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
