package n1;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/** The project's name for androidx.viewbinding.ViewBindings; a is findChildViewById. */
public final class b_2 {
  private b_2() {
  }

  @Nullable
  public static <T extends View> T a(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
