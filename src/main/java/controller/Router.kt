package controller

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction

/*
 * The activities' names for Conductor: Router, BackstackEntry (RouterTransaction) and RouterFactory
 * (Conductor.attachRouter); push and hasBackstack are imported from here.
 */
typealias Router = com.bluelinelabs.conductor.Router
typealias BackstackEntry = RouterTransaction

object RouterFactory {
    fun create(activity: Activity, container: ViewGroup, savedInstanceState: Bundle?): Router =
        Conductor.attachRouter(activity, container, savedInstanceState)
}

fun RouterTransaction.Companion.of(controller: Controller) = RouterTransaction.with(controller)

fun Router.push(entry: BackstackEntry) = pushController(entry)

fun Router.hasBackstack() = hasRootController()
