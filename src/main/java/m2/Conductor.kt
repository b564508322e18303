package m2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction

/*
 * The project's names for Conductor 3.1.4 (com.bluelinelabs:conductor): e_2 Controller, k_2 Router,
 * l_2 RouterTransaction, c_2 Conductor; the extensions map the short member names the callers use
 * to the real ones (callers import them from m2).
 */
typealias e_2 = Controller
typealias k_2 = Router
typealias l_2 = RouterTransaction

object c_2 {
    /** Conductor.attachRouter */
    fun a(activity: Activity, container: ViewGroup, savedInstanceState: Bundle?): Router =
        Conductor.attachRouter(activity, container, savedInstanceState)
}

/** pushController */
fun Router.U(transaction: RouterTransaction) = pushController(transaction)
/** setRoot */
fun Router.g0(transaction: RouterTransaction) = setRoot(transaction)
/** replaceTopController */
fun Router.a0(transaction: RouterTransaction) = replaceTopController(transaction)
/** popCurrentController */
fun Router.O() = popCurrentController()
/** popController */
fun Router.N(controller: Controller) = popController(controller)
/** getBackstackSize */
fun Router.j() = backstackSize
/** getBackstack */
fun Router.i(): List<RouterTransaction> = backstack
/** handleBack */
fun Router.s() = handleBack()
/** A screen under the top one to go back to (more than one in the backstack); else the activity handles back. */
fun Router.u() = backstackSize > 1
/** onActivityResult */
fun Router.y(requestCode: Int, resultCode: Int, data: Intent?) = onActivityResult(requestCode, resultCode, data)

/** setTargetController */
fun Controller.O0(target: Controller?) = setTargetController(target)

/** RouterTransaction.Companion, as l_2.g */
val RouterTransaction.Companion.g: RouterTransaction.Companion get() = this
/** RouterTransaction.with */
fun RouterTransaction.Companion.a(controller: Controller) = RouterTransaction.with(controller)
/** pushChangeHandler */
fun RouterTransaction.h(handler: ControllerChangeHandler?) = pushChangeHandler(handler)
/** popChangeHandler */
fun RouterTransaction.f(handler: ControllerChangeHandler?) = popChangeHandler(handler)
/** tag */
fun RouterTransaction.k(tag: String?) = tag(tag)
/** controller */
fun RouterTransaction.g(): Controller = controller
