package viewbinding;

/** The project's name for androidx.viewbinding.ViewBinding. */
public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
