package android.support.v4.app;

/** Alias of the support DialogFragment stand-in under the name the project calls it by. */
public class f extends DialogFragment {
}
