/*
 * Dialog fragment base that holds at most one progress dialog and lets subclasses dismiss and
 * release it.
 */
package com.jalnono.eccore.base;

import android.app.ProgressDialog;

public class BaseDialogFragment extends androidx.fragment.app.DialogFragment {

    private ProgressDialog progressDialog;

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
