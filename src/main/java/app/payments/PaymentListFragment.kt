/*
 * Shows the user's saved cards, wallets, PayPal and Google Pay in one list and decides what a tap
 * does from the Bundle flags that create writes. In normal mode a tap opens a detail screen. In
 * edit-wallet mode the choice goes into an activity-scoped SharedEditWalletViewModel and the
 * screen pops. Manage-wallet mode also pushes the choice to the first wallet on the server before
 * popping. initPaymentClients injects the dependencies and observes the combined payment state,
 * and onAttach builds the adapter and recycler and binds any state already present; onAttach reads
 * viewModel, so injection has to happen first. Each later state change goes through
 * onPaymentStateChanged, which picks the error, content, empty or loading view.
 */
package app.payments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.PaymentSheetBuilder
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.passportparking.mobile.newhaven.R
import app.payment.PaymentMethodAdapter.DisplayItem
import app.payment.SelectedPaymentSharedViewModel
import fe.PaymentItem
import ge.CardPaymentItem
import ge.GooglePaySelection
import ge.PayPalSelection
import wallet.edit.SharedEditWalletViewModel
import io.parking.core.data.Status
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.wallet.Wallet
import io.parking.core.ui.widgets.EmptyViewRecyclerView
import io.parking.core.ui.widgets.StatusViews
import app.ui.binding.CompanionsListBinding as ViewPaymentListBinding
import app.di.Injector
import app.session.ui.addIfNotNull
import app.session.ui.setAppBarDraggable
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import app.navigation.FlowNavigator

