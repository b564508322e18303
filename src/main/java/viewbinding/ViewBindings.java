/*
 * Static forwarder: findChildViewById passes straight to the androidx method, which returns null
 * when no descendant has that id.
 */
package viewbinding;

import android.view.View;

import androidx.annotation.Nullable;

/** The project's name for androidx.viewbinding.ViewBindings. */
public final class ViewBindings {
  private ViewBindings() {
  }

  @Nullable
  public static <T extends View> T findChildViewById(View rootView, int id) {
    return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
  }
}
