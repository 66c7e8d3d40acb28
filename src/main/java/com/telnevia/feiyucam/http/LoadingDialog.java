/*
 * Shows a blocking loading dialog that has no title and that neither outside touches nor cancel
 * can close. It is kept as one lazily created static fragment. show and dismiss swallow any
 * exception from the fragment machinery, so callers need not check state first. The back key is
 * consumed and routed to the same dismiss.
 */
package com.telnevia.feiyucam.http;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telnevia.feiyucam.R;

public class LoadingDialog extends DialogFragment {
    public static LoadingDialog instance;

    /**
     * Creation is unsynchronized, so the single instance holds only while callers run on one
     * thread. The same fragment is returned on every later call, including after it has been
     * dismissed.
     */
    public static LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Committing a show after the manager has saved its state throws an IllegalStateException.
        // That exception is dropped here and the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {}
    }

    @Override
    public void dismiss() {
        // A dismiss queued before the show transaction has run still removes the dialog. The
        // superclass ignores repeated calls, and an exception, such as one for a dialog that was
        // never shown, is swallowed.
        try {
            super.dismiss();
        } catch (Exception e) {}
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, and that
        // happens only after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // The back key still closes the dialog even though cancel is disabled, and returning true
        // stops the default handling. The listener sees both key down and key up, so dismiss can
        // run twice.
        getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        // The view is inflated with no parent, and the DialogFragment places it into its dialog.
        return inflater.inflate(R.layout.loading_dialog, null);
    }
}
