/*
 * A bottom-anchored comment input dialog with the keyboard open. onCreateDialog builds the window
 * and keeps the progress bar in a field. The send button shows that bar and passes the typed text
 * to SendBackListener. The caller later hides the bar through hideProgressdialog and dismisses the
 * dialog.
 */
package com.miteren.xyt.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.miteren.xyt.R;

/**
 * Comment input shown at the bottom of the screen with the keyboard. The send button shows a
 * progress bar and hands the text to the listener; the listener hides the bar and dismisses.
 */
public class KeyMapDailog extends DialogFragment {

    private String hint;
    private SendBackListener sendBackListener;
    /**
     * Assigned only in onCreateDialog, so hideProgressdialog must not run before the dialog has
     * been created.
     */
    private View progressBar;

    public KeyMapDailog(String hint, SendBackListener sendBackListener) {
        this.hint = hint;
        this.sendBackListener = sendBackListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_key_map, null, false);
        dialog.setContentView(view);
        EditText etContent = view.findViewById(R.id.dialog_key_map_et_content);
        etContent.setHint(hint);
        progressBar = view.findViewById(R.id.dialog_key_map_pb);
        // Nothing checks the text, so an empty input is still passed on, with the progress bar
        // shown first.
        view.findViewById(R.id.dialog_key_map_tv_send).setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            sendBackListener.sendBack(etContent.getText().toString());
        });
        // The window gets a white background, sits at the bottom, spans the full width and wraps
        // its height. The keyboard is asked to show as soon as the dialog opens.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    public void hideProgressdialog() {
        // GONE rather than INVISIBLE, so the bar takes no space once it is hidden.
        progressBar.setVisibility(View.GONE);
    }

    public interface SendBackListener {
        void sendBack(String inputText);
    }
}
