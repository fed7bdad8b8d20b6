package com.video.mashupeditor.editor.features.songpicker;

/**
 * Page contract: clearing its selection and consuming back presses first.
 */
public interface SongPickerFragment {
    void deselectSong();
    boolean onBackPressed();
}
