package android.support.v4.app;

/** Alias of the support Fragment stand-in under the name the project calls it by. */
public class g extends Fragment {
}
