package X;

/** The owner of an inline web view, as given in its props. */
public interface WebCallbacks {
}
