package app.support

import app.ui.base.BaseController

/**
 * Hook the nearby-zones sheet container runs for every state but half-expanded; the keyboard stays as
 * it is and nothing else changes there.
 */
fun BaseController.onSheetNotHalfExpanded() = Unit
