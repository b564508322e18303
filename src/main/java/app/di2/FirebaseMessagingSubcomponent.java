/*
 * Injects a FirebaseMessagingService through AndroidInjector; the nested Builder is the
 * AndroidInjector.Factory that creates such injectors.
 */
package app.di2;

import dagger.android.AndroidInjector;

import io.parking.core.ui.scenes.pager.notifications.FirebaseMessagingService;

public interface FirebaseMessagingSubcomponent extends AndroidInjector<FirebaseMessagingService> {
  interface Builder extends AndroidInjector.Factory<FirebaseMessagingService> {
  }
}
