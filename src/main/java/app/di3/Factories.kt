/*
 * Creates a new FlowNavigator or AuthNavigator on every call.
 */
package app.di3

import app.auth.AuthNavigator
import app.navigation.FlowNavigator

class Factories {

	fun createPrimaryFactory(): FlowNavigator {
		return FlowNavigator()
	}

	fun createSecondaryFactory(): AuthNavigator {
		return AuthNavigator()
	}

}
