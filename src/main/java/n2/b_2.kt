package n2

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.archlifecycle.LifecycleController

/**
 * The project's name for Conductor's LifecycleController (conductor-archlifecycle), with the short
 * names its screens call for Controller's accessors.
 */
abstract class b_2 : LifecycleController {
    constructor() : super()
    constructor(args: Bundle?) : super(args)

    /** getArgs */
    fun z(): Bundle = args
    /** getActivity */
    fun w(): Activity? = activity
    /** getResources */
    fun M(): Resources? = resources
    /** getRouter */
    fun N(): Router = router
    /** getView */
    fun P(): View? = view
    /** getTargetController */
    fun O(): Controller? = targetController
}
