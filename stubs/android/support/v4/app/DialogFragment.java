package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support DialogFragment: shown without a container, its view goes into a real
 * dialog, made before the view (f_3 is the dialog, as the project reads it), shown while the
 * fragment is started and dismissed with it.
 */
public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public Dialog f_3;
    private boolean cancelable = true;
    private boolean dismissed;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    public Dialog getDialog() {
        return f_3;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (f_3 != null) {
            f_3.setCancelable(cancelable);
        }
    }

    public void show(FragmentManager manager, String tag) {
        a(manager, tag);
    }

    public void dismiss() {
        f();
    }

    private void dismissInternal() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (f_3 != null) {
            f_3.dismiss();
        }
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    View performCreateView(LayoutInflater inflater, ViewGroup container) {
        if (container == null) {
            f_3 = onCreateDialog(null);
            f_3.setCancelable(cancelable);
            f_3.setOnCancelListener(this);
            f_3.setOnDismissListener(this);
        }
        return super.performCreateView(inflater, container);
    }

    /** The view goes into the dialog. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (f_3 != null && view != null) {
            f_3.setContentView(view);
        }
    }

    @Override
    void performStart() {
        super.performStart();
        if (f_3 != null) {
            f_3.show();
        }
    }

    @Override
    void performStop() {
        if (f_3 != null) {
            f_3.hide();
        }
        super.performStop();
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (f_3 != null) {
            dismissed = true;
            f_3.dismiss();
            f_3 = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        a(true);
    }

    /** The project's name for show. */
    public void a(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    /** The project's name for setCancelable(false), called before show on the dialogs that confirm. */
    public void g() {
        setCancelable(false);
    }

    /** The project's name for dismiss. */
    public void f() {
        a(false);
    }

    /** The project's name for the dismissal behind dismiss. */
    public void a(boolean allowStateLoss) {
        dismissInternal();
    }
}
