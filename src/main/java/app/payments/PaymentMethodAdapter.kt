/*
 * RecyclerView adapter that lists payment methods in sections, each under a header row: Google
 * Pay, then wallets, cards and PayPal. Setting any of the four data properties rebuilds the whole
 * list and submits it to the diffing base. The checked row is found by comparing the constructor's
 * selection against each item. A row's view type is its item type's ordinal, which ties holder
 * creation to binding. Row taps and update-button taps push a DisplayItem to subject.
 */
package app.payments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.payment.PaymentMethodAdapter.DisplayItem
import app.payment.PaymentMethodAdapter.DisplayItem.ItemType.CARD
import app.payment.PaymentMethodAdapter.DisplayItem.ItemType.GOOGLEPAY
import app.payment.PaymentMethodAdapter.DisplayItem.ItemType.PAYPAL
import app.payment.PaymentMethodAdapter.DisplayItem.ItemType.TITLE
import app.payment.PaymentMethodAdapter.DisplayItem.ItemType.WALLET
import app.payment.PaymentMethodAdapter.TitleViewHolder

import app.ui.base.DiffListAdapter

import app.ui.binding.GoogleRowBinding
import app.ui.binding.HeaderBinding
import app.ui.binding.PaymentListRowBinding
import app.ui.binding.PaypalRowBinding
import app.ui.binding.WalletRowBinding

import app.util.formatRoundedAmount

import fe.PaymentItem

import ge.CardPaymentItem
import ge.GooglePaySelection
import ge.PayPalSelection
import app.payment.selection.WalletSelection

import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.isExpired
import io.parking.core.data.wallet.Wallet

import com.passportparking.mobile.newhaven.R

