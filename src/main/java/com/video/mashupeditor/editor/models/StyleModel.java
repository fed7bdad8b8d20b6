package com.video.mashupeditor.editor.models;

/**
 * A built-in style of the catalogue (see Styles): its names, thumbnail drawable name and the
 * drawable names of its filter, graphic and text variations.
 */
public class StyleModel {
    public String author;
    public String name;
    public String thumbnail;
    public String unique_id;
    public String[] variation_filters;
    public String[] variation_graphics;
    public String[] variation_texts;
}
