/*
 * Fills the six public view fields of a SongItemViewHolder from a row's view tree and clears them
 * again in unbind. The constructor must run on the UI thread. No click listeners are bound here,
 * so unbind only nulls fields.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class SongItemViewHolder_ViewBinding implements Unbinder {
    private SongItemViewHolder target;

    @UiThread
    public SongItemViewHolder_ViewBinding(SongItemViewHolder target, View source){
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class, and
        // the quoted field description appears in the error.
        target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'",
                ImageButton.class);
        target.ivSongThumbnail = Utils.findRequiredViewAsType(source, R.id.ivSongThumbnail,
                "field 'ivSongThumbnail'", ImageView.class);
        target.lSongControls = Utils.findRequiredViewAsType(source, R.id.lSongControls,
                "field 'lSongControls'", RelativeLayout.class);
        target.tvMusicGroup = Utils.findRequiredViewAsType(source, R.id.tvMusicGroup,
                "field 'tvMusicGroup'", TextView.class);
        target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'",
                TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind(){
        SongItemViewHolder target = this.target;
        // A null target means the bindings were already released, so a second unbind throws
        // instead of silently succeeding.
        if(null == target){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before its fields are nulled, so that any repeated call fails at
        // the guard.
        this.target = null;

        target.btnPlay = null;
        target.ivSongThumbnail = null;
        target.lSongControls = null;
        target.tvMusicGroup = null;
        target.tvMusicName = null;
        target.tvTime = null;
    }
}