class PaymentMethodAdapter(
  private val context: Context,
  private val selection: PaymentItem?
) : DiffListAdapter<DisplayItem, RecyclerView.ViewHolder>(diffCallback) {

  /**
   * Built from scratch on every call. With Google Pay available, two wallets, no cards and
   * paypalId 5, the list is TITLE, GOOGLEPAY, TITLE, WALLET, WALLET, TITLE, PAYPAL, seven rows in
   * all. Because selection is fixed at construction, the checked row changes only with a new
   * adapter.
   */
  private fun rebuildList() {
    val list: MutableList<DisplayItem> = mutableListOf()
    val isGooglePay = selection is GooglePaySelection

    if (googlePayAvailable) {
      list += DisplayItem(TITLE, context.resources.getString(R.string.google_pay))
      list += DisplayItem(GOOGLEPAY, "", checked = isGooglePay)
    }

    if (wallets.isNotEmpty()) {
      list += DisplayItem(TITLE, context.resources.getString(R.string.my_wallets))

      wallets.forEach { wallet: Wallet ->
        val isChecked = (selection is WalletSelection && selection.wallet.id == wallet.id)
        list += DisplayItem(WALLET, wallet, checked = isChecked)
      }
    }

    if (cards.isNotEmpty()) {
      list += DisplayItem(TITLE, context.resources.getString(R.string.my_credit_cards))

      cards.forEach { card: Card ->
        val isChecked = (selection is CardPaymentItem && selection.card.id == card.id)

        list += DisplayItem(CARD, card, checked = isChecked)
      }
    }

    // The PayPal section appears only for a non-null id, and its header is a literal string rather
    // than a resource.
    paypalId?.let { payPalId: Long ->
      val isChecked = (selection is PayPalSelection)
      list += DisplayItem(TITLE, "PayPal")
      list += DisplayItem(PAYPAL, payPalId, checked = isChecked)
    }

    submitList(list)
  }

  /**
   * Initializers set the backing fields directly, so nothing is submitted until a setter runs.
   * Assigning all four properties in turn submits four successive lists.
   */
  var paypalId: Long? = null
    set(value) {
      field = value
      rebuildList()
    }
  var googlePayAvailable = false
    set(value) {
      field = value
      rebuildList()
    }
  var cards: List<Card> = mutableListOf()
    set(value) {
      field = value
      rebuildList()
    }
  var wallets: List<Wallet> = mutableListOf()
    set(value) {
      field = value
      rebuildList()
    }

  /**
   * The same ordinal drives both onCreateViewHolder and onBindViewHolder, so the two stay paired
   * even if ItemType is reordered.
   */
  override fun getItemViewType(position: Int) = getItem(position).type.ordinal

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    getItem(position).run {
      when (getItemViewType(position)) {
        // Each cast expects data of the matching kind: a String for TITLE, then Wallet, Card and
        // Long, while GOOGLEPAY ignores its data.
        TITLE.ordinal -> (holder as TitleViewHolder).bind(data as String)
        WALLET.ordinal -> (holder as WalletViewHolder).bind(data as Wallet, context, checked)
        CARD.ordinal -> (holder as CardViewHolder).bind(data as Card, context, checked)
        PAYPAL.ordinal -> (holder as PayPalViewHolder).bind(data as Long, checked)
        GOOGLEPAY.ordinal -> (holder as GooglePayViewHolder).bind(checked)
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    // Any view type not matched above, WALLET included, gets a wallet row.
    return when (viewType) {
      TITLE.ordinal -> TitleViewHolder(HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
      CARD.ordinal -> CardViewHolder(
        PaymentListRowBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
      PAYPAL.ordinal -> PayPalViewHolder(
        PaypalRowBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
      GOOGLEPAY.ordinal -> GooglePayViewHolder(
        GoogleRowBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
      else -> WalletViewHolder(
        WalletRowBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
    }
  }

  companion object {
    /**
     * Both checks use full equality, so a row whose data or checked flag changed counts as a
     * removal plus an insertion, not an in-place update.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<DisplayItem>() {
      override fun areItemsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean = oldItem == newItem
      override fun areContentsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean = oldItem == newItem
    }
  }

  inner class CardViewHolder(private val binding: PaymentListRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Set on each bind, so a recycled holder's clicks report the card it currently shows.
     */
    private lateinit var card: Card

    init {
      binding.root.setOnClickListener { onCardClick() }
      binding.updateButton.setOnClickListener { onUpdateClick() }
    }

    private fun onCardClick() = subject.onNext(DisplayItem(CARD, card))
    /**
     * The update button emits the same item as a row tap, so receivers cannot tell the two apart.
     */
    private fun onUpdateClick() = subject.onNext(DisplayItem(CARD, card))

    fun bind(
      item: Card,
      context: Context,
      isChecked: Boolean
    ) {
      card = item
      binding.run {
        cardName.text = item.titleFor(context)
        cardImage.setImageDrawable(item.iconFor(context))
        expired.visibility = if (item.isExpired()) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the check mark's space, so checked and unchecked rows
        // line up.
        checkMarkImage.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
      }
    }
  }

  inner class WalletViewHolder(private val binding: WalletRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private lateinit var wallet: Wallet

    init {
      binding.root.setOnClickListener { onWalletClick() }
      binding.walletUpdateButton.setOnClickListener { onWalletUpdateClick() }
    }

    private fun onWalletClick() = subject.onNext(DisplayItem(WALLET, wallet))
    private fun onWalletUpdateClick() = subject.onNext(DisplayItem(WALLET, wallet))

    /**
     * The balance shows when the wallet has a PayPal id, a third party, or a card that is not
     * expired. Otherwise the update button and an error appear. With no card, no PayPal and no
     * third party the error reads no_funding_source. With only an expired card it reads
     * funding_source_expired.
     */
    private fun updateFundingStatus(
      card: Card?,
      hasPaypalId: Boolean,
      hasThirdParty: Boolean
    ) {
      // For a null card, card?.isExpired() is null, which is not false, so a missing card fails
      // this test.
      if (hasPaypalId || hasThirdParty || card?.isExpired() == false) {
        binding.run {
          balance.visibility = View.VISIBLE
          walletUpdateButton.visibility = View.GONE
          errorInWallet.visibility = View.GONE
        }
        return
      }
      binding.run {
        balance.visibility = View.GONE
        walletUpdateButton.visibility = View.VISIBLE
        errorInWallet.visibility = View.VISIBLE
        val expiredMessage =
          if (card == null) itemView.resources.getString(R.string.no_funding_source)
          else itemView.resources.getString(R.string.funding_source_expired)
        errorInWallet.text = expiredMessage
      }
    }

    fun bind(
      wallet: Wallet,
      context: Context,
      isChecked: Boolean
    ) {
      this.wallet = wallet

      binding.run {
        walletName.text = wallet.offer.name
        balance.text =
          context.resources.getString(
            R.string.wallet_balance,
            formatRoundedAmount(wallet.balance, wallet.offer.currency, context)
          )
        updateFundingStatus(wallet.card, wallet.paypal_id != null, wallet.thirdParty != null)
        walletCheckMarkImage.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
      }
    }
  }

  inner class PayPalViewHolder(private val binding: PaypalRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Holds 0 until the first bind supplies the real id.
     */
    private var paypalId: Long = 0

    init {
      binding.root.setOnClickListener { onPayPalClick() }
      binding.updateButton.setOnClickListener { onPayPalUpdateClick() }
    }

    private fun onPayPalClick() = subject.onNext(DisplayItem(PAYPAL, paypalId))
    private fun onPayPalUpdateClick() = subject.onNext(DisplayItem(PAYPAL, paypalId))

    fun bind(paypalId: Long, isChecked: Boolean) {
      this.paypalId = paypalId
      binding.checkMarkImage.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }
  }

  inner class GooglePayViewHolder(private val binding: GoogleRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
      binding.root.setOnClickListener { onGooglePayClick() }
      binding.updateButton.setOnClickListener { onGooglePayUpdateClick() }
    }

    /**
     * Google Pay items carry an empty string as their data.
     */
    private fun onGooglePayClick() = subject.onNext(DisplayItem(GOOGLEPAY, ""))
    private fun onGooglePayUpdateClick() = subject.onNext(DisplayItem(GOOGLEPAY, ""))

    fun bind(isChecked: Boolean) {
      binding.checkMarkImage.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }
  }

}
