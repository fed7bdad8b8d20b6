/*
 * A dialog that asks for a project title and passes the trimmed text to the hosting activity,
 * which must implement Director. Pressing the keyboard's Done action and clicking Continue run the
 * same steps: set the title, hide the keyboard, dismiss. The button label reads continue or skip
 * depending on whether the field is empty, and skipping still submits the trimmed empty text. An
 * optional dismiss listener is forwarded on dismiss and dropped on detach.
 */
package com.video.mashupeditor.editor.features.director.replayeditor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.Director;

public class EditorChooseTitleDialogFragment extends DialogFragment {

    /**
     * Package-private so the generated binding class can assign it directly.
     */
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.btnContinue)
    Button btnContinue;

    private Unbinder unbinder;
    private Director director;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Arguments are set to an empty Bundle, and the transparent theme is applied before the dialog
     * is created.
     */
    public static EditorChooseTitleDialogFragment editorDialog() {
        EditorChooseTitleDialogFragment editorChooseTitleDialogFragment = new EditorChooseTitleDialogFragment();
        Bundle args = new Bundle();
        editorChooseTitleDialogFragment.setArguments(args);
        editorChooseTitleDialogFragment.setStyle(STYLE_NORMAL, R.style.AppThemeTransparentDialog);
        return editorChooseTitleDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_title, container, false);
        // The Unbinder is kept so the views can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Focusing the field makes it the target for the keyboard that onActivityCreated asks to
        // show.
        etInput.requestFocus();
        etInput.setOnEditorActionListener(new DoneOnEditorActionListener());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Show the keyboard when the dialog opens
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    class DoneOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action submits; returning false for others leaves them to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Whitespace-only input becomes an empty title after trim.
                director.setProjectTitle(etInput.getText().toString().trim());
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                closeKeyboard();
                dismiss();
                return true;
            }
            return false;
        }
    }

    @OnTextChanged(R.id.etInput)
    public void onTextChanged(CharSequence s) {
        // Checks the raw length, not the trimmed one, so a single space already switches the label
        // to continue.
        if (s.length() > 0) {
            btnContinue.setText(R.string.editor_dialog_choose_title_continue);
        } else {
            btnContinue.setText(R.string.editor_dialog_choose_title_skip);
        }
    }

    @OnClick(R.id.btnContinue)
    public void onContinueAction(final View view) {
        director.setProjectTitle(etInput.getText().toString().trim());
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        closeKeyboard();
        dismiss();
    }

    private void closeKeyboard() {
        // A focused view is needed for its window token; if nothing has focus, the keyboard is not
        // hidden here.
        View view = getDialog().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Director fails here with a ClassCastException.
        this.director = (Director) context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwarded after the fragment's own dismiss handling has run.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDetach() {
        // Dropping these references on detach keeps the fragment from holding the activity or the
        // listener.
        director = null;
        onDismissListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        // After unbinding, etInput and btnContinue are null, so no callback may touch them after
        // this point.
        unbinder.unbind();

        super.onDestroyView();
    }

    /**
     * Must be set before the dialog is dismissed to take effect, and it is cleared again in
     * onDetach.
     */
    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

}
