package com.video.mashupeditor.editor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.video.mashupeditor.editor.models.ReplayVideoModel;
import com.video.mashupeditor.editor.providers.ReplayProjectsProvider;

public class ShareUtils {

    /**
     * Sends the video file itself: the stream is the row's provider URI, which serves the best
     * file of the row, and the receiving app is granted read access to it.
     */
    public static void shareVideo(Activity activity, ReplayVideoModel videoModel) {
        Uri videoUri = ReplayProjectsProvider.getProjectUri(videoModel._id);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Sends the video's page URL as plain text.
     */
    public static void shareVideoLink(Activity activity, ReplayVideoModel videoModel) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, videoModel.page_url);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
