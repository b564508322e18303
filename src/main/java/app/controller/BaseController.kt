/*
 * Activity base that builds its dependency component from itself at construction and returns it
 * from injectorBuilder. onCreate then runs analytics, time sync, logger, id and support-library
 * setup in that order, reading injected fields.
 */
package app.controller

import com.helpshift.UnsupportedOSVersionException
import com.passportparking.mobile.newhaven.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject
import app.analytics.Analytics
import app.base.BaseActivity
import app.di.DaggerAppComponent
import app.injection.HasFragmentInjector
import logging.Logger
import app.support.TimeSource
import app.target.AndroidInjectorTarget
import app.tools.IdSetter
import app.tools.ViewTree
import m8.c_2

open class BaseController : BaseActivity(), HasFragmentInjector {
  @Inject lateinit var controllerInjector: DispatchingAndroidInjector<AndroidInjectorTarget>
  @Inject lateinit var idSetter: IdSetter
  @Inject lateinit var tree: ViewTree

  /**
   * Runtime class name, so each subclass logs under its own name.
   */
  private val logTag = javaClass.simpleName

  override fun androidInjector(): DispatchingAndroidInjector<AndroidInjectorTarget> {
    return controllerInjector
  }

  /**
   * Built once per instance during construction, passing this before subclass initializers have
   * run; every injectorBuilder call returns this same object.
   */
  private val injector = DaggerAppComponent
    .builder()
    .controller(this)
    .build()

  override fun injectorBuilder(): AndroidInjector<out BaseActivity> {
    return injector
  }

  fun initHelpshift() {
    val config: MutableMap<String, Any> = hashMapOf()

    try {
      c_2.b(
        this,
        getString(R.string.helpshiftAppId),
        getString(R.string.helpshiftDomain),
        config
      )
    } catch (e: UnsupportedOSVersionException) {
      Logger.error(e, logTag, "Invalid Helpshift credentials")
    }
  }

  override fun onCreate() {
    super.onCreate()
    Analytics.init(this)
    TimeSource.instance.startNtpSync(this)
    // tree and idSetter are lateinit, so reading them before injection throws
    // UninitializedPropertyAccessException.
    Logger.setViewTree(tree)
    idSetter.setup()
    initHelpshift()
  }

  companion object
}
