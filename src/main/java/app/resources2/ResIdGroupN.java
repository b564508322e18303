/*
 * Exposes one compile-time int constant, resourceId, for other code to reference.
 */
package app.resources2;

public final class ResIdGroupN {
    public static final int resourceId = 2131165761;
}
