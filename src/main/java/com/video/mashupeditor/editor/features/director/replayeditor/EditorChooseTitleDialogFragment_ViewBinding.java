/*
 * Binds the fragment's btnContinue and etInput fields from the dialog's inflated view, which is
 * passed as source. It routes Continue clicks, debounced, to onContinueAction and each text change
 * to onTextChanged. unbind nulls the fragment's fields and detaches both listeners, and it may run
 * only once.
 */
package com.video.mashupeditor.editor.features.director.replayeditor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class EditorChooseTitleDialogFragment_ViewBinding implements Unbinder {
  private EditorChooseTitleDialogFragment target;

  private View btnContinueView;
  private View etInputView;
  private TextWatcher etInputTextWatcher;

  @UiThread
  public EditorChooseTitleDialogFragment_ViewBinding(final EditorChooseTitleDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onContinueAction'");
    // castView throws if the found view is not a Button, and the description names the field in
    // the error.
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etInput, "field 'etInput' and method 'onTextChanged'");
    target.etInput = Utils.castView(view, R.id.etInput, "field 'etInput'", EditText.class);
    etInputView = view;
    // Only onTextChanged is forwarded; the other two callbacks are empty. The watcher is kept in a
    // field because removing it later needs the same instance.
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy allows the field to be cleared right after the guard while the fragment is
    // still used below.
    EditorChooseTitleDialogFragment target = this.target;
    // A second call fails instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields keeps the fragment from holding views after its view is destroyed.
    target.btnContinue = null;
    target.etInput = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    // The watcher is removed using the stored instance before the reference is dropped.
    etInputTextWatcher = null;
    etInputView = null;
  }
}
