/*
 * Connects the editor activity's view fields and click handlers to the views in its layout, and
 * unbinds them later. The constructor looks up each required view by id and casts it to the
 * field's type. For the four clickable views it installs a DebouncingOnClickListener that forwards
 * to the activity's handler and keeps the view so its listener can be cleared. unbind clears every
 * field and listener and may run only once.
 */
package com.video.mashupeditor.editor.features.director.replayeditor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltatia.androidbridge.widgets.SXPreview;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.replayeditor.settings.DirectorSettingsLayout;
import com.video.mashupeditor.editor.features.director.replayeditor.song.DirectorSongLayout;
import com.video.mashupeditor.editor.features.director.shared.draghelper.DragHelperLayout;
import com.video.mashupeditor.editor.features.director.shared.timeline.DirectorTimelineLayout;
import com.video.mashupeditor.editor.features.director.shared.widget.DisplayActionLayout;

public class ReplayEditorActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared in unbind; a null value means the bindings are already gone.
	 */
	private ReplayEditorActivity target;

	/**
	 * These references exist only so unbind can remove the click listeners.
	 */
	private View btnFabView;
	private View lPreviewView;
	private View btnEditView;
	private View btnPlayPreviewView;

	@UiThread
	public ReplayEditorActivity_ViewBinding(ReplayEditorActivity target) {
		// Uses the window's decor view as the root, so lookups search the whole window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ReplayEditorActivity_ViewBinding(final ReplayEditorActivity target, View source) {
		this.target = target;

		View view;
		// Throws when the id is absent from the layout; the description names the field and method
		// in that error.
		view = Utils.findRequiredView(source, R.id.btnFab, "field 'btnFab' and method 'onFabAction'");
		target.btnFab = Utils.castView(view, R.id.btnFab, "field 'btnFab'", FloatingActionButton.class);
		btnFabView = view;
		// The debouncing listener filters rapid repeat clicks before calling onFabAction.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onFabAction(p0);
			}
		});
		target.lDirectorSettings = Utils.findRequiredViewAsType(source, R.id.lDirectorSettings, "field 'lDirectorSettings'", DirectorSettingsLayout.class);
		target.lDirectorSong = Utils.findRequiredViewAsType(source, R.id.lDirectorSong, "field 'lDirectorSong'", DirectorSongLayout.class);
		target.lDirectorTabs = Utils.findRequiredViewAsType(source, R.id.lDirectorTabs, "field 'lDirectorTabs'", DirectorTabsLayout.class);
		target.lDirectorTimeline = Utils.findRequiredViewAsType(source, R.id.lDirectorTimeline, "field 'lDirectorTimeline'", DirectorTimelineLayout.class);
		target.lDisplayAction = Utils.findRequiredViewAsType(source, R.id.lDisplayAction, "field 'lDisplayAction'", DisplayActionLayout.class);
		target.lDragHelper = Utils.findRequiredViewAsType(source, R.id.lDragHelper, "field 'lDragHelper'", DragHelperLayout.class);
		target.lEditorTools = Utils.findRequiredViewAsType(source, R.id.lEditorTools, "field 'lEditorTools'", ViewGroup.class);
		view = Utils.findRequiredView(source, R.id.lPreview, "field 'lPreview' and method 'onPreviewAction'");
		target.lPreview = Utils.castView(view, R.id.lPreview, "field 'lPreview'", SXPreview.class);
		lPreviewView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPreviewAction(p0);
			}
		});
		target.lPreviewControls = Utils.findRequiredViewAsType(source, R.id.lPreviewControls, "field 'lPreviewControls'", FrameLayout.class);
		target.panelContainer = Utils.findRequiredViewAsType(source, R.id.panelContainer, "field 'panelContainer'", ViewGroup.class);
		// Bound as a plain View, so no cast is needed.
		target.vControlsGradient = Utils.findRequiredView(source, R.id.vPreviewControlsGradient, "field 'vControlsGradient'");
		target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
		// This button has no field; only its view is kept, for clearing the listener.
		view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onEditAction'");
		btnEditView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onEditAction(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnPlayPreview, "method 'onPlayAction'");
		btnPlayPreviewView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPlayAction(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ReplayEditorActivity target = this.target;
		// A second call throws, because target was cleared on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnFab = null;
		target.lDirectorSettings = null;
		target.lDirectorSong = null;
		target.lDirectorTabs = null;
		target.lDirectorTimeline = null;
		target.lDisplayAction = null;
		target.lDragHelper = null;
		target.lEditorTools = null;
		target.lPreview = null;
		target.lPreviewControls = null;
		target.panelContainer = null;
		target.vControlsGradient = null;
		target.viewAnimator = null;

		// Removing the listeners stops the views from calling back into the activity after
		// unbinding.
		btnFabView.setOnClickListener(null);
		btnFabView = null;
		lPreviewView.setOnClickListener(null);
		lPreviewView = null;
		btnEditView.setOnClickListener(null);
		btnEditView = null;
		btnPlayPreviewView.setOnClickListener(null);
		btnPlayPreviewView = null;
	}
}
