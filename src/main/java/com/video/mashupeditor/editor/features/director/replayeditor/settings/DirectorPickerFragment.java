package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.Director;

/**
 * A settings panel opened by DirectorSettingsLayout in the editor's panel container. It takes the
 * Director from its host, and its Done button removes it by the tag it was added under.
 */
public abstract class DirectorPickerFragment extends Fragment
{

	protected Director director;

	/**
	 * The tag DirectorSettingsLayout adds this panel under.
	 */
	protected abstract String getPanelTag();

	protected abstract View createPanel( LayoutInflater inflater, ViewGroup container );

	/* ##################################### */
	/* ########### LIFE CYCLE ############# */
	/*#######################################*/

	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View rootView = createPanel( inflater, container );
		rootView.findViewById( R.id.btnDone ).setOnClickListener( new View.OnClickListener()
		{
			@Override public void onClick( View view )
			{
				onDoneAction();
			}
		} );
		return rootView;
	}

	/**
	 * The style's variations in one row, the current one marked by the adapter and scrolled to.
	 */
	protected View createVariationsPanel( LayoutInflater inflater, ViewGroup container, @StringRes int title, RecyclerView.Adapter adapter, int current )
	{
		View rootView = inflater.inflate( R.layout.fragment_director_picker, container, false );
		( (TextView) rootView.findViewById( R.id.tvPickerTitle ) ).setText( title );

		RecyclerView rvPicker = rootView.findViewById( R.id.rvPicker );
		rvPicker.setLayoutManager( new LinearLayoutManager( getContext(), LinearLayoutManager.HORIZONTAL, false ) );
		rvPicker.setAdapter( adapter );
		rvPicker.scrollToPosition( current );
		return rootView;
	}

	private void onDoneAction()
	{
		Fragment fragment = getFragmentManager().findFragmentByTag( getPanelTag() );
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
