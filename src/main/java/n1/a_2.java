package n1;

/** The project's name for androidx.viewbinding.ViewBinding. */
public interface a_2 extends androidx.viewbinding.ViewBinding {
}
