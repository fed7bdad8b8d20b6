/*
 * Feeds a staggered grid of local media grouped into albums from one flat list. In that list each
 * album header is an AssetGroupModel, and while a header is expanded its AssetModel items sit
 * right after it. The view type is chosen by the runtime class of each entry. Header holders call
 * onExpandAction and onCollapseAction with their position; these splice the album's assets into or
 * out of the list and set the header's expanded flag. Asset cells read and toggle selection
 * through the AssetPicker, and an ACTION_ASSET_CHANGE payload lets a cell refresh only its
 * selection.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.models.AssetGroupModel;
import com.video.mashupeditor.editor.models.AssetModel;

import java.util.ArrayList;
import java.util.List;

public class LocalAlbumAssetPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AssetAlbumGroupViewHolder.Listener {

    /**
     * Payload meaning only the selection of an asset cell changed; see the three-argument
     * onBindViewHolder.
     */
    public static final String ACTION_ASSET_CHANGE="ACTION_ASSET_CHANGE";

    public static final int VIEW_TYPE_ASSET=0;
    public static final int VIEW_TYPE_ASSET_GROUP=2;

    private List<Object> data=new ArrayList<>();

    private AssetPicker assetPicker;

    public LocalAlbumAssetPickerAdapter(AssetPicker assetPicker) {
        this.assetPicker=assetPicker;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is neither a header nor an asset throws, so setData must receive only
        // those two types.
        if( getObjectAt(position) instanceof AssetGroupModel){
            return VIEW_TYPE_ASSET_GROUP;
        }else if(getObjectAt(position) instanceof AssetModel){
            return VIEW_TYPE_ASSET;
        }else
            throw new RuntimeException("Object of type "+getObjectAt(position).getClass().getName()+ " not supported.");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==VIEW_TYPE_ASSET){
            return createMediaAssetViewHolder(parent);
        }else if (viewType==VIEW_TYPE_ASSET_GROUP){
            return createAssetAlbumGroupViewHolder(parent);
        }else{
            throw new RuntimeException("ViewType "+viewType+" not supported");
        }
    }

    private  AssetItemViewHolder createMediaAssetViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_asset,parent,false);
        final AssetItemViewHolder assetItemViewHolder= new AssetItemViewHolder(view);
        assetItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because headers expanding or collapsing shift
                // positions after the holder is created. A cell whose item is being removed has no
                // position, and the tap is ignored.
                if(assetItemViewHolder.getAdapterPosition()!=RecyclerView.NO_POSITION)
                    toggleSelection(assetItemViewHolder,assetItemViewHolder.getAdapterPosition());
            }
        });

        return assetItemViewHolder;
    }
    private  AssetAlbumGroupViewHolder createAssetAlbumGroupViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_asset_album_header,parent,false);
        AssetAlbumGroupViewHolder assetAlbumGroupViewHolder= new AssetAlbumGroupViewHolder(view,this);
        // Headers cross every column; the cast needs the RecyclerView to use a
        // StaggeredGridLayoutManager.
        setFullSpanOnView(assetAlbumGroupViewHolder.itemView);
        return assetAlbumGroupViewHolder;
    }

    private void setFullSpanOnView(View itemView){
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutParams.setFullSpan(true);
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        boolean selectionChange=false;
        int size=payloads.size();
        for(int i=0;i<size;i++){
            Object payload = payloads.get(i);
            // The first matching payload wins; a header, or payloads without this marker, fall
            // through to a full bind via the superclass, which calls the two-argument
            // onBindViewHolder.
            if(payload.equals(ACTION_ASSET_CHANGE) && holder.getItemViewType()==VIEW_TYPE_ASSET) {
                AssetModel assetModel=(AssetModel)getObjectAt(position);
                ((AssetItemViewHolder) holder).setSelected(assetPicker.isSelected(assetModel.uri), assetPicker.isProjectAsset(assetModel.uri), true);
                selectionChange=true;
                break;
            }
        }
        if(!selectionChange)
            super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType= holder.getItemViewType();
        if(viewType==VIEW_TYPE_ASSET){
            onBindAssetViewHolder((AssetItemViewHolder) holder,position);
        }else if(VIEW_TYPE_ASSET_GROUP==viewType){
            onBindAssetGroupViewHolder((AssetAlbumGroupViewHolder) holder,position);
        }
    }

    private void onBindAssetViewHolder(AssetItemViewHolder holder, int position){
        AssetModel assetModel = (AssetModel) getObjectAt(position);
        holder.bind(assetModel);
        holder.setSelected(assetPicker.isSelected(assetModel.uri),assetPicker.isProjectAsset(assetModel.uri),false);
    }

    private void onBindAssetGroupViewHolder(AssetAlbumGroupViewHolder holder, int position){
        AssetGroupModel assetGroupModel = (AssetGroupModel) getObjectAt(position);
        holder.bind(assetGroupModel);
        // Expanded state is restored from the model, since a reused header holder may have shown
        // another album.
        holder.setExpanded(assetGroupModel.expanded,false);
    }

    private void toggleSelection(AssetItemViewHolder holder, int position){
        AssetModel assetModel= (AssetModel) getObjectAt(position);
        Uri uri = assetModel.uri;
        // toggleAsset returns the new selected state, which the cell shows at once without a
        // rebind.
        holder.setSelected(assetPicker.toggleAsset(uri),assetPicker.isProjectAsset(uri),true);
    }

    public void setData(List<Object> data) {
        // The list is kept by reference and later changed in place by expand and collapse, so it
        // must be mutable.
        this.data = data;
        notifyDataSetChanged();
    }

    private Object getObjectAt(int position){
        return data.get(position);
    }

    @Override
    public void onExpandAction(int position) {
        // Assumes the header is collapsed; the assets are inserted just below it. Example: a
        // header at 4 with three assets adds items 5 to 7 and shifts every later entry down by
        // three.
        AssetGroupModel assetGroupModel = (AssetGroupModel) data.get(position);
        List<AssetModel> assets = assetGroupModel.assets;
        data.addAll(position+1,assets);
        updateAssetGroupModel(position,true);
        notifyItemRangeInserted(position+1,assets.size());
    }

    @Override
    public void onCollapseAction(int position) {
        AssetGroupModel assetGroupModel = (AssetGroupModel) data.get(position);
        // Assumes the header is expanded, so its assets are the entries just after it; subList is
        // a view, and clearing it removes them from data.
        List<Object> toRemove = data.subList(position+1,position+1+assetGroupModel.assets.size());
        // Counted before clear, because the view's size drops to zero afterwards.
        int itemCount = toRemove.size();
        toRemove.clear();
        updateAssetGroupModel(position,false);
        // Example: a header at 4 with three assets removes items 5 to 7.
        notifyItemRangeRemoved(position+1,itemCount);
    }

    private void updateAssetGroupModel(int position, boolean expanded){
        AssetGroupModel assetGroupModel = (AssetGroupModel) data.get(position);
        assetGroupModel.expanded=expanded;
    }

    public void refreshAssetSelection(){
        // A full rebind, so selections changed outside this adapter show on every visible cell.
        notifyDataSetChanged();
    }
}
