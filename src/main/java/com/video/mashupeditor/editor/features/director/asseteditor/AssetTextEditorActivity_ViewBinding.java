/*
 * Binds the text editor's layout to the activity: it looks up the edit field and the two radio
 * buttons by id, and it routes Done clicks to onDoneAction. unbind() clears those fields and
 * detaches the click listener, and it may be called only once.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class AssetTextEditorActivity_ViewBinding implements Unbinder {
  private AssetTextEditorActivity target;

  private View btnDoneView;

  @UiThread
  public AssetTextEditorActivity_ViewBinding(AssetTextEditorActivity target) {
    // Uses the decor view as the lookup root, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetTextEditorActivity_ViewBinding(final AssetTextEditorActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, naming the field in the message.
    target.etText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'etText'", EditText.class);
    target.rbCaption = Utils.findRequiredViewAsType(source, R.id.rbCaption, "field 'rbCaption'", RadioButton.class);
    target.rbTitle = Utils.findRequiredViewAsType(source, R.id.rbTitle, "field 'rbTitle'", RadioButton.class);
    // The Done button gets only a handler, no field; btnDoneView keeps it so unbind() can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onDoneAction'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetTextEditorActivity target = this.target;
    // Calling unbind() twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etText = null;
    target.rbCaption = null;
    target.rbTitle = null;

    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
