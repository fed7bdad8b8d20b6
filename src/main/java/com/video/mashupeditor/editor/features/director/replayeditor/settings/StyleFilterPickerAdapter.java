/*
 * Shows filter thumbnails, each named by a string that is resolved to a drawable, and marks at
 * most one row as selected with a border. A tap runs toggleSelection, which records the new
 * position, sends a tagged change for the old row and the new row, and then tells the listener.
 * The tag lets the three-argument onBindViewHolder only fade the border instead of reloading the
 * image. A full bind sets the border without a fade.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.video.mashupeditor.R;

import java.util.List;

public class StyleFilterPickerAdapter extends RecyclerView.Adapter<StyleFilterPickerAdapter.FilterItemViewHolder> {

	public static final String ACTION_FILTER_SELECTED = "FILTER_SELECTED";

	private String[] filterVariations;
	/**
	 * -1 means that no item is selected, so no row position compares equal to it in the bind
	 * methods.
	 */
	private int selectedPosition = -1;
	private Listener listener;

	public StyleFilterPickerAdapter(String[] filterVariations) {
		this.filterVariations = filterVariations;
	}

	@NonNull
	@Override
	public FilterItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		final FilterItemViewHolder filterItemViewHolder = new FilterItemViewHolder(
				LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
		filterItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is read when the tap happens rather than captured here, because the
				// holder is reused for other rows.
				toggleSelection(filterItemViewHolder.getAdapterPosition());
			}
		});
		return filterItemViewHolder;
	}

	@Override
	public void onBindViewHolder(FilterItemViewHolder holder, int position, List<Object> payloads) {
		for (int i = 0; i < payloads.size(); i++) {
			// One matching payload is enough: the row only animates its border toward the current
			// selection state and keeps its loaded image.
			if (payloads.get(i).equals(ACTION_FILTER_SELECTED)) {
				holder.setSelected(selectedPosition == position, true);
				return;
			}
		}
		// With no matching payload, including an empty list, the base class falls through to the
		// two-argument full bind.
		super.onBindViewHolder(holder, position, payloads);
	}

	@Override
	public void onBindViewHolder(FilterItemViewHolder holder, int position) {
		holder.bind(getFilterAt(position));
		holder.setSelected(selectedPosition == position, false);
	}

	private void toggleSelection(int position) {
		if (position != selectedPosition) {
			setSelectedPosition(position);
			// Tapping the row that is already selected does nothing. The listener has no null
			// check, so setListener must run before the first tap.
			listener.onFilterSelected(position);
		}
	}

	public void setSelectedPosition(int selectedPosition) {
		int previousSelectedPosition = this.selectedPosition;
		this.selectedPosition = selectedPosition;
		// Both rows get the tag, so the old row fades its border out and the new row fades it in.
		notifyItemChanged(previousSelectedPosition, ACTION_FILTER_SELECTED);
		notifyItemChanged(selectedPosition, ACTION_FILTER_SELECTED);
	}

	@Override
	public int getItemCount() {
		// A null array counts as an empty list.
		return filterVariations == null ? 0 : filterVariations.length;
	}

	String getFilterAt(int position) {
		return filterVariations[position];
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {

		void onFilterSelected(int position);
	}

	public class FilterItemViewHolder extends RecyclerView.ViewHolder {

		public static final int ANIM_DURATION = 150;

		@BindView(R.id.ivFilter)
		ImageView ivFilter;
		@BindView(R.id.vBorder)
		View vBorder;

		public FilterItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bind(String filterName) {
			// The filter name is looked up as a drawable in the app's own package, and Glide loads
			// that resource id into the thumbnail.
			Glide.with(itemView.getContext()).load(
					itemView.getResources().getIdentifier(filterName, "drawable", itemView.getContext().getPackageName()))
					.into(ivFilter);
		}

		public void setSelected(final boolean selected, boolean animated) {
			if (animated) {
				vBorder.setVisibility(View.VISIBLE);
				// The alpha starts at the opposite end so the border visibly fades: 0 to 1 when
				// selecting, 1 to 0 when deselecting.
				vBorder.setAlpha(selected ? 0F : 1F);
				vBorder.animate().setListener(null).alpha(selected ? 1F : 0F).setDuration(ANIM_DURATION)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								// After a fade-out the border becomes INVISIBLE, which keeps its
								// layout space, so the row does not change size.
								vBorder.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
							}
						});
			} else {
				// Cancelling fires the old fade's end callback. It runs first, so the line below
				// sets the final visibility. A fade may have left the alpha at 0.
				vBorder.animate().cancel();
				vBorder.setAlpha(1F);
				vBorder.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}
}
