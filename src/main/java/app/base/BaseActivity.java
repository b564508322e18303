package app.base;

import android.app.Application;
import app.di.Injector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * The Application base, in the manner of dagger.android.DaggerApplication: the subclass gives the
 * injector built by its component, and the application injects itself once, in onCreate.
 */
public abstract class BaseActivity extends Application {

  public abstract AndroidInjector<? extends BaseActivity> injectorBuilder();

  /** The injector for the app's screens, filled by the injection in onCreate. */
  public abstract DispatchingAndroidInjector<?> androidInjector();

  @Override
  public void onCreate() {
    super.onCreate();
    injectIfNecessary();
  }

  private volatile boolean needToInject = true;

  @SuppressWarnings("unchecked")
  private void injectIfNecessary() {
    if (needToInject) {
      synchronized (this) {
        if (needToInject) {
          ((AndroidInjector<BaseActivity>) injectorBuilder()).inject(this);
          needToInject = false;
          Injector.INSTANCE.setComponent((AndroidInjector<Object>) androidInjector());
        }
      }
    }
  }
}
