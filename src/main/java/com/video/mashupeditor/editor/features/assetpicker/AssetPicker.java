/*
 * Contract through which picker fragments read and change the selection and the project's asset
 * list held by their host.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.net.Uri;

import java.util.List;

public interface AssetPicker {
    void selectAsset(Uri uri);
    void deselectAsset(Uri uri);
    boolean toggleAsset(Uri uri);

    boolean isSelected(Uri uri);
    boolean isProjectAsset(Uri uri);

    List<Uri> getProjectAssets();
    List<Uri> getSelectedAssets();

    void askAssetPermission();
}
