package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.mashupeditor.R;

/**
 * Panel listing the current style's effect variations. The current one is marked and a tap sets
 * it on the Director.
 */
public class DirectorEffectPickerFragment extends DirectorPickerFragment implements StyleEffectPickerAdapter.Listener
{

	public static DirectorEffectPickerFragment newInstance()
	{
		return new DirectorEffectPickerFragment();
	}

	@Override protected String getPanelTag()
	{
		return "fragment_effect_picker";
	}

	@Override protected View createPanel( LayoutInflater inflater, ViewGroup container )
	{
		StyleEffectPickerAdapter adapter = new StyleEffectPickerAdapter( director.getCurrentStyle().variation_graphics );
		adapter.setSelectedPosition( director.getEffectVariation() );
		adapter.setListener( this );
		return createVariationsPanel( inflater, container, R.string.editor_settings_effect, adapter, director.getEffectVariation() );
	}

	@Override public void onEffectSelected( int position )
	{
		director.setEffectVariation( position );
	}

}
