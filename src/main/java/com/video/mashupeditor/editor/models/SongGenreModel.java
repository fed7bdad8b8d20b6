/*
 * Holds a genre's name, color, id, song ids and resolved song list.
 */
package com.video.mashupeditor.editor.models;

import java.util.List;

public class SongGenreModel {
    public String name;
    public String color;
    public String unique_id;
    public String[] songIDs;
    public List<SongModel> songsList;
}
