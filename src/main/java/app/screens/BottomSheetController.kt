/*
 * Hosts a stack of screens inside a draggable bottom sheet that closes itself when hidden.
 * `create` stores the root screen, callbacks and transitions, then puts the sheet on the parent
 * router. `onViewCreated` opens the sheet expanded and sets up a child router whose root is the
 * stored screen. It also turns the root screen's toolbar navigation into a close button. Back
 * presses, the close button, and a pop that empties the child stack all go through `dismiss`,
 * which hides the sheet. The hidden-state callback then pops this controller and runs `onDismiss`.
 */
package app.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.ui.base.BasePaymentFragment
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.passportparking.mobile.newhaven.R
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler

class BottomSheetController : BasePaymentFragment() {
  override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
    inflater.inflate(R.layout.view_bottomsheet, container, false)

  override fun onViewCreated(view: View) {
    super.onViewCreated(view)
    val bottomSheetContent = view.findViewById<RelativeLayout>(R.id.bottomSheetContent)
    // `behavior` is assigned here, before the child router and close button are set up, because
    // their listeners call `dismiss`, which reads `behavior`.
    behavior = BottomSheetBehavior.from(view.findViewById(R.id.bottomSheetContainer))

    behavior.apply {
      isHideable = true
      peekHeight = peekHeight
    }

    behavior.addBottomSheetCallback(object : BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        sheetCallback?.onSlide(view, slideOffset)
      }

      override fun onStateChanged(bottomSheet: View, newState: Int) {
        sheetCallback?.onStateChanged(bottomSheet, newState)

        // once hidden, remove this controller first, then notify the dismiss callback
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
          router.popController(this@BottomSheetController)
          onDismiss?.invoke()
        }
      }
    })

    // The sheet opens fully expanded.
    behavior.state = BottomSheetBehavior.STATE_EXPANDED

    setupChildRouter(bottomSheetContent)
    setupCloseButton()
  }

  fun getScreenName() = screenTag

  private var startState: Int = 0
  private var onDismiss: (() -> Unit)? = null
  private var rootController: BasePaymentFragment? = null
  lateinit var behavior: BottomSheetBehavior<*>
  private lateinit var childRouter: Router
  /**
   * Must be assigned before the view is created, because `setupChildRouter` reads it; `create`
   * sets it.
   */
  lateinit var popTransition: ControllerChangeHandler
  var sheetCallback: BottomSheetCallback? = null
  /**
   * Set once the sheet has been told to hide, so repeated `dismiss` calls do not re-trigger
   * hiding.
   */
  private var dismissing = false
  override val screenTag = "bottomsheet"

  private fun setupChildRouter(container: ViewGroup) {
    childRouter = getChildRouter(container)

    childRouter.addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {
      override fun onChangeStarted(
        from: Controller?,
        to: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
      ) {
        // A pop that leaves the child stack empty closes the whole sheet. Only possible because
        // `setPopsLastView(true)` lets the last screen be popped.
        if (!isPush && childRouter.backstack.isEmpty()) {
          dismiss()
        }
      }

      override fun onChangeCompleted(
        from: Controller?,
        to: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
      ) = Unit
    })

    childRouter.setPopsLastView(true)
    // The root is set only when the child router has none, so setting up a recreated view does not
    // add the same screen again.
    rootController?.takeIf { !childRouter.hasRootController() }?.let {
      val tx = RouterTransaction.with(it)
        .popChangeHandler(popTransition)
      childRouter.setRoot(tx)
    }
  }

  /**
   * Only requests the hidden state. Popping this controller and calling `onDismiss` happen
   * afterwards, in the `STATE_HIDDEN` branch of the sheet callback.
   */
  fun dismiss() {
    if (dismissing) {
      return
    }
    behavior.state = BottomSheetBehavior.STATE_HIDDEN
    dismissing = true
  }

  override fun handleBack(): Boolean {
    return when {
      // With a child stack of 3, the child router pops its top screen. With a stack of 1, the
      // sheet is dismissed instead of popping the root screen. If the child router does not handle
      // the back press, the sheet is also dismissed, so this always returns true.
      childRouter.backstackSize != 1 && childRouter.handleBack() -> true
      else -> {
        dismiss()
        true
      }
    }
  }

  private fun setupCloseButton() {
    // The toolbar belongs to the root screen, so it is set up only after that screen attaches. It
    // then shows an accent-tinted close icon that dismisses the sheet.
    rootController?.addLifecycleListener(object : Controller.LifecycleListener() {
      override fun postAttach(controller: Controller, view: View) {
        super.postAttach(controller, view)
        rootController?.toolbar?.apply {
          navigationIcon = ContextCompat.getDrawable(activity!!, R.drawable.ic_close)?.apply {
            setTint(ContextCompat.getColor(activity!!, R.color.colorAccent))
          }
          navigationContentDescription =
            this@BottomSheetController.resources?.getString(R.string.content_description_close_button)
          setNavigationOnClickListener { dismiss() }
        }
      }
    })
  }

  companion object {
    fun create(
      router: Router,
      rootController: BasePaymentFragment,
      startState: Int = 0,
      pushTransition: ControllerChangeHandler = VerticalChangeHandler(false),
      popTransition: ControllerChangeHandler = VerticalChangeHandler(),
      sheetCallback: BottomSheetCallback? = null,
      onDismiss: (() -> Unit)? = null,
      tag: String? = null
    ): BottomSheetController {
      val controller = BottomSheetController()
        .apply {
          this.startState = startState
          this.rootController = rootController
          this.onDismiss = onDismiss
          this.sheetCallback = sheetCallback
          this.popTransition = popTransition
        }

      val transaction = RouterTransaction.with(controller)
        .pushChangeHandler(pushTransition)
        .popChangeHandler(popTransition)
        .tag(tag)

      // An empty parent router gets the sheet as its root; otherwise the sheet is pushed on top of
      // the existing stack.
      if (router.backstackSize > 0) {
        router.pushController(transaction)
      } else {
        router.setRoot(transaction)
      }

      return controller
    }
  }
}
