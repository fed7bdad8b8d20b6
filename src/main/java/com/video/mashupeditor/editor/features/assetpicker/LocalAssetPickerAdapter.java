/*
 * Shows local media as a grid in which a full-width date header comes before the assets of each
 * day, and passes every selection to the AssetPicker given at construction, which holds the
 * selection state. The fragment hands over a flat list of AssetGroupModel headers and AssetModel
 * items through setData, and each entry's class sets its view type. Tapping an asset toggles it in
 * the picker. Tapping a header selects or deselects all assets of that group and rebinds the
 * following rows with the ACTION_ASSET_CHANGE payload, so only their selection state is redrawn.
 * Header selection is tracked locally by adapter position.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.models.AssetGroupModel;
import com.video.mashupeditor.editor.models.AssetModel;
import com.video.mashupeditor.editor.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalAssetPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Payload that asks a bound asset row to redraw only its selection marks, not the whole item.
     */
    public static final String ACTION_ASSET_CHANGE = "ACTION_ASSET_CHANGE";
    public static final int VIEW_TYPE_ASSET = 0;
    public static final int VIEW_TYPE_ASSET_GROUP = 2;


    private AssetPicker assetPicker;


    /**
     * Flat list mixing AssetGroupModel headers and AssetModel items; any other entry type makes
     * getItemViewType throw.
     */
    private List<Object> data = new ArrayList<>();

    /**
     * Selected state of each header, keyed by its adapter position; positions with no entry read
     * as false.
     */
    private SparseBooleanArray selectedGroupPosition = new SparseBooleanArray();

    public LocalAssetPickerAdapter(final AssetPicker assetPicker) {
        this.assetPicker = assetPicker;
    }

    @Override
    public int getItemViewType(int position) {
        if (getObjectAt(position) instanceof AssetGroupModel) {
            return VIEW_TYPE_ASSET_GROUP;
        } else  if (getObjectAt(position) instanceof AssetModel) {
            return VIEW_TYPE_ASSET;
        } else {
            throw new RuntimeException("Object of type " + getObjectAt(position).getClass().getName() + " not supported.");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_ASSET) {
            return createMediaAssetViewHolder(parent);
        } else if (viewType == VIEW_TYPE_ASSET_GROUP) {
            return createSectionHeaderAssetViewHolder(parent);
        } else {
            throw new RuntimeException("ViewType " + viewType + " not supported");
        }
    }

    private RecyclerView.ViewHolder createMediaAssetViewHolder(final ViewGroup parent) {
        final AssetItemViewHolder assetItemViewHolder = new AssetItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset, parent, false));
        assetItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The position is read at click time, because the holder may have moved since it
                // was created. Until the list is laid out again after new data it has no position,
                // and the tap is ignored.
                if (assetItemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    toggleSelection(assetItemViewHolder, assetItemViewHolder.getAdapterPosition());
                }
            }
        });
        return assetItemViewHolder;
    }

    private AssetDateGroupViewHolder createSectionHeaderAssetViewHolder(final ViewGroup parent) {
        final AssetDateGroupViewHolder assetDateGroupViewHolder = new AssetDateGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset_date_header, parent, false));
        // Makes the header take the whole width of the grid instead of a single column.
        setFullSpanOnView(assetDateGroupViewHolder.itemView);
        assetDateGroupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = assetDateGroupViewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Flips the header's stored state: an unselected header selects all its assets,
                // and a selected one deselects them.
                final boolean selected = !selectedGroupPosition.get(position);
                selectAssetsFromGroup(selected, position);
                selectedGroupPosition.append(position, selected);
                assetDateGroupViewHolder.setSelected(selected);
            }
        });
        return assetDateGroupViewHolder;
    }

    private void setFullSpanOnView(final View view) {
        // The cast holds only while the RecyclerView uses a StaggeredGridLayoutManager, which
        // supplies these layout params to views inflated against it; with another layout manager
        // this throws ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.setFullSpan(true);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final List<Object> payloads) {
        // If any payload is ACTION_ASSET_CHANGE and the row is an asset, only the selection marks
        // are refreshed from the picker and the item is not rebound. Every other case, headers
        // included, goes to the full bind through the superclass.
        for (int i=0; i < payloads.size(); i++) {
            final Object payload = payloads.get(i);
            if (payload.equals(ACTION_ASSET_CHANGE) &&
                    holder.getItemViewType() == VIEW_TYPE_ASSET) {
                final AssetModel asset = (AssetModel) getObjectAt(position);
                ((AssetItemViewHolder) holder).setSelected(assetPicker.isSelected(asset.uri), assetPicker.isProjectAsset(asset.uri), true);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = holder.getItemViewType();
        if (viewType == VIEW_TYPE_ASSET) {
            onBindAssetViewHolder((AssetItemViewHolder) holder, position);
        } else if (VIEW_TYPE_ASSET_GROUP == viewType) {
            onBindAssetGroupViewHolder((AssetDateGroupViewHolder) holder, position);
        }
    }

    private void onBindAssetViewHolder(final AssetItemViewHolder assetItemViewHolder, final int position) {
        final AssetModel asset = (AssetModel) getObjectAt(position);
        assetItemViewHolder.bind(asset);
        // The last argument is false on a full bind and true on the click and payload paths.
        assetItemViewHolder.setSelected(assetPicker.isSelected(asset.uri), assetPicker.isProjectAsset(asset.uri), false);
    }

    private Object getObjectAt(final int position) {
        return data.get(position);
    }

    private void onBindAssetGroupViewHolder(final AssetDateGroupViewHolder holder, final int position) {
        holder.tvAssetGroup.setText(TimeUtils.getRelativeTimeInDays(((AssetGroupModel)getObjectAt(position)).date));
        // A recycled header view takes its state from the stored map, so it does not keep the look
        // of the header it showed before.
        holder.setSelected(selectedGroupPosition.get(position));
    }

    /**
     * Example: a header at position 5 in a list of 20 entries gives startIndex 6, so rows 6 to 19
     * (14 rows) are notified. That reaches past the group into later groups, and those rows just
     * re-read their state from the picker.
     */
    private void selectAssetsFromGroup(final boolean selected, final int position) {
        final int startIndex = position + 1;
        final int length = data.size();
        final AssetGroupModel g = ((AssetGroupModel) getObjectAt(position));
        for (int i = 0; i < g.assets.size(); i++) {
            final AssetModel asset = g.assets.get(i);
            if (selected) {
                assetPicker.selectAsset(asset.uri);
            } else {
                assetPicker.deselectAsset(asset.uri);
            }
        }
        notifyItemRangeChanged(startIndex, length - startIndex, ACTION_ASSET_CHANGE);
    }

    private void toggleSelection(final AssetItemViewHolder assetItemViewHolder, final int position) {
        final Uri uri = ((AssetModel) getObjectAt(position)).uri;
        // toggleAsset flips the asset's state in the picker and returns the new state, which is
        // drawn at once on the tapped holder.
        final boolean isSelected = assetPicker.toggleAsset(uri);
        assetItemViewHolder.setSelected(isSelected, assetPicker.isProjectAsset(uri), true);
    }


    public void setData(List<Object> data) {
        // The list is used as given, not copied. Header positions of the old list no longer hold.
        this.data = data;
        selectedGroupPosition.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so selection marks match the picker again; header states are kept.
     */
    public void refreshAssetSelection() {
        notifyDataSetChanged();
    }
}
