/*
 * Drives a bottom sheet holding a quick-park list and several action buttons, reacting to LiveData
 * from a GatingViewModel shared at activity scope. onCreate fetches the shared view model,
 * onCreateView inflates the binding, and onViewCreated wires the BottomSheetBehavior, list
 * adapter, click listeners and observers. That order is required because the observers and
 * listeners rely on binding, behavior and quickParkAdapter already being set. Most clicks only
 * write flags back into the shared view model (setPending, setExpired, setValid), while history
 * clicks launch ControllerActivity. The quick-park flag comes from the arguments bundle that
 * newInstance creates.
 */
package activesession

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.noOp
import app.config.ResourceConfig
import app.session.ui.generateQrCode
import app.ui.base.BaseController
import app.ui.binding.NewSessionBottomSheetBinding
import app.util.PaymentSheetBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.reObserve
import io.parking.core.data.session.SessionRepository
import io.parking.core.data.user.GatedToken
import io.parking.core.data.usersettings.UserSettingsProvider
import io.parking.core.ui.activities.controller.ControllerActivity

class QuickParkFragment : BaseController() {

    /**
     * Assigned in onViewCreated from setupQuickParkList; onDestroyView reads it, so it must be set
     * before the view is destroyed.
     */
    lateinit var quickParkRV: RecyclerView
    private lateinit var quickParkAdapter: ActiveSessionAdapter
    /**
     * Set in onCreateView and read through requireBinding, which throws while it is null.
     */
    private var binding: NewSessionBottomSheetBinding? = null
    private lateinit var newSessionSharedViewModel: GatingViewModel
    lateinit var appConfig: ResourceConfig
    lateinit var sessionRepository: SessionRepository
    lateinit var settingsProvider: UserSettingsProvider
    lateinit var preferences: SharedPreferences
    lateinit var cardRepository: CardRepository
    /**
     * Assigned in onViewCreated; toggleSheetState and collapseIfExpanded read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var behavior: BottomSheetBehavior<*>

    /**
     * Registered on behavior in onViewCreated to restyle the divider and handle as the sheet
     * moves; slide offsets are ignored.
     */
    private val sheetStateCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // Collapsed hides the divider but keeps its layout space (invisible, not gone) and
            // restores the plain handle, while dragging shows the divider and the accented handle.
            // Expanded only ever shows quickParkView and nothing here hides it again. Settling,
            // hidden and other states leave the views unchanged.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        requireBinding().quickParkView.isVisible = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        requireBinding().sheetDivider.isInvisible = true
                        updateSheetHandle(false)
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        requireBinding().sheetDivider.isVisible = true
                        updateSheetHandle(true)
                    }
                    else -> noOp()
                }
            }
        }

    /**
     * Flips only between expanded and collapsed, so a tap while the sheet is dragging or settling
     * does nothing.
     */
    private fun toggleSheetState() {
        when (behavior.state) {
            BottomSheetBehavior.STATE_EXPANDED -> behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            BottomSheetBehavior.STATE_COLLAPSED -> behavior.state = BottomSheetBehavior.STATE_EXPANDED
            else -> Unit
        }
    }

    /**
     * Passes the activity as context and the quick-park flag from the arguments, then returns the
     * RecyclerView so the caller can keep it in quickParkRV. The cast throws if the fragment is
     * detached.
     */
    private fun setupQuickParkList(): RecyclerView {
        quickParkAdapter = ActiveSessionAdapter(
            activity as Context,
            isQuickParkEnabled(),
            false
        )

        return requireBinding().quickParkCarousels.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = quickParkAdapter
        }
    }

    /**
     * Shows the dialog only when the shared token holds a userToken and the fragment is attached;
     * otherwise the call does nothing.
     */
    private fun showQrCodeDialog() {
        val token: GatedToken? = newSessionSharedViewModel.token.value
        val userToken = token?.userToken
        val activity = activity

        if (userToken != null && activity != null) {
            val paymentSheetBuilder = PaymentSheetBuilder(activity).apply {
                setTitle(resources.getString(R.string.funding_source))
                setLayoutRes(R.layout.view_qr_code_alert)
                setCloseItemLayoutRes(R.layout.view_menu_item_centered)
                setCloseText(resources.getString(R.string.close))
                setBody(resources.getString(R.string.scan_qr_code))
                // The QR image is generated from userToken, with the fragment's root view passed
                // along.
                setImage(userToken.generateQrCode(view))
                // Dismissing the dialog marks the shared view model valid.
                setDismissCallback { newSessionSharedViewModel.setValid(true) }

            }

            paymentSheetBuilder.build().show().run {
                paymentSheetBuilder.build()
            }
        }
    }

    /**
     * true is used while dragging and false once collapsed.
     */
    private fun updateSheetHandle(accent: Boolean) {
        requireBinding().bottomSheetHandle.setBackgroundResource(
            if (accent) R.drawable.bottom_sheet_handle_accented else R.drawable.bottom_sheet_handle
        )
    }

    /**
     * The controller type travels in the "CONTROLLER_KEY" extra so ControllerActivity can pick the
     * history screen.
     */
    private fun openParkingHistory() {
        val intent = Intent(activity, ControllerActivity::class.java).putExtra(
            "CONTROLLER_KEY",
            ControllerActivity.Companion.ControllerType.PARKING_HISTORY_CONTROLLER
        )
        startActivity(intent)
    }

    /**
     * Called when the checking flag turns true; only a fully expanded sheet is collapsed, and
     * other states are left alone.
     */
    private fun collapseIfExpanded() {
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    //region Binding
    private fun requireBinding(): NewSessionBottomSheetBinding {
        // Throws NullPointerException if called before onCreateView.
        return binding!!
    }

    /**
     * Formats the message with the placeholder text, then covers the first occurrence of the
     * placeholder with a tinted icon span. For example, a 3-character placeholder found at index
     * 10 gets a span over 10..13. Any exception, such as a detached activity failing the cast,
     * yields empty text instead.
     */
    private fun buildEmptyStateText(): SpannableString {
        return try {
            val placeholderText = resources.getString(R.string.icon_placeholder_text)
            val message = resources.getString(R.string.quick_empty_state_message, placeholderText)
            SpannableString(message).apply {
                val iconDrawable: Drawable? =
                    ContextCompat.getDrawable(activity as AppCompatActivity, R.drawable.ic_save_session)
                if (iconDrawable != null) {
                    iconDrawable.setTint(
                        ContextCompat.getColor(
                            activity as Context,
                            R.color.quickEmptyStateMessage
                        )
                    )
                    // ImageSpan draws using the drawable's bounds, so without this the icon would
                    // have zero size.
                    iconDrawable.setBounds(
                        0,
                        0,
                        iconDrawable.intrinsicWidth,
                        iconDrawable.intrinsicHeight
                    )
                    val iconSpan = ImageSpan(iconDrawable, ImageSpan.ALIGN_BOTTOM)
                    // If the formatted message lacks the placeholder, indexOf returns -1, setSpan
                    // throws, and the catch returns empty text.
                    val iconStart = message.indexOf(placeholderText)
                    val iconEnd = iconStart + placeholderText.length
                    setSpan(
                        iconSpan,
                        iconStart,
                        iconEnd,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        } catch (ignored: Exception) {
            SpannableString("")
        }
    }

    /**
     * requireArguments throws if no arguments were set; newInstance always sets them, and a
     * missing key reads as false.
     */
    private fun isQuickParkEnabled(): Boolean = requireArguments().getBoolean(ARG_QUICK_PARK_ENABLED)
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the view model to the activity lets other fragments in the same activity share
        // one instance; an unattached fragment throws here.
        newSessionSharedViewModel = activity?.run {
            ViewModelProvider(this).get(GatingViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = NewSessionBottomSheetBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so the RecyclerView does not keep holding it after the view is
        // gone.
        quickParkRV.adapter = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With quick park disabled only bottomSheetLayout is hidden; behavior, listeners and
        // observers are still set up below.
        if (isQuickParkEnabled()) {
            requireBinding().bottomSheetLayout.isVisible = true
            requireBinding().buttonLayout.setBackgroundColor(ContextCompat.getColor(activity as Context, R.color.secondary))
        } else {
            requireBinding().bottomSheetLayout.isVisible = false
        }
        // Set up the peek height of the bottom sheet
        behavior = BottomSheetBehavior.from(requireBinding().newSessionContainer).apply {
            // 5% of the full physical display height, not the window height; for example, 2000 px
            // gives a peek of 100 px.
            peekHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.05).toInt()
            addBottomSheetCallback(sheetStateCallback)
        }

        // Setup the "Quick Park" list
        quickParkRV = setupQuickParkList()

        // Setup the "Set new session" button
        requireBinding().newSession.button?.setOnClickListener {
            onCreateSessionClicked(it)
        }

        // Setup the "Parking History" button (within the expanded sheet)
        requireBinding().sheetHistory.setOnClickListener {
            onHistoryClicked(it)
        }

        // Setup the "Parking History" button (within the empty state)
        requireBinding().emptyStateViewHistory.setOnClickListener {
            onHistoryIconClicked(it)
        }

        // Setup the "toggle sheet" button
        requireBinding().sheetBtn.setOnClickListener {
            onSheetToggleClicked(it)
        }

        // submitList followed by notifyDataSetChanged forces every row to rebind.
        newSessionSharedViewModel.countries.observe(viewLifecycleOwner, Observer {
            quickParkAdapter.submitList(it)
            quickParkAdapter.notifyDataSetChanged()
        })

        // true hides the sheet and shows the empty state, rebuilding its text on each emission;
        // false reverses this.
        newSessionSharedViewModel.busy.observe(viewLifecycleOwner, Observer {
            if (it) {
                requireBinding().sheet.isVisible = false
                requireBinding().emptyState.isVisible = true
                requireBinding().emptyStateMessage.text = buildEmptyStateText()
            } else {
                requireBinding().emptyState.isVisible = false
                requireBinding().sheet.isVisible = true
            }
        })

        newSessionSharedViewModel.checking.observe(viewLifecycleOwner, Observer {
            if (it) {
                collapseIfExpanded()
            }
        })

        // Drives the loading indicator on the new-session button.
        newSessionSharedViewModel.active.observe(viewLifecycleOwner, Observer {
            requireBinding().newSession.setLoading(it)
        })

        // Observe for setting up the button visibility/functionality
        newSessionSharedViewModel.combined().reObserve(viewLifecycleOwner, Observer {
            requireBinding().buttonWithIcon.card.isVisible = it.first == true
            if (it.first == true) {
                // Needs the auto-reload setting plus second == true and a non-null third. For
                // example, third == null falls through to the enable-gated-parking prompt even
                // when auto-reload is on.
                if (settingsProvider.autoReloadEnabled && (it.second == true) && it.third != null) {
                    // if auto reload is ENABLED - we display the QR Code modal
                    requireBinding().buttonWithIcon.icon.setImageResource(R.drawable.baseline_qr_code_24)
                    requireBinding().buttonWithIcon.icon.imageTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(resources, R.color.accent, null)
                    )
                    requireBinding().buttonWithIcon.text.text =
                        resources.getString(R.string.gated_lot)
                    requireBinding().buttonWithIcon.card.setOnClickListener {
                        showQrCodeDialog()
                    }
                } else {
                    // if auto reload is DISABLED - we display a call to action to enable auto reload
                    requireBinding().buttonWithIcon.icon.setImageResource(R.drawable.new_feature_status_tag)
                    // Clears the accent tint that the QR branch may have applied, so the tag
                    // drawable shows its own colors.
                    requireBinding().buttonWithIcon.icon.imageTintList = null
                    requireBinding().buttonWithIcon.text.text =
                        resources.getString(R.string.enable_gated_parking)
                    requireBinding().buttonWithIcon.card.setOnClickListener {
                        newSessionSharedViewModel.setExpired(true)
                    }
                }
            }
        })
    }

    /**
     * Only raises the pending flag in the shared view model; the view argument is unused.
     */
    private fun onCreateSessionClicked(view: View) {
        newSessionSharedViewModel.setPending(true)
    }


    private fun onHistoryClicked(view: View) {
        openParkingHistory()
    }

    private fun onSheetToggleClicked(view: View) = toggleSheetState()

    private fun onHistoryIconClicked(view: View) = openParkingHistory()
    //endregion

    companion object {

        // Storing the flag in arguments keeps it available when the fragment is recreated, since
        // isQuickParkEnabled reads it back from there.
        fun newInstance(quickParkEnabled: Boolean): QuickParkFragment =
            QuickParkFragment().apply {
                arguments = bundleOf(ARG_QUICK_PARK_ENABLED to quickParkEnabled)
            }

        private const val ARG_QUICK_PARK_ENABLED = "quickParkEnabled"
    }
}
