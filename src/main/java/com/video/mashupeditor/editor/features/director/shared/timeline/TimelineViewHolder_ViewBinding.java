/*
 * Connects each bound field of TimelineViewHolder to its view in the item layout by id, and clears
 * them on unbind. ButterKnife.bind in the holder's constructor finds this class by its name.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout ids and
 * the fields must stay in step.
 */
package com.video.mashupeditor.editor.features.director.shared.timeline;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class TimelineViewHolder_ViewBinding implements Unbinder {
  private TimelineViewHolder target;

  @UiThread public TimelineViewHolder_ViewBinding(TimelineViewHolder target, View source) {
    this.target = target;

    target.btnDrag = Utils.findRequiredViewAsType(source, R.id.btnDrag, "field 'btnDrag'", ImageButton.class);
    target.ivIsVideo = Utils.findRequiredViewAsType(source, R.id.ivIsVideo, "field 'ivIsVideo'", ImageView.class);
    target.ivPicThumbnail = Utils.findRequiredViewAsType(source, R.id.ivPicThumbnail, "field 'ivPicThumbnail'", ImageView.class);
    target.ivTextThumbnail = Utils.findRequiredViewAsType(source, R.id.ivTextThumbnail, "field 'ivTextThumbnail'", ImageView.class);
    target.lRoot = Utils.findRequiredViewAsType(source, R.id.lRoot, "field 'lRoot'", LinearLayout.class);
    target.tvItemText = Utils.findRequiredViewAsType(source, R.id.tvItemText, "field 'tvItemText'", TextView.class);
    // vBorder is declared as a plain View, so no type check is done.
    target.vBorder = Utils.findRequiredView(source, R.id.vBorder, "field 'vBorder'");
  }

  @CallSuper @Override public void unbind() {
    TimelineViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the target is dropped just below
    // before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDrag = null;
    target.ivIsVideo = null;
    target.ivPicThumbnail = null;
    target.ivTextThumbnail = null;
    target.lRoot = null;
    target.tvItemText = null;
    target.vBorder = null;
  }
}
