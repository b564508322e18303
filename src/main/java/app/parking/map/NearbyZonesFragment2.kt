/*
 * Hosts a bottom sheet that starts hidden and, once the view model's getFindParkingEnabled
 * callback runs, shows the nearby zones content inside it at half height. Sheet state flows both
 * ways. SheetCallback writes each new state into the view model's getMessageCode LiveData, and
 * stateObserver pushes values from that LiveData back into behavior. Equality checks on both sides
 * stop a change from bouncing back and forth. Peek height and hideability follow view model
 * LiveData registered in onCreate, while behavior itself is built in onViewCreated.
 */
package app.parking.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.navigation.FlowNavigator
import app.support.onSheetNotHalfExpanded
import app.ui.base.BaseController
import app.ui.binding.NearbyZonesSheetBinding
import javax.inject.Inject

class NearbyZonesFragment2 : BaseController() {

  /**
   * Assigned in onViewCreated from the sheet container; the apply helpers below read it, so they
   * rely on the view having been created.
   */
  lateinit var behavior: BottomSheetBehavior<*>
  private lateinit var nzBinding: NearbyZonesSheetBinding

  @Inject lateinit var mainNavigationEventHandler: FlowNavigator
  @Inject lateinit var findParkingViewModel: FindParkingSharedViewModel

  private inner class SheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
      // Keep the view model's sheet state in step with the sheet
      val current = findParkingViewModel.getMessageCode().value
      // Writing only on a change keeps the observer from being handed a state the sheet already
      // has.
      if (current == null || current != newState) {
        findParkingViewModel.getMessageCode().value = newState
      }
      // Only the half-expanded state hides the keyboard; every other state, hidden and expanded
      // included, goes to onSheetNotHalfExpanded.
      if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
        hideKeyboard()
      } else {
        onSheetNotHalfExpanded()
      }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
  }

  private val sheetCallback: SheetCallback = SheetCallback()

  private val stateObserver: Observer<Int> = Observer { applyState(it) }

  private val hideableObserver: Observer<Boolean> = Observer { hideable -> applyHideable(hideable) }

  private val peekHeightObserver = Observer<Int> { height -> applyPeekHeight(height) }

  private fun applyPeekHeight(height: Int) {
    behavior.peekHeight = height
  }

  private fun applyHideable(hideable: Boolean) {
    behavior.isHideable = hideable
  }

  /**
   * Null values are ignored, and a value equal to the current sheet state is not reassigned. This
   * ends the round trip: the sheet reports half-expanded, the view model stores it, the observer
   * sees the same value and stops.
   */
  private fun applyState(state: Int?) {
    if (state == null) {
      return
    }

    val cur: Int = behavior.state
    if (state != cur) {
      behavior.state = state
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    findParkingViewModel.getMessageCode().observe(this, stateObserver)
    findParkingViewModel.getVisibleCount().observe(this, peekHeightObserver)
    findParkingViewModel.getFiltering().observe(this, hideableObserver)
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    nzBinding = NearbyZonesSheetBinding.inflate(inflater, container, false)
    return nzBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    findParkingViewModel.setScreenState(
        FindParkingSharedViewModel.ScreenState.NEARBY_ZONES_BOTTOM_SHEET_CONTAINER_VIEW_LOADED
    )

    behavior = BottomSheetBehavior.from(nzBinding.nearbyZonesBottomSheetContainer)
    behavior.apply {
      isHideable = true
      skipCollapsed = false
      // The half-expanded height is this ratio of the parent's height, e.g. 0.385 × 2000 px = 770
      // px.
      halfExpandedRatio = 0.385f
      // isHideable must already be true for the hidden state to be accepted; the sheet stays
      // hidden until the enabled callback below raises it.
      state = BottomSheetBehavior.STATE_HIDDEN
      addBottomSheetCallback(sheetCallback)
    }

    // The child content is placed into the sheet before the state change, so the sheet opens with
    // its content already attached.
    findParkingViewModel.getFindParkingEnabled {
      mainNavigationEventHandler.showNearbyZonesFragment(
          childFragmentManager, nzBinding.nearbyZonesBottomSheetContent
      )
      behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }
  }
  companion object {}

}
