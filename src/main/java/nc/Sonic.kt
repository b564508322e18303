package nc

import com.mastercard.sonic.controller.SonicEnvironment
import com.mastercard.sonic.controller.SonicType

/** The project's names for Mastercard Sonic's SonicType (k_2) and SonicEnvironment (f_2). */
typealias k_2 = SonicType
typealias f_2 = SonicEnvironment
