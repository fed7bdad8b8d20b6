/*
 * Shows the current song's waveform in a panel and lets the user scroll it to choose where the
 * song starts playing. The song and its skip offset come from the Director host when the fragment
 * is created. The view then starts a "fileWaveformData" task, reads the JSON array of doubles the
 * task writes to a file, and hands it to WaveformView on the UI thread. Scrolling reports
 * milliseconds, which are shown as mm:ss and stored back on the Director in seconds, and the end
 * of a scroll tells the Director to update. The task is cancelled when the view is destroyed.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meltatia.androidbridge.Timber;
import com.meltatia.androidbridge.task.SXTaskRequest;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.Director;
import com.video.mashupeditor.editor.features.shared.views.ObservableHorizontalScrollView;
import com.video.mashupeditor.editor.managers.ReplaySongManager;
import com.video.mashupeditor.editor.models.SongModel;
import com.video.mashupeditor.editor.utils.TimeUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public class DirectorWaveformFragment extends Fragment implements SXTaskRequest.Listener, WaveformView.Listener
{

	@BindView( R.id.progress ) ProgressBar progressBar;
	@BindView( R.id.tvMusicName ) TextView tvMusicName;
	@BindView( R.id.tvOnError ) TextView tvOnError;
	@BindView( R.id.tvTime ) TextView tvTime;
	@BindView( R.id.waveform ) WaveformView waveformView;
	@BindView( R.id.hsView) ObservableHorizontalScrollView svWaveformContainer;

	/**
	 * Set in onAttach, which runs before onCreate, and cleared in onDetach.
	 */
	private Director director;
	private SXTaskRequest sxWaveformTask;

	// song manager to resolve song file paths
	private ReplaySongManager songManager;

	// obj of music
	private SongModel song;

	// store duration
	private int songDuration;

	/* ################################# */
	/* ########### FACTORY ############# */
	/*###################################*/

	public static DirectorWaveformFragment newInstance()
	{
		DirectorWaveformFragment fragment = new DirectorWaveformFragment();

		Bundle args = new Bundle();
		fragment.setArguments( args );

		return fragment;
	}

	/* ##################################### */
	/* ########### LIFE CYCLE ############# */
	/*#######################################*/

	@Override public void onCreate( @Nullable Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Relies on onAttach having already cast the host to Director.
		song = director.getSong();
		songManager = new ReplaySongManager(getContext());
	}

	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		ViewGroup rootView = (ViewGroup) inflater.inflate( R.layout.fragment_director_waveform, container, false );
		ButterKnife.bind( this, rootView );

		// setup writes into the bound views, so it must run after ButterKnife.bind.
		setup();
		return rootView;
	}

	private void setup()
	{
		// set music
		tvMusicName.setText( song.title );

		// set music skip duration
		int skipMilliSecond = (int) ( director.getSongSkip() * 1000 );
		// The Director keeps the skip in seconds; 12.25 s becomes 12250 ms here, truncated to an
		// int.
		updateTime( skipMilliSecond );

		// load waveform
		songDuration = (int) ( song.duration * 1000 );

		// songDuration, set just above, is song.duration in seconds times 1000, so 180.5 gives
		// 180500 ms. The task gets the song's file path and 4096 as arguments and reports back
		// through onSuccess or onError on this fragment.
		sxWaveformTask = new SXTaskRequest( "fileWaveformData", false, this );
		sxWaveformTask.addStringArgument( songManager.getSongPath( song ) );
		sxWaveformTask.addIntArgument( 4096 );
		sxWaveformTask.start();
	}

	private void updateTime( int millisecond )
	{
		String time = TimeUtils.getFormattedDate( "mm:ss", millisecond );
		tvTime.setText( time );
	}

	/* ################################# */
	/* ##### SX WAVEFORM CALLBACK ###### */
	/*#################################*/

	@Override public void onSuccess( final String outputFile )
	{
		// try-with-resources closes the reader on every path; any failure while reading or parsing
		// goes to onError.
		try ( BufferedReader reader = new BufferedReader( new FileReader( outputFile ) ) ) {
		    Gson gson = new Gson();
			final double[] data = gson.fromJson( reader, double[].class );

			// Views may only be changed on the UI thread, so the parsed samples are posted there.
			getActivity().runOnUiThread( new Runnable()
			{
				@Override public void run()
				{
					// skip when the fragment is no longer resumed
					if ( !isResumed() ) return;

					initWaveform( data );
				}
			} );
		} catch ( Throwable t ) {
			onError( t.getMessage() );
			Timber.d( t, "Can't parse waveform data." );
		}
	}

	/**
	 * Hides the spinner, then gives the view the samples, the duration in ms, the start offset in
	 * seconds and the scroll container; the listener is attached only after setup.
	 */
	private void initWaveform( double[] data )
	{
		progressBar.setVisibility( View.GONE );

		waveformView.setup( data, songDuration, director.getSongSkip(), svWaveformContainer );
		waveformView.setListener( this );


	}

	@Override public void onProgress( double value ) { }

	@Override public void onError( String error )
	{
		// This may be called from the task or from onSuccess's catch block, so the view changes
		// are posted to the UI thread.
		getActivity().runOnUiThread( new Runnable()
		{
			@Override public void run()
			{
				progressBar.setVisibility( View.GONE );
				tvOnError.setVisibility( View.VISIBLE );
			}
		} );

		Timber.d( "Can't load waveform: %s", error );
	}

	/* ################################# */
	/* ###### WAVEFORM LISTENER ######## */
	/*################################## */

	@Override public void onWaveformScroll( float value )
	{
		// value is in milliseconds: 12250 shows the time for 12250 ms and stores 12.25 s as the
		// song skip.
		int skipMilliSecond = (int) value;
		updateTime( skipMilliSecond );
		director.setSongSkip( value/1000 );
	}

	@Override public void onWaveformScrollEnd()
	{
		// notify the director once scrolling ends
		director.directorUpdated( true );
	}

	/* ################################# */
	/* ############# ACTION ############ */
	/*################################## */

	@OnClick( R.id.btnDone ) public void onDoneAction(View view) {
		// Removes itself by the same tag DirectorSettingsLayout used when adding it.
		Fragment fragment = getFragmentManager().findFragmentByTag( "fragment_waveform" );
		if ( fragment != null ) {
			getFragmentManager().beginTransaction()
				.remove( fragment )
				.commit();
		}
	}

	/* ################################# */
	/* ############# HELPER ############ */
	/*################################## */

	@Override public void onStart()
	{
		super.onStart();
	}

	@Override public void onAttach( Context context )
	{
		super.onAttach( context );
		director = (Director) context;
	}

	@Override public void onDestroyView() {
		// Cancelling the task and clearing the scroll listener keeps callbacks from reaching views
		// that no longer exist.
		sxWaveformTask.cancel();
		svWaveformContainer.clearListener();
		super.onDestroyView();
	}
	@Override public void onDetach()
	{
		super.onDetach();
		// Dropping the host reference means no stale Director is kept after detach.
		director = null;
	}

}
