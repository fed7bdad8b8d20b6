/*
 * Describes what a song picker screen offers: showing or hiding the search field, with or without
 * animation and optional background color ids, plus tracking the selected song and its playback.
 */
package com.video.mashupeditor.editor.features.songpicker;

import com.video.mashupeditor.editor.models.SongModel;

public interface SongPicker {

    void showSearchEditText(boolean animated);

    void showSearchEditText(boolean animated, int[] backgroundColorIds);

    void hideSearchEditText(boolean animated);

    void hideSearchEditText(boolean animated, int[] backgroundColorsId);

    void onSongSelected(SongModel newSelectedSong);

    void onPlaySong();

    void onStopSong();

    boolean isPlaying();

    SongModel getSongSelected();
}
