/*
 * Feeds a staggered grid with one cell per picked photo URI, followed by a single full-width
 * footer. Positions 0 to data.size()-1 are assets and position data.size() is always the footer,
 * so even an empty list shows one item. Asset cells read and toggle their selection through the
 * AssetPicker given at construction, while the footer's button is forwarded to the Listener.
 * setData swaps in the list; addData appends to that same list and then rebinds the footer, whose
 * look depends on whether any asset is present.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;
import com.video.mashupeditor.editor.models.AssetModel;

import java.util.ArrayList;
import java.util.List;

public class GPhotosAssetPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public static final int VIEW_TYPE_ASSET=0;
    public static final int VIEW_TYPE_FOOTER=1;

    public static final int FOOTER_OFFSET=1;

    public interface Listener{
        void onFooterAction();
    }

    private List<Uri> data=new ArrayList<>();

    private Listener listener;

    private AssetPicker assetPicker;

    public GPhotosAssetPickerAdapter(AssetPicker assetPicker) {

        this.assetPicker=assetPicker;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three URIs, positions 0 to 2 are assets and 3 is the footer; with none,
        // position 0 is the footer.
        if(getItemCount()==1 || position==data.size()){
            return VIEW_TYPE_FOOTER;
        }else
            return VIEW_TYPE_ASSET;
    }

    @Override
    public int getItemCount() {
        return data.size()+FOOTER_OFFSET;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==VIEW_TYPE_ASSET){
            return createMediaAssetViewHolder(parent);
        }else if(viewType==VIEW_TYPE_FOOTER){
            return createFooterViewHolder(parent);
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
                // The position is read at click time, not captured at creation, because the holder
                // is reused for other positions.
                toggleSelection(assetItemViewHolder,assetItemViewHolder.getAdapterPosition());
            }
        });
        return assetItemViewHolder;
    }

    private FooterViewHolder createFooterViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_asset_gphotos_footer,parent,false);
        FooterViewHolder footerViewHolder= new FooterViewHolder(view);
        setFullSpanOnView(footerViewHolder.itemView);
        footerViewHolder.emptyStateLayout.setListener(new EmptyStateLayout.Listener() {
            @Override
            public void onButtonAction() {
                if(listener!=null)
                    listener.onFooterAction();
            }
        });
        return footerViewHolder;
    }

    private void setFullSpanOnView(View itemView){
        // The cast holds only while the RecyclerView uses a StaggeredGridLayoutManager, whose
        // params the inflater built from the parent; full span makes the footer cross every
        // column.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutParams.setFullSpan(true);
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType=holder.getItemViewType();
        if(viewType==VIEW_TYPE_ASSET){
            onBindAssetViewHolder((AssetItemViewHolder) holder,position);
        }else if(VIEW_TYPE_FOOTER==viewType){
            onBindFooterViewHolder((FooterViewHolder) holder,position);
        }
    }

    private void onBindAssetViewHolder(AssetItemViewHolder holder, int position){
        Uri uri= getAssetAt(position);
        AssetModel assetModel=new AssetModel();
        assetModel.uri=uri;
        holder.bind(assetModel);
        // Selection state comes from the picker, not the holder, so a recycled cell shows the
        // state of its new URI.
        holder.setSelected(assetPicker.isSelected(assetModel.uri),assetPicker.isProjectAsset(assetModel.uri),false);
    }

    private void onBindFooterViewHolder(FooterViewHolder holder, int position){
        // Empty means the footer is the only item; then the message and media are shown with the
        // first button text, otherwise only the button remains, with the text for adding more.
        boolean isEmpty=getItemCount()==FOOTER_OFFSET;
        holder.emptyStateLayout.setButtonText(isEmpty?R.string.asset_picker_gphotos:R.string.asset_picker_gphotos_more_asset);
        holder.emptyStateLayout.setMessageVisible(isEmpty);
        holder.emptyStateLayout.setMediaVisible(isEmpty);
    }

    private void toggleSelection(AssetItemViewHolder holder, int position){
        Uri uri = getAssetAt(position);
        // toggleAsset returns the new selected state, which is passed straight to the cell; this
        // call passes true where binding passes false.
        holder.setSelected(assetPicker.toggleAsset(uri),assetPicker.isProjectAsset(uri),true);
    }

    private Uri getAssetAt(int position){
        return data.get(position);
    }

    public void setData(List<Uri> data) {
        // The list is kept by reference and addData appends to it, so the caller must hand over a
        // list that supports addAll.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<Uri> newData){
        int insertionStart=data.size();
        data.addAll(newData);
        // Example: with two URIs and three new ones, items 2 to 4 are inserted where the footer
        // stood and the footer moves to position 5.
        notifyItemRangeInserted(insertionStart,newData.size());
        // The footer is rebound because its button text and visible parts change once the list
        // stops being empty.
        updateFooter();
    }

    private void updateFooter(){
        // data.size() is read after the append, so it is the footer's new position.
        notifyItemChanged(data.size());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.emptyState)
        EmptyStateLayout emptyStateLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // Fills emptyStateLayout through the matching view-binding class.
            ButterKnife.bind(this,itemView);
        }
    }
}
