/*
 * Shows a grid of built-in songs grouped by genre, led by a genre of songs chosen for the style
 * passed in as an argument. Once the view is bound, onActivityCreated loads genres and songs from
 * Songs, rebuilds the "selection" genre for the style, and resolves each genre's song IDs into
 * SongModel lists. It then works out how many columns fit the screen and flattens the genres into
 * adapter rows. The host context must be a SongPicker; it is captured in onAttach and handed to
 * the adapter, which receives selection and playback events.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.data.Songs;
import com.video.mashupeditor.editor.models.ExpandableButtonModel;
import com.video.mashupeditor.editor.models.SongGenreModel;
import com.video.mashupeditor.editor.models.SongModel;
import com.video.mashupeditor.editor.utils.UiUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FeaturedSongPickerFragment extends Fragment
    implements SongPickerFragment {

  public static final String EXTRA_STYLE = "com.video.mashupeditor.extras.STYLE";

  private FeaturedSongPickerAdapter featuredSongPickerAdapter;
  /**
   * Set from the context in onAttach and passed to the adapter in setUpAdapter, so it relies on
   * onAttach running before onActivityCreated.
   */
  SongPicker songPicker;

  /**
   * Iteration follows the map's insertion order, which sets the order of genre headers in the
   * grid.
   */
  private LinkedHashMap<String, SongGenreModel> songGenres;
  private LinkedHashMap<String, SongModel> songs;
  private String style;
  /**
   * Number of columns that fit across the screen, and also the most songs shown per genre before
   * an expand button is added.
   */
  private int columnCount;

  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  public static FeaturedSongPickerFragment newInstance(String style) {
    FeaturedSongPickerFragment fragment = new FeaturedSongPickerFragment();
    Bundle args = new Bundle();
    args.putString(EXTRA_STYLE, style);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needs the arguments set by newInstance; without them getArguments() returns null and this
    // line fails.
    style = getArguments().getString(EXTRA_STYLE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    ViewGroup viewRoot = (ViewGroup) inflater.inflate(R.layout.fragment_local_song_picker,
        container, false);
    ButterKnife.bind(this, viewRoot);
    return viewRoot;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Order matters: genres need their song lists before getSongAdapterData runs, and setUpAdapter
    // reads columnCount.
    initSongGenres();
    setUpColumnCount();
    setUpAdapter();
  }

  private void initSongGenres() {
    songGenres = Songs.getSongGenres();
    songs = Songs.getSongs();

    initSelectionForAStyleSongs();

    for (SongGenreModel songGenre : songGenres.values()) {
      // Only genres with no list yet are filled. The selection genre's list was just cleared, so
      // it is rebuilt for the current style, while any genre that already has a list keeps it.
      if (songGenre.songsList == null) {
        songGenre.songsList = new ArrayList<>();
        for (String songID : songGenre.songIDs) {
          // An ID with no entry in songs adds null, because LinkedHashMap.get returns null for a
          // missing key.
          songGenre.songsList.add(songs.get(songID));
        }
      }
    }
  }

  private void initSelectionForAStyleSongs() {
    // Needs a genre keyed "selection" in the map; its ID, name, list and song IDs are overwritten
    // for this fragment's style.
    SongGenreModel selection = songGenres.get("selection");
    selection.unique_id = "selection";
    selection.songsList = null;
    selection.name = getResources().getString(R.string.song_picker_featured_selection);
    String[] songIds = Songs.getStylesToSongsMap().get(style);
    // A style with no mapping gets an empty ID array, so the selection genre shows only its
    // header.
    if (songIds == null) {
      songIds = new String[0];
    }
    if (songIds.length > 0) {
      Log.e("----Strr", songIds[0]);
    }
    selection.songIDs = songIds;
  }

  private void setUpColumnCount() {
    // The float division keeps the fraction until floor drops it: a 1080 px screen and 320 px
    // thumbnails give floor(3.375) = 3 columns.
    columnCount =
        (int) Math.floor((float) UiUtils.getScreenWidth(getActivity()) / getResources().getDimensionPixelSize(
            R.dimen.thumbnail_song_size));
  }

  private void setUpAdapter() {
    StaggeredGridLayoutManager layoutManager =
        new StaggeredGridLayoutManager(columnCount,
            StaggeredGridLayoutManager.VERTICAL);

    featuredSongPickerAdapter =
        new FeaturedSongPickerAdapter(getSongAdapterData(), songGenres,
            columnCount, songPicker);

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(featuredSongPickerAdapter);
    DefaultItemAnimator animator = new DefaultItemAnimator();
    animator.setSupportsChangeAnimations(false);
    recyclerView.setItemAnimator(animator);
  }

  /**
   * Each genre contributes its header, then up to columnCount songs, then an ExpandableButtonModel
   * tagged with the genre ID if songs were cut. With 3 columns, 5 songs give header, 3 songs and a
   * button, while 3 songs give header and 3 songs.
   */
  private ArrayList<Object> getSongAdapterData() {
    ArrayList<Object> data = new ArrayList<>();
    for (SongGenreModel songGenre : songGenres.values()) {
      data.add(songGenre);
      if (columnCount >= songGenre.songsList.size()) {
        data.addAll(songGenre.songsList);
      } else {
        data.addAll(songGenre.songsList.subList(0, columnCount));
        data.add(new ExpandableButtonModel(songGenre.unique_id));
      }
    }
    return data;
  }

  /**
   * The adapter exists only after onActivityCreated has run.
   */
  @Override public void deselectSong() {
    featuredSongPickerAdapter.deselectSong();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    songPicker = (SongPicker) context;
  }

  /**
   * Back presses are never consumed here.
   */
  @Override public boolean onBackPressed() {
    return false;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }
}
