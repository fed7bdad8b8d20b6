/*
 * Holds a group of AssetModels under one album name, with a date and an expanded flag.
 */
package com.video.mashupeditor.editor.models;

import java.util.ArrayList;
import java.util.List;

public class AssetGroupModel {

    public String albumName;
    public List<AssetModel> assets = new ArrayList<>();
    public long date;
    public boolean expanded;

}
