package com.video.mashupeditor.editor;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.video.mashupeditor";
    public static final String VERSION_NAME = "1.0";
    public static final String PROVIDER_AUTHORITY = "com.video.mashupeditor.provider";
    public static final String EXPORT_PROVIDER_AUTHORITY = "com.video.mashupeditor.editor.features.director.export.provider";
}