open class PaymentListFragment constructor(
  args: Bundle
) : BasePaymentFragment(
  args
), StatusViews.RetryListener {

  /**
   * The companions view in this binding is the recycler's empty view and also shows the loading,
   * error and empty states.
   */
  private val paymentListBinding: ViewPaymentListBinding by viewBinding(ViewPaymentListBinding::bind)

  /**
   * Maps the lowercase type names in OFFER_PAYMENT_OPTIONS to localized labels, keeping their
   * order and dropping any other type. For example, ["credit_card", "googlepay", "paypal"] gives
   * the credit-card and PayPal labels. A missing argument gives an empty list.
   */
  private fun getPaymentOptionLabels(): List<String> {
    val paymentOptionStrings = args.getStringArrayList(OFFER_PAYMENT_OPTIONS)
    return paymentOptionStrings?.mapNotNull {
      when (it) {
        PaymentOption.PaymentMethodTypes.CREDIT_CARD.name.lowercase() -> {
          getStringOrEmpty(R.string.credit_card)
        }
        PaymentOption.PaymentMethodTypes.PAYPAL.name.lowercase() -> {
          getStringOrEmpty(R.string.paypal)
        }
        else -> null
      }
    }?.toList() ?: listOf()
  }

  // True when one request failed and none of the other two is still loading.
  private fun isAnyStatusError(
    cardsStatus: Status?,
    walletsStatus: Status?,
    userStatus: Status?
  ): Boolean =
    (cardsStatus == Status.ERROR && walletsStatus != Status.LOADING && userStatus != Status.LOADING) ||
        (walletsStatus == Status.ERROR && cardsStatus != Status.LOADING && userStatus != Status.LOADING) ||
        (userStatus == Status.ERROR && walletsStatus != Status.LOADING && cardsStatus != Status.LOADING)

  private lateinit var paymentSharedViewModel: SelectedPaymentSharedViewModel
  /**
   * viewModel, navigationHandler and viewModelFactory are never assigned in this class; they must
   * be set before initPaymentClients or onAttach touch them.
   */
  lateinit var viewModel: PaymentScreen
  lateinit var navigationHandler: FlowNavigator
  lateinit var adapter: PaymentMethodAdapter
  lateinit var viewModelFactory: ViewModelProvider.Factory
  lateinit var recyclerView: EmptyViewRecyclerView
  /**
   * Activity-scoped; its enabled flag acts as a one-shot reload request (see onCardListChanged).
   */
  private lateinit var cardListSharedViewModel: PaymentViewModel

  private lateinit var sharedEditWalletViewModel: SharedEditWalletViewModel

  init {
    retainViewMode = RetainViewMode.RETAIN_DETACH
  }

  /**
   * Matches the label against the same getStringOrEmpty strings that getPaymentOptionLabels
   * returns, so both sides must resolve the same resources. A label matching neither does nothing.
   */
  private fun onAddPaymentMethod(label: String) {
    if (label == getStringOrEmpty(R.string.credit_card)) {
      navigationHandler.pushSpaceSelection(
        router = router,
        isOverstay = true
      )
    } else if (label == getStringOrEmpty(R.string.paypal)) {
      navigationHandler.pushAddPaypal(
        router = router,
        isAddingCard = true,
        passCheckVisible = false,
        passMasked = false,
        passLocked = false
      )
    }
  }

  /**
   * Kept as fields so the same observer instance is registered with the LiveData each time.
   */
  private val paymentStateObserver: Observer<PaymentScreen.PaymentScreenState> = Observer {
    onPaymentStateChanged(it)
  }

  private val cardListObserver: Observer<Boolean> = Observer {
    onCardListChanged(it)
  }

  override val screenTag: String
    get() = "payments"

  override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
    inflater.inflate(
      R.layout.view_payment_list,
      container,
      false
    )

  /**
   * Used only on the error path. It binds partial data when cards and wallets both have at least
   * one entry, so a failed user request still leaves the lists visible. Otherwise it returns false
   * so the caller shows the error view. For example, cards=[c] and wallets=[] gives false and
   * nothing is bound.
   */
  private fun bindIfLoaded(
    cards: List<Card>?,
    wallets: List<Wallet>?,
    paypalId: String?,
    isGooglePayAvailable: Boolean
  ): Boolean {
    if (cards.isNullOrEmpty() || wallets.isNullOrEmpty()) {
      return false
    }
    bindContent(cards, wallets, paypalId, isGooglePayAvailable)
    return true
  }

  private fun showLoadError() {
    showErrorMessage(R.string.error_cards_list_load)
    paymentListBinding.companions.setState(StatusViews.State.ERROR)
    paymentListBinding.companions.setError(
      resources?.getString(R.string.payments),
      ContextCompat.getDrawable(activity as Context, R.drawable.cards)
    )
  }

  /**
   * Checks only the cards and wallets statuses. A user-load error is not seen here, so bindIfReady
   * catches a missing user through its null check instead.
   */
  private fun hasLoadError(): Boolean {
    val state = viewModel.paymentState.value
    val hasCardsError = state?.cards?.status == Status.ERROR
    if (hasCardsError) {
      return hasCardsError
    }
    val hasWalletsError = state?.wallets?.status == Status.ERROR
    if (hasWalletsError) {
      return hasWalletsError
    }
    return false
  }

  /**
   * Null lists become empty lists. paypalId must be numeric text, because toLong throws on
   * anything else.
   */
  private fun bindContent(
    cards: List<Card>?,
    wallets: List<Wallet>?,
    paypalId: String?,
    isGooglePayAvailable: Boolean
  ) {
    recyclerView.visibility = View.VISIBLE
    // In edit-wallet mode adapter.wallets is not assigned, so wallets are not offered as a funding
    // source for a wallet.
    if (!args.getBoolean(FROM_EDIT_WALLET)) {
      adapter.wallets = wallets ?: listOf()
    }

    adapter.cards = cards ?: listOf()
    adapter.paypalId = paypalId?.toLong()
    adapter.googlePayAvailable = isGooglePayAvailable
  }

  private fun setupViews(binding: ViewPaymentListBinding) {
    initAdapter()
    setupRecycler(binding)
  }

  /**
   * setEmptyView swaps the recycler for companions when the adapter is empty, and checkIfEmpty
   * applies that at once instead of waiting for the first data change. The refresh handler routes
   * the status view's retry to onRetryClicked.
   */
  private fun setupRecycler(binding: ViewPaymentListBinding) {
    recyclerView = binding.recycler
    recyclerView.layoutManager = LinearLayoutManager(
      activity
    )
    recyclerView.adapter = adapter
    recyclerView.setEmptyView(binding.companions)
    recyclerView.checkIfEmpty()
    binding.companions.setRefreshHandler(this)
  }

  private fun setupToolbar(toolbar: MaterialToolbar) {
    toolbar.inflateMenu(R.menu.menu_add_payment_method)
    toolbar.menu.findItem(R.id.action_add_payment_method).icon?.setTint(
      ContextCompat.getColor(activity as Context, R.color.colorAccent)
    )
    toolbar.setOnMenuItemClickListener { item ->
      onToolbarMenuItem(item)
    }
    toolbar.setNavigationOnClickListener {
      onNavigationClick(it)
    }
  }

  /**
   * With more than one offered label, a sheet lists them and the tapped index is mapped back
   * through builder.items. With one label, or none, it goes straight to that label and falls back
   * to credit card. For example, ["paypal"] opens the PayPal flow directly. Any other menu item
   * goes to super.onOptionsItemSelected.
   */
  private fun onToolbarMenuItem(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_add_payment_method) {
      val labels = getPaymentOptionLabels()
      return if (labels.size > 1) {
        val builder = PaymentSheetBuilder(activity as Context)
        builder.layoutRes = null
        builder.items = labels
        builder.itemCallback = { _, index ->
          onAddPaymentMethod(
            builder.items[index]
          )
        }
        builder.build().show()
        builder.build()
        true
      } else {
        val label = labels.firstOrNull() ?: getStringOrEmpty(R.string.credit_card)
        onAddPaymentMethod(label)
        true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * Both branches hide cards in the shared selection model before leaving. Coming from manage
   * wallet, the screen flags a pending selection and pops the router instead of calling
   * navigateBack.
   */
  private fun onNavigationClick(view: View) {
    val fromManageWallet = args.getBoolean(KEY_FROM_MANAGE_WALLET)
    if (fromManageWallet) {
      sharedEditWalletViewModel.paymentItem = sharedEditWalletViewModel.paymentItem
      sharedEditWalletViewModel.pendingSelection = true
      paymentSharedViewModel.setCardsVisible(false)
      popRouter()
    } else {
      paymentSharedViewModel.setCardsVisible(false)
      navigateBack()
    }
  }

  /**
   * Runs on attach. On a cards or wallets error, or when cards, wallets, user or the Google Pay
   * flag is still null, it reloads all three instead of binding. It never sets the companions
   * state itself; that comes from the state observer once the reload reports back.
   */
  private fun bindIfReady() {
    if (hasLoadError()) {
      onRetryClicked()
    } else {
      val state = viewModel.paymentState.value
      val cards = state?.cards?.data
      val wallets = state?.wallets?.data
      val user = state?.user?.data
      val isGooglePayAvailable = state?.googlePayAvailable
      if (cards == null || wallets == null || user == null || isGooglePayAvailable == null) {
        onRetryClicked()
      } else {
        bindContent(cards, wallets, user.paypalId, isGooglePayAvailable)
      }
    }
  }

  /**
   * Error branch: one request failed and none of the others is still loading, so it tries a
   * partial bind and otherwise shows the error view. Content branch: all three requests are
   * SUCCESS. Anything else shows loading. For example, cards ERROR with wallets LOADING counts as
   * loading, not error.
   */
  private fun onPaymentStateChanged(state: PaymentScreen.PaymentScreenState) {
    if (isAnyStatusError(
        state.cards?.status,
        state.wallets?.status,
        state.user?.status
      )
    ) {
      val cards = state.cards?.data
      val wallets = state.wallets?.data
      val paypalId = state.user?.data?.paypalId
      val isGooglePayAvailable = state.googlePayAvailable
      if (!bindIfLoaded(
          cards,
          wallets,
          paypalId,
          isGooglePayAvailable
        )
      ) {
        showLoadError()
      }
    } else if (state.cards?.status == Status.SUCCESS &&
      state.wallets?.status == Status.SUCCESS &&
      state.user?.status == Status.SUCCESS
    ) {
      bindContent(
        state.cards?.data,
        state.wallets?.data,
        state.user?.data?.paypalId,
        state.googlePayAvailable
      )
      // SUCCESS_LOAD is set first and then replaced by EMPTY when there are no cards, no wallets
      // and no PayPal id. Google Pay availability does not count toward being non-empty.
      paymentListBinding.companions.setState(StatusViews.State.SUCCESS_LOAD)
      if (adapter.cards.isEmpty() && adapter.wallets.isEmpty() && adapter.paypalId == null) {
        paymentListBinding.companions.setState(StatusViews.State.EMPTY)
      }
    } else {
      paymentListBinding.companions.setState(StatusViews.State.LOADING)
    }
  }

  /**
   * Sends the new funding item with the wallet's current autoRecharge and rechargeAmount, so only
   * the funding source changes. On success it forces a wallet refetch (getWallets(true)) and pops
   * once that refetch ends in either SUCCESS or ERROR. If cards were visible, it first switches
   * the shared model to wallets. An update error shows a server error and pops. A null paymentItem
   * does nothing, and each call adds fresh observers tied to this lifecycle.
   */
  private fun observeWalletAction(wallet: Wallet, paymentItem: PaymentItem?) {
    paymentItem?.let {
      viewModel.updateWallet(wallet.id, it, wallet.autoRecharge, wallet.rechargeAmount).let {
        it.observe(this) { resource ->
          when (resource.status) {
            Status.SUCCESS -> {
              viewModel.walletRepository.getWallets(true).also { w ->
                w.observe(this) { resource ->
                  when (resource.status) {
                    Status.SUCCESS,
                    Status.ERROR -> {
                      paymentSharedViewModel.cardsVisible.value?.let { cardsVisible ->
                        if (cardsVisible) {
                          paymentSharedViewModel.setWalletsVisible(true)
                          paymentSharedViewModel.setCardsVisible(false)
                        }
                      }
                      popRouter()
                    }
                    else -> Unit
                  }
                }
              }
            }
            Status.ERROR -> {
              showServerError()
              popRouter()
            }
            else -> Unit
          }
        }
      }
    }
  }

  /**
   * Only true triggers a reload. Writing false back consumes the request, so the observer then
   * fires with false and ignores it.
   */
  private fun onCardListChanged(refresh: Boolean?) {
    if (refresh == true) {
      onRetryClicked()
      cardListSharedViewModel.enabled.value = false
    }
  }

  /**
   * The adapter starts with the SELECTED_METHOD parcel as its selection. The tap subscription is
   * kept in subscriptions, and each tapped item is dispatched by type.
   */
  open fun initAdapter() {
    adapter = PaymentMethodAdapter(
      context = activity as Context,
      selection = args.getParcelable(SELECTED_METHOD)
    )
    subscriptions.addIfNotNull(
      adapter.observable.subscribe { item ->
        val state = viewModel.paymentState.value
        // Manage-wallet updates always target the first loaded wallet. If no wallets are loaded
        // this is null, so the choice is stored and flagged but nothing is sent and the screen
        // stays.
        val wallet = state?.wallets?.data?.let {
          it.firstOrNull()
        }
        when (item.type) {
          // Edit-wallet mode stores a CardPaymentItem. Onboarding sets both the selected method
          // and the selected card, then pops. Otherwise the tap opens card detail by id.
          DisplayItem.ItemType.CARD -> {
            if (args.getBoolean(FROM_EDIT_WALLET)) {
              sharedEditWalletViewModel.paymentItem = (
                CardPaymentItem(
                  item.data as Card
                )
              )
              sharedEditWalletViewModel.pendingSelection = true
              if (args.getBoolean(KEY_FROM_MANAGE_WALLET)) {
                wallet?.let {
                  observeWalletAction(it, sharedEditWalletViewModel.paymentItem)
                }
              } else {
                popRouter()
              }
            } else {
              if (args.getBoolean(SETUP_PROFILE_SCREEN_DURING_ONBOARDING)) {
                paymentSharedViewModel.setSelectedMethod(
                  CardPaymentItem(
                    item.data as Card
                  )
                )
                paymentSharedViewModel.setSelectedCard(item.data as Card)
                popRouter()
              } else {
                navigationHandler.pushCardDetail(
                  router = router,
                  cardId = (item.data as Card).id
                )
              }
            }
          }
          // A wallet tap opens wallet detail in every mode.
          DisplayItem.ItemType.WALLET ->
            navigationHandler.pushWalletDetail(
              router = router,
              walletId = (item.data as Wallet).id
            )
          // For PayPal items the adapter's data is expected to be the Long id; outside edit-wallet
          // mode the tap opens PayPal detail without any id.
          DisplayItem.ItemType.PAYPAL -> {
            if (args.getBoolean(FROM_EDIT_WALLET)) {
              val id = item.data as Long
              sharedEditWalletViewModel.paymentItem = PayPalSelection(id)
              sharedEditWalletViewModel.pendingSelection = true
              if (args.getBoolean(KEY_FROM_MANAGE_WALLET)) {
                wallet?.let {
                  observeWalletAction(it, sharedEditWalletViewModel.paymentItem)
                }
              } else {
                popRouter()
              }
            } else {
              navigationHandler.pushPaypalDetail(router)
            }
          }
          // Google Pay reacts only in edit-wallet mode, storing a selection with a fixed id
          // string; otherwise the tap is ignored.
          DisplayItem.ItemType.GOOGLEPAY -> {
            if (args.getBoolean(FROM_EDIT_WALLET)) {
              val id = "1"
              sharedEditWalletViewModel.paymentItem = GooglePaySelection(id)
              sharedEditWalletViewModel.pendingSelection = true
              if (args.getBoolean(KEY_FROM_MANAGE_WALLET)) {
                wallet?.let {
                  observeWalletAction(it, sharedEditWalletViewModel.paymentItem)
                }
              } else {
                popRouter()
              }
            }
          }
          else -> Unit
        }
      }
    )
  }

  /**
   * Reloads all three sources together; the results come back through paymentState into
   * onPaymentStateChanged.
   */
  override fun onRetryClicked() {
    viewModel.loadCards()
    viewModel.loadWallets()
    viewModel.loadUser()
  }

  /**
   * setupViews has to come before bindIfReady, because bindContent writes to the lateinit adapter
   * and recyclerView that it creates.
   */
  override fun onAttach(view: View) {
    super.onAttach(view)

    setupViews(paymentListBinding)
    bindIfReady()
    val toolbar = view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
    if (toolbar != null) {
      if (args.getBoolean(FROM_EDIT_WALLET)) {
        toolbar.title = activity?.getString(R.string.funding_source)
      } else {
        toolbar.title = activity?.getString(R.string.payment)
      }
    }

    // The edit-wallet model is activity-scoped, so a paymentItem stored by an earlier screen is
    // still here and gets flagged as pending again. The app bar can be dragged only if the adapter
    // already had items at attach time. A null activity throws.
    activity?.let {
      sharedEditWalletViewModel =
        ViewModelProvider(it as FragmentActivity).get(SharedEditWalletViewModel::class.java)
      if (args.getBoolean(FROM_EDIT_WALLET) ||
        args.getBoolean(SETUP_PROFILE_SCREEN_DURING_ONBOARDING)
      ) {
        sharedEditWalletViewModel.paymentItem?.let {
          sharedEditWalletViewModel.pendingSelection = true
        }
      }
      paymentListBinding.appBar.appBar.setAppBarDraggable(
        adapter.itemCount > 0
      )
      bindToolbar(paymentListBinding.appBar.toolbar, true)
    } ?: run {
      throw Exception("Invalid Activity")
    }
  }

  /**
   * Re-adds this screen's add-payment menu and its handlers after the base class clears the
   * toolbar.
   */
  override fun clearToolbarMenu(toolbar: MaterialToolbar) {
    super.clearToolbarMenu(toolbar)
    setupToolbar(toolbar)
  }

  /**
   * Injection has to run before paymentState is observed, since viewModel is lateinit. Both shared
   * models are taken from the activity so other screens see the same instances, and
   * paymentSharedViewModel is built through the injected factory.
   */
  override fun initPaymentClients() {
    super.initPaymentClients()
    Injector.inject(this)
    viewModel.paymentState.observe(this, paymentStateObserver)

    activity?.let {
      cardListSharedViewModel = ViewModelProvider(
        it as FragmentActivity
      ).get(PaymentViewModel::class.java)

      paymentSharedViewModel =
        ViewModelProvider(
          it,
          viewModelFactory
        ).get(SelectedPaymentSharedViewModel::class.java)

      cardListSharedViewModel.enabled.observe(this, cardListObserver)
    } ?: run {
      throw Exception("Invalid Activity")
    }

    // Google Pay is enabled only when the offered options include "googlepay"; a missing list
    // disables it.
    val googlePayToggleEnabled =
      args.getStringArrayList(OFFER_PAYMENT_OPTIONS)?.any {
        it == PaymentOption.PaymentMethodTypes.GOOGLEPAY.name.lowercase()
      } ?: false
    with(viewModel) {
      setGooglePayEnabled(googlePayToggleEnabled)
    }
  }

  companion object {
    private const val SETUP_PROFILE_SCREEN_DURING_ONBOARDING =
      "SETUP_PROFILE_SCREEN_DURING_ONBOARDING"
    private const val FROM_EDIT_WALLET: String = "FROM_EDIT_WALLET"
    private const val KEY_FROM_MANAGE_WALLET = "KEY_FROM_MANAGE_WALLET"
    private const val SELECTED_METHOD: String = "SELECTED_METHOD"
    private const val OFFER_PAYMENT_OPTIONS: String = "OFFER_PAYMENT_OPTIONS"

    /**
     * A null fromManageWallet leaves its key out, so getBoolean later reads false. Null
     * offerPaymentOptions also leaves its key out, which gives an empty label list (the menu then
     * defaults to credit card) and Google Pay off.
     */
    fun create(
      setupProfileScreen: Boolean = false,
      fromEditWallet: Boolean = false,
      fromManageWallet: Boolean? = false,
      selectedMethod: PaymentItem?,
      offerPaymentOptions: List<String>? = null
    ): PaymentListFragment {
      val arguments = Bundle()
      arguments.putBoolean(SETUP_PROFILE_SCREEN_DURING_ONBOARDING, setupProfileScreen)
      arguments.putBoolean(FROM_EDIT_WALLET, fromEditWallet)
      fromManageWallet?.let { arguments.putBoolean(KEY_FROM_MANAGE_WALLET, it) }
      arguments.putParcelable(SELECTED_METHOD, selectedMethod)
      offerPaymentOptions?.let {
        arguments.putStringArrayList(
          OFFER_PAYMENT_OPTIONS, ArrayList(it)
        )
      }
      return PaymentListFragment(arguments)
    }
  }
}
