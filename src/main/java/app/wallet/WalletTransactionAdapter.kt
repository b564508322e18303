/*
 * RecyclerView adapter that lists wallet transactions grouped by month. getItemViewType marks an
 * item as a month lead when its month differs from the item before it. onCreateViewHolder uses
 * that view type to show or hide the date banner, and bind fills the banner, day, amount labels
 * and balance. Each date string is parsed with ZonedDateTime.parse, which throws on text that is
 * not in that format.
 */
package app.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.formatRoundedAmount
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.wallet.Wallet
import app.ui.binding.WalletTransactionItemBinding
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class WalletTransactionAdapter(
    val context: Context,
    val walletCurrency: String
) : RecyclerView.Adapter<WalletTransactionAdapter.TransactionViewHolder>() {

    /**
     * Replaced as a whole by setTransactions; notifyDataSetChanged redraws every row because no
     * diff is computed.
     */
    private var transactions: List<Wallet.Transaction> = ArrayList()

    fun setTransactions(value: List<Wallet.Transaction>) {
        transactions = value
        notifyDataSetChanged()
    }

    inner class TransactionViewHolder(val walletTransactionItemBinding: WalletTransactionItemBinding) :
        RecyclerView.ViewHolder(walletTransactionItemBinding.root) {

        fun bind(transaction: Wallet.Transaction) {
            val date = ZonedDateTime.parse(transaction.date)
            // Banner visibility is fixed per view type when the holder is created, and holders are
            // only reused within their own view type, so only lead rows get the abbreviated
            // month-and-year text.
            if (walletTransactionItemBinding.dateBanner.visibility == View.VISIBLE)
                walletTransactionItemBinding.dateBanner.text = date.format(DateTimeFormatter.ofPattern("MMM y"))
            walletTransactionItemBinding.transactionDayName.text = date.format(DateTimeFormatter.ofPattern("E"))
            walletTransactionItemBinding.transactionDayNumber.text = date.format(DateTimeFormatter.ofPattern("d"))
            // The currency comes from the adapter, so all rows are formatted in the wallet's
            // currency.
            val amount = formatRoundedAmount(
                transaction.amount,
                walletCurrency,
                context
            )
            // Exhaustive over the four types with no else branch, so a new type needs a branch
            // here and in the secondary label below.
            val value = when (transaction.type) {
                Wallet.Transaction.Type.DEBIT -> context.getString(R.string.wallet_transaction_charge, amount)
                Wallet.Transaction.Type.CREDIT -> context.getString(R.string.wallet_transaction_reload, amount)
                Wallet.Transaction.Type.ADJUSTMENT -> context.getString(R.string.wallet_transaction_adjust, amount)
                Wallet.Transaction.Type.REFUND -> context.getString(R.string.wallet_transaction_refund, amount)
            }
            walletTransactionItemBinding.typeLabel.text = value
            val valueSecondary = when (transaction.type) {
                Wallet.Transaction.Type.DEBIT -> context.getString(R.string.wallet_transaction_debit)
                Wallet.Transaction.Type.CREDIT -> context.getString(R.string.wallet_transaction_credit)
                Wallet.Transaction.Type.ADJUSTMENT -> context.getString(R.string.wallet_transaction_adjustment)
                Wallet.Transaction.Type.REFUND -> context.getString(R.string.wallet_transaction_refund_secondary)
            }
            walletTransactionItemBinding.typeLabelSecondary.text = valueSecondary

            // Shows the balance after this transaction, formatted the same way as the amount.
            walletTransactionItemBinding.balanceLabel.text = context.getString(R.string.wallet_balance,
                formatRoundedAmount(transaction.newBalance, walletCurrency, context))
        }
    }

    private enum class DateSection {
        DATE_LEAD, DATE_MEMBER
    }

    /**
     * Compares each item only with the one before it. Months Jan, Jan, Feb give lead, member,
     * lead. A month that reappears after a gap gets a second banner.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 || position >= 1 && !SameMonthComparator(
                transactions[position],
                transactions[position - 1]
            )
            ) DateSection.DATE_LEAD.ordinal
            else DateSection.DATE_MEMBER.ordinal
    }

    /**
     * Matches on both month and year, so March of two different years counts as different. Each
     * date keeps its own parsed offset.
     */
    private object SameMonthComparator : (Wallet.Transaction, Wallet.Transaction) -> Boolean {
        override fun invoke(obj1: Wallet.Transaction, obj2: Wallet.Transaction): Boolean {
            val obj1Date = ZonedDateTime.parse(obj1.date)
            val obj2Dates = ZonedDateTime.parse(obj2.date)
            return obj1Date.month == obj2Dates.month && obj1Date.year == obj2Dates.year
        }
    }

    override fun getItemCount() = transactions.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TransactionViewHolder {
        val holder = TransactionViewHolder(
            WalletTransactionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        // This is the only place banner visibility is set; bind never changes it.
        holder.walletTransactionItemBinding.dateBanner.visibility = when (viewType) {
            DateSection.DATE_LEAD.ordinal -> View.VISIBLE
            else -> View.GONE
        }
        return holder
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(transactions[position])
    }


}
