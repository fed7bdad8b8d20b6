/*
 * Base fragment for one page of the asset editor: it reads the video part and aspect ratio from
 * its arguments in onCreate, and it treats its host activity as a Listener in onAttach. Subclasses
 * use videoPart, aspectRatio and getListener().
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.meltatia.androidbridge.models.SXProject;

public class AssetFragment extends Fragment {

    public static final String VIDEO_PART_EXTRA = "com.video.mashupeditor.VIDEO_PART_EXTRA";
    public static final String ASPECT_RATIO_EXTRA = "com.video.mashupeditor.ASPECT_RATIO_EXTRA";

    private Listener listener;

    protected double[] aspectRatio;
    protected SXProject.ProjectContent.VideoPart videoPart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments Bundle has to be set before the fragment is created;
        // AssetsPagerAdapter.createFragment sets both keys.
        videoPart = getArguments().getParcelable(VIDEO_PART_EXTRA);
        aspectRatio = getArguments().getDoubleArray(ASPECT_RATIO_EXTRA);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Listener, otherwise this cast throws a
        // ClassCastException when the fragment is attached.
        listener = (Listener) context;
    }

    protected Listener getListener() {
        return listener;
    }

    public interface Listener {

        void onTextAssetAction();

    }

}
