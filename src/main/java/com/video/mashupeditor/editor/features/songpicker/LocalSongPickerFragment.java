/*
 * Lists the device's music from the media store in a grid and owns the search toggle in the
 * options menu. Loader 0 queries music through MediaStoreUtils, optionally filtered by a search
 * string. Each finished cursor goes to the adapter, which closes the previous one, and restarting
 * the loader with new arguments re-runs the query. Search state lives in searchOpened and survives
 * recreation through the saved state. It drives both the menu icon and the host SongPicker's
 * search field, which is shown or hidden from the icon's screen position. The host context must
 * implement SongPicker.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatia.androidbridge.Timber;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;
import com.video.mashupeditor.editor.utils.MediaStoreUtils;
import com.video.mashupeditor.editor.utils.UiUtils;

public class LocalSongPickerFragment extends Fragment
    implements LoaderManager.LoaderCallbacks<Cursor>,
    SongPickerFragment {

  /**
   * True while the search field is open. The search icon and back flip it, and initSearchBar
   * restores it from saved state.
   */
  public boolean searchOpened;
  private static final long ANIM_SEARCH_DURATION = 200;
  private static final Interpolator DECELERATE_INTERPOLATOR =
      new DecelerateInterpolator();
  public static final String EXTRA_SEARCH_OPEN =
      "com.video.mashupeditor.extras.SEARCH_OPEN";
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.emptyState) EmptyStateLayout emptyState;

  private LocalSongPickerCursorAdapter localSongPickerCursorAdapter;
  private MenuItem searchAction;
  private SongPicker songPicker;

  public static LocalSongPickerFragment newInstance() {
    return new LocalSongPickerFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    ViewGroup viewRoot = (ViewGroup) inflater.inflate(R.layout.fragment_local_song_picker,
        container, false);
    ButterKnife.bind(this, viewRoot);

    // Without this, onCreateOptionsMenu is never called and the search icon is not added.
    setHasOptionsMenu(true);

    return viewRoot;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Started with null arguments, so the first query carries no search filter.
    getLoaderManager().initLoader(0, null, this);
    initSearchBar(savedInstanceState);
    setupAdapter();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean(EXTRA_SEARCH_OPEN, searchOpened);
    super.onSaveInstanceState(outState);
  }

  private void initSearchBar(Bundle savedInstanceState) {
    // Defaults to closed on first creation, when there is no saved state.
    searchOpened =
        savedInstanceState != null && savedInstanceState.getBoolean(
            EXTRA_SEARCH_OPEN);
  }

  private void setupAdapter() {
    // Screen width divided by thumbnail size, rounded down; for example 1080 px over 320 px gives
    // 3 columns.
    int columns =
        (int) Math.floor((float) UiUtils.getScreenWidth(getActivity()) / getResources().getDimensionPixelSize(
            R.dimen.thumbnail_song_size));
    GridLayoutManager layoutManager =
        new GridLayoutManager(getActivity(), columns, GridLayoutManager.VERTICAL, false);

    localSongPickerCursorAdapter = new LocalSongPickerCursorAdapter(songPicker);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(localSongPickerCursorAdapter);
    DefaultItemAnimator animator = new DefaultItemAnimator();
    animator.setSupportsChangeAnimations(false);
    recyclerView.setItemAnimator(animator);
  }

  /**
   * Re-runs the music query with new arguments, such as a search string under
   * SongPickerActivity.EXTRA_SEARCH. It does nothing while the fragment is not added to an
   * activity.
   */
  public void updateCursorLoader(Bundle args) {
    if (isAdded()) {
      getLoaderManager().restartLoader(0, args, this);
    }
  }

  @Override public boolean onBackPressed() {
    // An open search is closed and the press consumed; with search closed, the host handles back.
    if (!searchOpened) {
      return false;
    }

    toggleSearch(false, true);
    // searchOpened is true at this point, so the flip sets it to false, matching the close just
    // shown.
    searchOpened = !searchOpened;

    return true;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_song_picker, menu);
    searchAction = menu.findItem(R.id.search);
    searchAction.setActionView(R.layout.menu_search_action_view);
    searchAction.getActionView()
        .setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            onSearchActionClick(view);
          }
        });
    // The menu is built after possible recreation, so the icon and search field jump to the saved
    // state without animation.
    toggleSearch(searchOpened);
    super.onCreateOptionsMenu(menu, inflater);
  }

  public void onSearchActionClick(View view) {
    searchOpened = !searchOpened;
    toggleSearch(searchOpened, true);
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // When the page becomes visible with search open, the field is shown without animation. In
    // every other case it is hidden, provided a host is attached.
    if (isVisibleToUser && searchOpened) {
      songPicker.showSearchEditText(false);
    } else if (songPicker != null) {
      songPicker.hideSearchEditText(false);
    }
  }

  public void toggleSearch(boolean open) {
    toggleSearch(open, false);
  }

  /**
   * Uses searchAction, so it needs onCreateOptionsMenu to have run first.
   */
  public void toggleSearch(boolean open, boolean animate) {
    if (open) {
      animateSearchButton(true, searchAction, animate);
      songPicker.showSearchEditText(animate, getIconPosition());
    } else {
      animateSearchButton(false, searchAction, animate);
      songPicker.hideSearchEditText(animate, getIconPosition());
    }
  }

  /**
   * The icon starts at -90 degrees when opening or 90 when closing and turns back to 0 over 200
   * ms. The clear or search drawable is set as the animation starts; without animation, only the
   * drawable changes.
   */
  public void animateSearchButton(boolean showSearch, final MenuItem menuItem,
      boolean animate) {
    float drawableSwitchRotation = 0;
    final int finalIconResId;
    if (showSearch) {
      drawableSwitchRotation = -90;
      finalIconResId =
          R.drawable.ic_clear_white_24dp;
    } else {
      drawableSwitchRotation = 90;
      finalIconResId =
          R.drawable.ic_search_white_24px;
    }

    if (animate) {
      menuItem.getActionView().setRotation(drawableSwitchRotation);

      menuItem.getActionView()
          .animate()
          .rotation(0)
          .setDuration(ANIM_SEARCH_DURATION)
          .setInterpolator(DECELERATE_INTERPOLATOR)
          .setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
              ((ImageView) menuItem.getActionView()).setImageResource(
                  finalIconResId);
            }
          });
    } else {
      ((ImageView) menuItem.getActionView()).setImageResource(finalIconResId);
    }
  }

  /**
   * Screen x and y of the search icon, used as the origin for the search field's show and hide.
   * Returns {0, 0} before the menu exists.
   */
  public int[] getIconPosition() {
    int[] location = new int[2];
    if (searchAction != null) {
      searchAction.getActionView().getLocationOnScreen(location);
    }
    return location;
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // With no arguments, as on the first load, the filter string passed on is null.
    String selection =
        args != null ? args.getString(SongPickerActivity.EXTRA_SEARCH) : null;
    return MediaStoreUtils.getMusicCursorLoader(getActivity(), selection);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    Timber.d("Cursor available, size:%s", data.getCount());
    // The empty state shows for zero rows, for example when a search matches nothing.
    emptyState.setVisibility(data.getCount() == 0 ? View.VISIBLE : View.GONE);
    localSongPickerCursorAdapter.changeCursor(data);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    Timber.d("Loader reset");
    // The adapter closes its current cursor and shows no rows.
    localSongPickerCursorAdapter.changeCursor(null);
  }

  @Override public void deselectSong() {
    localSongPickerCursorAdapter.deselectSong();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException unless the host activity implements SongPicker.
    songPicker = (SongPicker) context;
  }

  @Override public void onDetach() {
    // Dropped on detach so the fragment keeps no reference to the old host.
    songPicker = null;
    super.onDetach();
  }
}
