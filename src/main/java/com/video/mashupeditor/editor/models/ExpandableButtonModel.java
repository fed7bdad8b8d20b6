/*
 * Pairs a bound label string with an expanded flag that starts out false.
 */
package com.video.mashupeditor.editor.models;

public class ExpandableButtonModel {
    public String boundString;
    public boolean expanded;

    public ExpandableButtonModel(String boundString) {
        expanded = false;
        this.boundString = boundString;
    }
}
