package controllers

/** The name app.ui.base.BaseController's screens stand on: an androidx Fragment. */
typealias Controller = androidx.fragment.app.Fragment
