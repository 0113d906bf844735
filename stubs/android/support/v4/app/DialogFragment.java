package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Stand-in for the support DialogFragment: shown without a container, its view goes into a real
 * dialog, dismissed with it. f_3 is the dialog, as the project reads it.
 */
public class DialogFragment extends Fragment {
    public Dialog f_3;

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        f_3 = getDialog();
        return inflater;
    }

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void a(l manager, String tag) {
        show(manager, tag);
    }

    /** The project's name for setCancelable(false), called before show on the dialogs that confirm. */
    public void g() {
        setCancelable(false);
    }

    public void f() {
        dismiss();
    }

    public void a(boolean allowStateLoss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
