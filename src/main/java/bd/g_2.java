package bd;

import dagger.internal.Preconditions;

/** The name the generated factories use for dagger.internal.Preconditions. */
public final class g_2 {
  private g_2() {
  }

  /** Preconditions.checkNotNullFromProvides: a provide method may not return null. */
  public static <T> T e(T reference) {
    return Preconditions.checkNotNullFromProvides(reference);
  }
}
