/*
 * Shows a horizontally scrolling row of editor setting buttons, inflated into this view. The host
 * context must implement Director and, for panel handling, be an AppCompatActivity. Each of the
 * five panel buttons goes through setEditorSettingsFragment, which removes every open settings
 * panel by its tag and then adds the chosen one into R.id.panelContainer, so each tap adds at most
 * one panel. The aspect ratio button calls the Director directly. onBackPress closes one open
 * panel per call, checking the duration, filter, font, effect and waveform tags in that order.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.Director;

public class DirectorSettingsLayout extends HorizontalScrollView
{

	/**
	 * Host screen taken from the context in attachEditor; it stays null only when the view is
	 * built in the layout editor.
	 */
	private Director director;


	/**
	 * Every constructor ends in init, so the view is set up the same way whether it is created in
	 * code or inflated from XML.
	 */
	public DirectorSettingsLayout( Context context )
	{
		super( context );
		init();
	}

	public DirectorSettingsLayout( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init();
	}

	public DirectorSettingsLayout( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );
		init();
	}

	@TargetApi( Build.VERSION_CODES.LOLLIPOP )
	public DirectorSettingsLayout( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes )
	{
		super( context, attrs, defStyleAttr, defStyleRes );
		init();
	}

	private void init() {
		setTag( "Settings" );

		// add controls
		LayoutInflater.from( getContext() ).inflate( R.layout.layout_director_settings, this, true );
		// Binding must follow the inflate call, because the buttons it looks up by id exist only
		// once the layout has been attached to this view.
		ButterKnife.bind( this );
		attachEditor();
		setup();
	}
	private void attachEditor() {
		Context context = getContext();
		// In the layout editor isInEditMode is true, so a context that is not a Director is
		// tolerated there and director stays null; at runtime such a context throws.
		if ( context instanceof Director ) {
			this.director = (Director) context;
		}
		else if ( ! isInEditMode() ) {
			throw new ClassCastException( context.toString() + "does not implement Director interface" );
		}
	}

	@OnClick( R.id.btnDuration )
	public void onDurationAction( View v ) {
		setEditorSettingsFragment( DirectorDurationPickerFragment.newInstance(), "fragment_duration_picker" );
	}
	@OnClick( R.id.btnWaveform )
	public void onWaveformAction( View v ) {
		setEditorSettingsFragment( DirectorWaveformFragment.newInstance(), "fragment_waveform" );
	}
	@OnClick( R.id.btnFilter )
	public void onFilterAction( View v ) {
		setEditorSettingsFragment( DirectorFilterPickerFragment.newInstance(), "fragment_filter_picker" );
	}
	@OnClick( R.id.btnEffect )
	public void onEffectAction( View v ) {
		setEditorSettingsFragment( DirectorEffectPickerFragment.newInstance(), "fragment_effect_picker" );
	}
	@OnClick( R.id.btnFont )
	public void onFontAction( View v ) {
		setEditorSettingsFragment( DirectorFontPickerFragment.newInstance(), "fragment_font_picker" );
	}
	/**
	 * These tags must match the ones onBackPress checks and the one the waveform panel's done
	 * button uses to remove itself ("fragment_waveform").
	 */
	private void setEditorSettingsFragment( Fragment fragment, String tag ) {
		// Requires the host to be an AppCompatActivity, since every panel fragment lives in its
		// support fragment manager.
		FragmentManager supportFragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
		Fragment durationPickerFragment = supportFragmentManager.findFragmentByTag( "fragment_duration_picker" );
		if ( durationPickerFragment != null ) {
			supportFragmentManager.beginTransaction().remove( durationPickerFragment ).commit();
		}
		Fragment fragmentWaveform = supportFragmentManager.findFragmentByTag( "fragment_waveform" );
		if ( fragmentWaveform != null ) {
			supportFragmentManager.beginTransaction().remove( fragmentWaveform ).commit();
		}
		Fragment fragmentFilterPicker = supportFragmentManager.findFragmentByTag( "fragment_filter_picker" );
		if ( fragmentFilterPicker != null ) {
			supportFragmentManager.beginTransaction().remove( fragmentFilterPicker ).commit();
		}
		Fragment fragmentEffectPicker = supportFragmentManager.findFragmentByTag( "fragment_effect_picker" );
		if ( fragmentEffectPicker != null ) {
			supportFragmentManager.beginTransaction().remove( fragmentEffectPicker ).commit();
		}
		Fragment fragmentFontPicker = supportFragmentManager.findFragmentByTag( "fragment_font_picker" );
		if ( fragmentFontPicker != null ) {
			supportFragmentManager.beginTransaction().remove( fragmentFontPicker ).commit();
		}
		// commit only schedules the removals above, so a panel already open under this same tag is
		// still found here. Tapping that panel's button again therefore closes it instead of
		// adding a fresh copy. Example: with the waveform open, tapping waveform removes it and
		// adds nothing; tapping filter instead removes the waveform and adds the filter panel.
		if ( supportFragmentManager.findFragmentByTag( tag ) == null ) {
			// Only this add transaction sets custom animations; the removal transactions above set
			// none.
			supportFragmentManager.beginTransaction()
				.setCustomAnimations( R.anim.editor_panel_enter, R.anim.editor_panel_exit, R.anim.editor_panel_enter, R.anim.editor_panel_exit )
				.add( R.id.panelContainer, fragment, tag )
				.commit();
		}

	}



	@OnClick( R.id.btnAspectRatio )
	public void onAspectRationAction( View v ) {
		// Aspect ratio opens no panel and leaves any open panel in place; the change itself is
		// made by the Director.
		director.toggleAspectRatio();
	}

	/**
	 * Removes at most one panel per call and returns true if it did. Returns false when none of
	 * the five tags is found, so the caller can handle back itself.
	 */
	public boolean onBackPress() {
		FragmentManager supportFragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
		Fragment fragmentDurationPicker = supportFragmentManager.findFragmentByTag( "fragment_duration_picker" );
		Fragment fragmentFilterPicker= supportFragmentManager.findFragmentByTag( "fragment_filter_picker" );
		Fragment fragmentFontPicker= supportFragmentManager.findFragmentByTag( "fragment_font_picker" );
		Fragment fragmentEffectPicker= supportFragmentManager.findFragmentByTag( "fragment_effect_picker" );
		Fragment fragmentWaveformPicker= supportFragmentManager.findFragmentByTag( "fragment_waveform" );


		if ( fragmentDurationPicker != null ) {
			Log.e("----->","Duration Fragment");
			supportFragmentManager.beginTransaction().remove( fragmentDurationPicker ).commit();
			return true;
		}

		if (fragmentFilterPicker!=null)
		{
			supportFragmentManager.beginTransaction().remove( fragmentFilterPicker ).commit();
			return true;

		}

		if (fragmentFontPicker!=null)
		{
			supportFragmentManager.beginTransaction().remove( fragmentFontPicker ).commit();
			return true;

		}

		if (fragmentEffectPicker!=null)
		{
			supportFragmentManager.beginTransaction().remove( fragmentEffectPicker ).commit();
			return true;

		}

		if (fragmentWaveformPicker!=null)
		{
			supportFragmentManager.beginTransaction().remove( fragmentWaveformPicker ).commit();
			return true;

		}


		return false;
	}

	/**
	 * Always returns false; this layout does not act on activity results.
	 */
	public boolean handleActivityResult( int requestCode, int resultCode, Intent data ) {
		return false;
	}

	private void setup(){}

}
