package bd;

/** The name the generated factories use for dagger.internal.Factory. */
public interface d_2<T> extends dagger.internal.Factory<T> {
}
