package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.mashupeditor.R;

/**
 * Panel listing the current style's font variations. The current one is marked and a tap sets
 * it on the Director.
 */
public class DirectorFontPickerFragment extends DirectorPickerFragment implements StyleFontPickerAdapter.Listener
{

	public static DirectorFontPickerFragment newInstance()
	{
		return new DirectorFontPickerFragment();
	}

	@Override protected String getPanelTag()
	{
		return "fragment_font_picker";
	}

	@Override protected View createPanel( LayoutInflater inflater, ViewGroup container )
	{
		StyleFontPickerAdapter adapter = new StyleFontPickerAdapter( director.getCurrentStyle().variation_texts );
		adapter.setSelectedPosition( director.getFontVariation() );
		adapter.setListener( this );
		return createVariationsPanel( inflater, container, R.string.editor_settings_font, adapter, director.getFontVariation() );
	}

	@Override public void onFontSelected( int position )
	{
		director.setFontVariation( position );
	}

}
