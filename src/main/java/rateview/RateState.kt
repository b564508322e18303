package rateview

import model.RateModel

/** What RatePickerView shows: the rate, and the increment to start at (null: the first). */
class RateState(val rate: RateModel, val selectedIndex: Int?)
