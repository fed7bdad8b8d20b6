/*
 * Lists font previews, each a string naming a drawable, and marks the chosen font with a border
 * around its row. A tap calls toggleSelection, which stores the new position, sends changes tagged
 * ACTION_FONT_SELECTED for the previous row and the new row, and then notifies the listener.
 * Tagged changes reach the three-argument onBindViewHolder, which only fades the border. A full
 * bind loads the preview and sets the border at once.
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

public class StyleFontPickerAdapter extends RecyclerView.Adapter<StyleFontPickerAdapter.FontItemViewHolder> {

	public static final String ACTION_FONT_SELECTED = "FONT_SELECTED";

	private String[] fontVariations;
	/**
	 * Starts at -1, so no row is drawn as selected until a tap or setSelectedPosition sets a real
	 * index.
	 */
	private int selectedPosition = -1;
	private Listener listener;

	public StyleFontPickerAdapter(String[] fontVariations) {
		this.fontVariations = fontVariations;
	}

	@NonNull
	@Override
	public FontItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		final FontItemViewHolder fontItemViewHolder = new FontItemViewHolder(
				LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_font, parent, false));
		fontItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// getAdapterPosition is read at click time, because this holder is recycled across
				// rows after it is created.
				toggleSelection(fontItemViewHolder.getAdapterPosition());
			}
		});
		return fontItemViewHolder;
	}

	@Override
	public void onBindViewHolder(FontItemViewHolder holder, int position, List<Object> payloads) {
		for (int i = 0; i < payloads.size(); i++) {
			// A matching tag means only the selection changed, so the preview image stays as it is
			// and only the border is animated.
			if (payloads.get(i).equals(ACTION_FONT_SELECTED)) {
				holder.setSelected(selectedPosition == position, true);
				return;
			}
		}
		// Any other payloads, or an empty list, fall back to the base class, which runs the full
		// bind below.
		super.onBindViewHolder(holder, position, payloads);
	}

	@Override
	public void onBindViewHolder(FontItemViewHolder holder, int position) {
		holder.bind(getFontAt(position));
		// A recycled holder may still show an old border, so every full bind sets the border
		// explicitly without a fade.
		holder.setSelected(selectedPosition == position, false);
	}

	private void toggleSelection(int position) {
		if (position != selectedPosition) {
			setSelectedPosition(position);
			// Reselecting the current row is ignored. The listener is used without a null check,
			// so it must be set before items can be tapped.
			listener.onFontSelected(position);
		}
	}

	public void setSelectedPosition(int selectedPosition) {
		int previousSelectedPosition = this.selectedPosition;
		this.selectedPosition = selectedPosition;
		// Both rows receive the tag: one fades its border out and the other fades it in.
		notifyItemChanged(previousSelectedPosition, ACTION_FONT_SELECTED);
		notifyItemChanged(selectedPosition, ACTION_FONT_SELECTED);
	}

	@Override
	public int getItemCount() {
		return fontVariations == null ? 0 : fontVariations.length;
	}

	String getFontAt(int position) {
		return fontVariations[position];
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {

		void onFontSelected(int position);
	}

	public class FontItemViewHolder extends RecyclerView.ViewHolder {

		public static final int ANIM_DURATION = 150;

		@BindView(R.id.ivFont)
		ImageView ivFont;
		@BindView(R.id.vBorder)
		View vBorder;

		public FontItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bind(String fontName) {
			// The preview is the drawable whose resource name equals the font string, found in
			// this app's package and loaded by Glide.
			Glide.with(itemView.getContext()).load(
					itemView.getResources()
							.getIdentifier(fontName, "drawable",
									itemView.getContext().getPackageName()))
					.into(ivFont);
		}

		public void setSelected(final boolean selected, boolean animated) {
			if (animated) {
				vBorder.setVisibility(View.VISIBLE);
				// A fade from 0 to 1 selects and a fade from 1 to 0 deselects. The border is made
				// visible first so that the fade-out can be seen.
				vBorder.setAlpha(selected ? 0F : 1F);
				vBorder.animate()
						.setListener(null)
						.alpha(selected ? 1F : 0F)
						.setDuration(ANIM_DURATION)
						.setListener(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								// Once faded out, the border becomes INVISIBLE rather than GONE,
								// so the row keeps its size.
								vBorder.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
							}
						});
			} else {
				// cancel triggers the old end callback, so the visibility set next is the one that
				// sticks. A fade may have left the alpha at 0.
				vBorder.animate().cancel();
				vBorder.setAlpha(1F);
				vBorder.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}
}
