/*
 * Permission-result callbacks that the picker activity forwards to its tabs.
 */
package com.video.mashupeditor.editor.features.assetpicker;

public interface AssetPickerFragment {
    void onAssetPermissionGranted(String permission);
    void onAssetPermissionRefused(String permission);
}
