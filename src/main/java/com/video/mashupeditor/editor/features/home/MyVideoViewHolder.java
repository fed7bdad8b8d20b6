/*
 * Shows one of the user's saved projects as a list row. bind fills in the title, relative date,
 * theme name and thumbnail, and remembers the model. The share button and the more button's popup
 * menu then report share, rename or delete for that remembered model to
 * MyVideosCursorAdapter.Listener. The popup menu is built once per holder and reused across binds.
 */
package com.video.mashupeditor.editor.features.home;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.data.Styles;
import com.video.mashupeditor.editor.features.shared.views.TintedDrawableTextView;
import com.video.mashupeditor.editor.helper.TypefaceHelper;
import com.video.mashupeditor.editor.models.ReplayVideoModel;
import com.video.mashupeditor.editor.providers.ReplayProjectsProvider;
import com.video.mashupeditor.editor.utils.TimeUtils;

public class MyVideoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.lVideoInfoStrip)
    public RelativeLayout lVideoInfoStrip;
    @BindView(R.id.tvVideoTitle)
    public TextView tvVideoTitle;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    /**
     * The theme label is bound to the tvViews id, the same id featured rows use for their view
     * count.
     */
    @BindView(R.id.tvViews)
    public TintedDrawableTextView tvTheme;
    @BindView(R.id.btnMore)
    public ImageButton btnMore;
    @BindView(R.id.btnShare)
    public ImageButton btnShare;
    @BindView(R.id.ivProjectThumbnail)
    public ImageView ivProjectThumbnail;
    /**
     * Set by bind; every action handler reads it at click time, so actions apply to the model
     * bound most recently.
     */
    public ReplayVideoModel replayVideoModel;

    private MyVideosCursorAdapter.Listener listener;
    private PopupMenuItemClickListener onMenuItemClickListener = new PopupMenuItemClickListener();
    private PopupMenu popupMenu;

    public MyVideoViewHolder(View itemView, MyVideosCursorAdapter.Listener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The menu is built before listener is assigned, which is fine because the menu handler
        // reads listener only when an item is clicked.
        initPopupMenu();
        this.listener = listener;
    }

    private void initPopupMenu() {
        popupMenu = new PopupMenu(itemView.getContext(), btnMore);
        popupMenu.inflate(R.menu.menu_my_videos);
        popupMenu.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    public void bind(ReplayVideoModel replayVideoModel) {
        Context context = itemView.getContext();
        this.replayVideoModel = replayVideoModel;
        tvVideoTitle.setTypeface(TypefaceHelper.get(context, "fonts/proximanova-extrabold.otf"));
        tvVideoTitle.setText(replayVideoModel.name);
        // Same seconds-to-milliseconds step as featured rows: created_at × 1000 as a long.
        tvDate.setText(TimeUtils.getRelativeTimeInDays(replayVideoModel.created_at * 1000L));
        // The photo-filter icon goes at the start side; the zeros mean no top, end or bottom
        // drawable.
        tvTheme.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_photo_filter_16dp, 0, 0, 0);
        // The theme id is the key into the Styles map.
        tvTheme.setText(Styles.getStyles().get(replayVideoModel.theme.id).name);
        // Both buttons are made visible on every bind.
        btnMore.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.VISIBLE);
        // The thumbnail comes from the project URI built from the model's _id.
        Glide.with(context)
                .load(ReplayProjectsProvider.getProjectUri(replayVideoModel._id))
                .into(ivProjectThumbnail);
        // A new click handler is set on each bind; it only shows the shared popup anchored to
        // btnMore.
        btnMore.setOnClickListener(new MoreButtonClickListener());
    }

    @OnClick(R.id.btnShare)
    public void onShareAction(View view) {
        // Sends the model from the last bind, not one looked up by position.
        listener.onShareAction(replayVideoModel);
    }


    class MoreButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            popupMenu.show();
        }
    }

    class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // With no listener the click is reported as not handled.
            if (listener == null) {
                return false;
            }
            switch (item.getItemId()) {
                case R.id.rename:
                    listener.onRenameAction(replayVideoModel);
                    break;
                case R.id.delete:
                    listener.onDeleteAction(replayVideoModel);
                    break;
            }
            // Once a listener exists, any item counts as handled, including ids other than rename
            // and delete.
            return true;
        }
    }
}
