package pc

import com.mastercard.sonic.controller.SonicCompleteListener
import com.mastercard.sonic.controller.SonicPrepareListener

/** The project's name for Mastercard Sonic's prepare listener; a is onPrepared. */
interface b_2 : SonicPrepareListener {
    fun a(i: Int)
    override fun onPrepared(statusCode: Int) = a(statusCode)
}

/** The project's name for Mastercard Sonic's complete listener; a is onComplete. */
interface a_2 : SonicCompleteListener {
    fun a(i: Int)
    override fun onComplete(statusCode: Int) = a(statusCode)
}
