/*
 * Holds the views of one song row in a RecyclerView list. bind fills the title, artist and
 * duration, and setSelected shows or hides the controls panel with an optional fade. setPlay and
 * togglePlay keep a play flag in step with the play or pause icon. The flag belongs to the holder
 * rather than to the song, so a recycled holder keeps the last value until setPlay is called
 * again.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.models.SongModel;
import com.video.mashupeditor.editor.utils.TimeUtils;

public class SongItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Alpha of the controls panel when it is fully shown; hidden means alpha 0.
     */
    public static final float ALPHA_FACTOR = .9f;
    public static final int ANIM_DURATION = 200;
    @BindView(R.id.ivSongThumbnail) public ImageView ivSongThumbnail;
    @BindView(R.id.tvMusicName) public TextView tvMusicName;
    @BindView(R.id.tvMusicGroup) public TextView tvMusicGroup;
    @BindView(R.id.tvTime) public TextView tvTime;
    @BindView(R.id.lSongControls) public RelativeLayout lSongControls;
    @BindView(R.id.btnPlay) public ImageButton btnPlay;

    /**
     * Holds the play state of this row only, as last set through setPlay.
     */
    private boolean played;

    public SongModel bindSong;

    public SongItemViewHolder(View itemView){
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setSelected(boolean selected, boolean animate){
        tvMusicName.setSelected(selected);
        tvMusicGroup.setSelected(selected);

        if(animate){
            lSongControls.setVisibility(View.VISIBLE);
            // The starting alpha is the opposite end of the fade, so selecting fades from 0 up to
            // 0.9 and deselecting fades from 0.9 down to 0.
            lSongControls.setAlpha(selected?0:ALPHA_FACTOR);

            lSongControls.animate().setListener(null).alpha(selected?ALPHA_FACTOR:0).setDuration(
                    ANIM_DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation){
                    // The panel is marked GONE only after the fade-out ends, so the fade stays
                    // visible while it runs.
                    lSongControls.setVisibility(selected?View.VISIBLE:View.GONE);
                }
            });
        }else{
            // A running fade is stopped first so that its end callback cannot later override the
            // visibility and alpha set here.
            lSongControls.animate().cancel();
            lSongControls.setVisibility(selected?View.VISIBLE:View.GONE);
            lSongControls.setAlpha(selected?ALPHA_FACTOR:0);
        }
    }

    public boolean togglePlay(){
        // Returns the new state, true meaning the pause icon is now shown.
        return setPlay(!played);
    }

    public boolean setPlay(boolean play){
        played=play;
        btnPlay.setImageResource(play?R.drawable.ic_pause_48dp:R.drawable.ic_play_arrow_48dp);
        return played;
    }

    public void bind(SongModel bindSong){
        this.bindSong=bindSong;
        tvMusicName.setText(bindSong.title);
        tvMusicGroup.setText(bindSong.artist);
        // Duration is read as seconds and passed on as milliseconds, so 185.5 becomes 185500 with
        // the pattern "m:ss".
        tvTime.setText(TimeUtils.getFormattedDate("m:ss",
                (int) (bindSong.duration * 1000.0F)));
    }
}
