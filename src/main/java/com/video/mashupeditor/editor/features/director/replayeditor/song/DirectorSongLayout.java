/*
 * Shows the replay editor's song panel. It has two song slots with artwork and titles, a mute
 * toggle, and a button that opens the song picker. Song and volume state are read and written
 * through the Director that the hosting Context must implement, so construction throws outside
 * edit mode when the Context is not one. refreshSongUi and setupSongs fill the slots either from
 * the current style's two offline songs or with a picked song in the first slot. Taps on a slot or
 * the mute toggle push the change to the Director and fade the matching border views. The host
 * must forward activity results to handleActivityResult for a picked song to take effect.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.song;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.data.Songs;
import com.video.mashupeditor.editor.features.director.Director;
import com.video.mashupeditor.editor.features.songpicker.SongPickerActivity;
import com.video.mashupeditor.editor.managers.ReplaySongManager;
import com.video.mashupeditor.editor.models.SongModel;

public class DirectorSongLayout extends LinearLayout {

    /**
     * Request code passed to SongPickerActivity; handleActivityResult only acts on results that
     * carry it.
     */
    public static final int SONG_PICKER_REQUEST_CODE = 3024;
    /**
     * Mute toggle whose tag holds "on" or "off". That tag is the only record here of the mute
     * state, and onAudioOffAction, setVolumeOn and setVolumeOff all read it.
     */
    @BindView(R.id.btnVolume)
    ImageButton btnVolume;
    @BindView(R.id.ivFirstSongArt)
    ImageView ivFirstSongArt;
    @BindView(R.id.ivSecondSongArt)
    ImageView ivSecondSongArt;
    /**
     * Song slot containers. Each one's tag holds the SongModel last bound to it, and the click
     * handlers pass that model to the Director.
     */
    @BindView(R.id.lFirstSong)
    FrameLayout lFirstSong;
    @BindView(R.id.lSecondSong)
    FrameLayout lSecondSong;
    @BindView(R.id.tvFirstSongName)
    TextView tvFirstSongName;
    @BindView(R.id.tvSecondSongName)
    TextView tvSecondSongName;
    /**
     * Highlight borders: selectSongView fades in the chosen slot's border, and vBorderVolume is
     * shown while the sound is muted.
     */
    @BindView(R.id.vBorderFirstSong)
    View vBorderFirstSong;
    @BindView(R.id.vBorderSecondSong)
    View vBorderSecondSong;
    @BindView(R.id.vBorderVolume)
    View vBorderVolume;
    /**
     * Taken from the Context in attachEditor. It stays null only in edit mode, where setup skips
     * every use of it.
     */
    private Director director;

    public DirectorSongLayout(Context context) {
        super(context);
        init();
    }

    public DirectorSongLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DirectorSongLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DirectorSongLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife.bind can find the views, and
     * the Director must be attached before setup reads the song from it.
     */
    private void init() {
        setTag("Song");
        LayoutInflater.from(getContext()).inflate(R.layout.layout_director_song, this, true);
        ButterKnife.bind(this);
        attachEditor();
        setup();
    }

    private void attachEditor() {
        Context context = getContext();
        if (context instanceof Director) {
            director = (Director) context;
        } else if (!isInEditMode()) {
            throw new ClassCastException(context.toString() + "does not implement Director interface");
        }
    }

    private void setup() {
        if (!isInEditMode()) {
            refreshSongUi(director.getSong());
            tvFirstSongName.setSelected(true);
            tvSecondSongName.setSelected(true);
        }
    }

    public void refreshSongUi(SongModel song) {
        // Only a Director volume of exactly 0 counts as muted; any other value, such as 100 or
        // 0.5, shows the button as on.
        updateVolumeButton(director.getAudioAsset().volume == 0.0f ? "off" : "on");
        setupSongs(song);
    }

    /**
     * Update the mute state of the audio toggle button.
     *
     * @param state Mute state flag. 'on' or 'off'
     */
    private void updateVolumeButton(String state) {
        // Any string other than "on" is treated as "off". When on, the button is dimmed to half
        // alpha and the volume border fades out; when off, the button is opaque and the border
        // fades in.
        btnVolume.setTag(state.equals("on") ? "on" : "off");
        btnVolume.setAlpha(state.equals("on") ? 0.5f : 1);
        showWithFade(state.equals("off"), vBorderVolume);
    }

    /**
     * Bind the two song views for the current style and select the one matching the given song.
     *
     * @param song That was picked from the song list.
     */
    private void setupSongs(SongModel song) {
        // The style's offline songs at indexes 0 and 1 fill the slots. If the given song matches
        // either one by unique_id, that slot is highlighted. Otherwise the song replaces offline
        // song one in the first slot, which is highlighted, while offline song two stays in the
        // second slot.
        String style = director.getCurrentStyle().unique_id;
        SongModel offlineSongOne = Songs.getOfflineSongForAStyle(style, 0);
        SongModel offlineSongTwo = Songs.getOfflineSongForAStyle(style, 1);

        if (song.unique_id.equals(offlineSongOne.unique_id)) {
            bindFirstSong(offlineSongOne);
            bindSecondSong(offlineSongTwo);

            selectSongView(lFirstSong);
        } else if (song.unique_id.equals(offlineSongTwo.unique_id)) {
            bindFirstSong(offlineSongOne);
            bindSecondSong(offlineSongTwo);

            selectSongView(lSecondSong);
        } else {
            // User selected new song
            bindFirstSong(song);
            bindSecondSong(offlineSongTwo);

            selectSongView(lFirstSong);
        }
    }

    /**
     * Shows the given song's artwork and title in the first slot and stores the model in that
     * slot's tag.
     */
    public void bindFirstSong(SongModel song) {
        bindSongView(lFirstSong, ivFirstSongArt, tvFirstSongName, song);
    }

    /**
     * Update the second song view with the given song.
     */
    public void bindSecondSong(SongModel song) {
        bindSongView(lSecondSong, ivSecondSongArt, tvSecondSongName, song);
    }

    /**
     * Updates menu first song or second song
     */
    private void bindSongView(View view, ImageView imageView, TextView textView, SongModel song) {
        // Glide loads the artwork asynchronously from the URI that ReplaySongManager gives for the
        // song, so the image can appear after the title.
        Glide.with(getContext())
                .load(ReplaySongManager.getArtworkUri(song))
                .into(imageView);

        // Assign model in view tag
        view.setTag(song);

        textView.setText(song.title);
    }

    @OnClick(R.id.btnPickSong)
    public void onPickSongAction(View view) {
        // The cast requires the Context to be an Activity. The picker result comes back to that
        // Activity with SONG_PICKER_REQUEST_CODE, and the Activity must pass it to
        // handleActivityResult.
        SongPickerActivity.startActivityForResult(((Activity) getContext()),
                director.getCurrentStyle().unique_id, SONG_PICKER_REQUEST_CODE);
    }

    @OnClick(R.id.btnVolume)
    public void onAudioOffAction(View view) {
        // A missing tag counts as "on", so a tap before any state was set mutes.
        if (btnVolume.getTag() == null || btnVolume.getTag().toString().equals("on")) {
            setVolumeOff();
        } else {
            setVolumeOn();
        }
    }

    /**
     * Switch first song in menu
     */
    @OnClick(R.id.lFirstSong)
    public void onFirstSongAction(View view) {
        // Choosing a slot also unmutes, so the chosen song is heard.
        setVolumeOn();

        selectSongView(lFirstSong);

        // The slot's tag holds the SongModel set by bindSongView, so the Director receives
        // whichever song the slot currently shows.
        director.setSong((SongModel) view.getTag());
    }

    /**
     * Switch to second song in menu
     */
    @OnClick(R.id.lSecondSong)
    public void onSecondSongAction(View view) {
        setVolumeOn();
        selectSongView(lSecondSong);

        director.setSong((SongModel) view.getTag());
    }

    private void setVolumeOff() {
        // The tag check skips the Director call when already muted. Muting writes volume 0, which
        // refreshSongUi later reads back as off.
        if (!btnVolume.getTag().toString().equals("off")) {
            director.setSongVolume(0f);

            updateVolumeButton("off");
        }
    }

    private void setVolumeOn() {
        if (!btnVolume.getTag().toString().equals("on")) {
            // Unmuting writes volume 100 and updates the button only when the tag is not already
            // "on".
            director.setSongVolume(100f);

            updateVolumeButton("on");
        }
    }

    /**
     * Update the border background of the song list
     * based on if been clicked
     */
    private void selectSongView(View view) {
        // A call shows the border of the given slot and hides the other; any other view hides
        // both.
        showWithFade(view == lFirstSong, vBorderFirstSong);
        showWithFade(view == lSecondSong, vBorderSecondSong);
    }

    public void showWithFade(boolean show, View v) {
        // Acts when showing, or when hiding a view whose alpha is not 0. A show on a view already
        // at alpha 1 returns early so it does not flash from 0. Example: hide at alpha 1 fades
        // from 1 to 0 over 200 ms and then sets INVISIBLE; hide at alpha 0 does nothing.
        if (show || (v.getAlpha() != 0)) {
            if (show && v.getAlpha() == 1) {
                return;
            }

            v.setVisibility(VISIBLE);
            v.setAlpha(show ? 0 : 1);
            v.animate()
                    .setListener(null)
                    .alpha(show ? 1f : 0f)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            v.setVisibility(show ? VISIBLE : INVISIBLE);
                        }
                    });
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with this request code that carries a song extra is handled and
        // returns true; anything else returns false.
        if (resultCode == Activity.RESULT_OK && requestCode == SONG_PICKER_REQUEST_CODE) {
            SongModel songModel = data.getParcelableExtra(SongPickerActivity.EXTRA_SONG);
            if (songModel != null) {
                // The Director gets the song before setupSongs redraws the slots, and the volume
                // is then turned on, as with a slot tap.
                director.setSong(songModel);
                setupSongs(songModel);
                setVolumeOn();
                return true;
            }
        }
        return false;
    }
}
