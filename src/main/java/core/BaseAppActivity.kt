package core

/** The name the app's activities stand on: an AppCompatActivity. */
typealias BaseAppActivity = androidx.appcompat.app.AppCompatActivity
