/*
 * Host callbacks for timeline selection, edits, scrolling and drag reordering, plus queries for
 * the current index and for refreshing.
 */
package com.video.mashupeditor.editor.features.director.shared.timeline;

public interface TimelineListener {
	void onAssetSelected(int position);

	void onAssetEdit();

	void onAssetDragged(int positionFrom, int positionTo);

	void onScrolled();

	int getCurrentAssetIndex();

	void onAssetDragStart();

	boolean shouldUpdateTimeline();

	void onAssetDragEnd();
}
