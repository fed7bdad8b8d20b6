package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.video.mashupeditor.R;

/**
 * Panel offering the fixed paces of R.array.editor_pace_values, labelled by R.array.editor_pace_names.
 * The project's pace is marked and a tap sets the tapped one on the Director.
 */
public class DirectorDurationPickerFragment extends DirectorPickerFragment
{

	public static DirectorDurationPickerFragment newInstance()
	{
		return new DirectorDurationPickerFragment();
	}

	@Override protected String getPanelTag()
	{
		return "fragment_duration_picker";
	}

	@Override protected View createPanel( LayoutInflater inflater, ViewGroup container )
	{
		View rootView = inflater.inflate( R.layout.fragment_director_duration_picker, container, false );

		final String[] paceValues = getResources().getStringArray( R.array.editor_pace_values );
		String[] paceNames = getResources().getStringArray( R.array.editor_pace_names );
		String currentPace = director.getPace();

		// One button per pace, in the order of the arrays; the project's pace starts checked.
		RadioGroup rgPace = rootView.findViewById( R.id.rgPace );
		for ( int i = 0; i < paceValues.length; i++ ) {
			RadioButton button = new RadioButton( getContext() );
			button.setId( View.generateViewId() );
			button.setText( paceNames[i] );
			button.setTag( paceValues[i] );
			rgPace.addView( button );
			if ( paceValues[i].equals( currentPace ) ) {
				rgPace.check( button.getId() );
			}
		}
		// Set after the initial check, so marking the current pace does not set it again.
		rgPace.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener()
		{
			@Override public void onCheckedChanged( RadioGroup group, int checkedId )
			{
				View button = group.findViewById( checkedId );
				if ( button != null ) {
					director.setPace( (String) button.getTag() );
				}
			}
		} );
		return rootView;
	}

}
