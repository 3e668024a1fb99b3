/*
 * Keeps at most one "loading" ProgressDialog in a static field. show closes the previous dialog
 * before opening a new one, and dismiss closes it and clears the field.
 */
package com.taltelor.mvp.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的进度框，同一时间只显示一个
 */
public class LoadDialog {
    private static ProgressDialog mDialog;

    public static void show(Context context) {
        // Closing the old dialog first keeps two loading dialogs from stacking up.
        dismiss(context);
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("加载中...");
        mDialog.show();
    }

    public static void dismiss(Context context) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so the next show starts
        // fresh.
        mDialog = null;
    }
}
