package com.pelbeza.mcafeetechmaster.core.eventhandler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectionErrorEvent;
import com.mivilin.rescuesdk.api.session.event.GeneralErrorEvent;
import com.mivilin.rescuesdkresources.StringResolver;

/** Shows each session error's text in a dialog. */
public class ErrorEventHandler {
    private final FragmentManager fragmentManager;
    private final StringResolver stringResolver;

    public ErrorEventHandler(FragmentManager fragmentManager, StringResolver stringResolver) {
        this.fragmentManager = fragmentManager;
        this.stringResolver = stringResolver;
    }

    @Subscribe
    public void onError(ConnectionErrorEvent event) {
        String text = stringResolver.resolve(event);
        if (text == null) {
            // errors with no text of their own (API key, channel, company...) read as a general error
            text = stringResolver.resolve(new GeneralErrorEvent(event.getSession(), null));
        }
        if (text != null && !fragmentManager.isStateSaved()) {
            ErrorDialog.create(text).show(fragmentManager, ErrorDialog.TAG);
        }
    }

    /** The error dialog; its text is kept in the arguments, so it survives a restart. */
    public static class ErrorDialog extends DialogFragment {
        static final String TAG = "error";
        private static final String TEXT = "text";

        static ErrorDialog create(String text) {
            ErrorDialog dialog = new ErrorDialog();
            Bundle arguments = new Bundle();
            arguments.putString(TEXT, text);
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(getArguments().getString(TEXT))
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
