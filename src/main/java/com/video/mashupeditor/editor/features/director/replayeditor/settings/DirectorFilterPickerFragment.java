package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.mashupeditor.R;

/**
 * Panel listing the current style's filter variations. The current one is marked and a tap sets
 * it on the Director.
 */
public class DirectorFilterPickerFragment extends DirectorPickerFragment implements StyleFilterPickerAdapter.Listener
{

	public static DirectorFilterPickerFragment newInstance()
	{
		return new DirectorFilterPickerFragment();
	}

	@Override protected String getPanelTag()
	{
		return "fragment_filter_picker";
	}

	@Override protected View createPanel( LayoutInflater inflater, ViewGroup container )
	{
		StyleFilterPickerAdapter adapter = new StyleFilterPickerAdapter( director.getCurrentStyle().variation_filters );
		adapter.setSelectedPosition( director.getFilterVariation() );
		adapter.setListener( this );
		return createVariationsPanel( inflater, container, R.string.editor_settings_filter, adapter, director.getFilterVariation() );
	}

	@Override public void onFilterSelected( int position )
	{
		director.setFilterVariation( position );
	}

}
