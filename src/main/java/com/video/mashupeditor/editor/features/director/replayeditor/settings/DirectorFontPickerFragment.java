package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.Director;

/**
 * Panel listing the current style's font variations. The current one is marked and a tap sets
 * it on the Director.
 */
public class DirectorFontPickerFragment extends Fragment implements StyleFontPickerAdapter.Listener
{

	private Director director;

	/* ################################# */
	/* ########### FACTORY ############# */
	/*###################################*/

	public static DirectorFontPickerFragment newInstance()
	{
		DirectorFontPickerFragment fragment = new DirectorFontPickerFragment();

		Bundle args = new Bundle();
		fragment.setArguments( args );

		return fragment;
	}

	/* ##################################### */
	/* ########### LIFE CYCLE ############# */
	/*#######################################*/

	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View rootView = inflater.inflate( R.layout.fragment_director_picker, container, false );

		( (TextView) rootView.findViewById( R.id.tvPickerTitle ) ).setText( R.string.editor_settings_font );

		StyleFontPickerAdapter adapter = new StyleFontPickerAdapter( director.getCurrentStyle().variation_texts );
		adapter.setSelectedPosition( director.getFontVariation() );
		adapter.setListener( this );

		RecyclerView rvPicker = rootView.findViewById( R.id.rvPicker );
		rvPicker.setLayoutManager( new LinearLayoutManager( getContext(), LinearLayoutManager.HORIZONTAL, false ) );
		rvPicker.setAdapter( adapter );
		rvPicker.scrollToPosition( director.getFontVariation() );

		rootView.findViewById( R.id.btnDone ).setOnClickListener( new View.OnClickListener()
		{
			@Override public void onClick( View view )
			{
				onDoneAction();
			}
		} );
		return rootView;
	}

	@Override public void onFontSelected( int position )
	{
		director.setFontVariation( position );
	}

	private void onDoneAction()
	{
		// This tag must match the one DirectorSettingsLayout adds this panel under.
		Fragment fragment = getFragmentManager().findFragmentByTag( "fragment_font_picker" );
		if ( fragment != null ) {
			getFragmentManager().beginTransaction()
				.remove( fragment )
				.commit();
		}
	}

	@Override public void onAttach( Context context )
	{
		super.onAttach( context );
		director = (Director) context;
	}

	@Override public void onDetach()
	{
		super.onDetach();
		director = null;
	}

}
