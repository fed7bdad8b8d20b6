/*
 * Screen that runs a video export. The static starter packs the director input into the intent,
 * and onCreate inflates the layout and adds ExportProgressDialogFragment, which asks for
 * permission, starts ExportService and shows progress. The activity implements the fragment's
 * Listener because the fragment casts its host to that type on attach.
 */
package com.video.mashupeditor.editor.features.director.export;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXReplayProject;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.DirectorActivity;

/**
 * Hosts the fragment that starts the export and displays its progress
 */
public class ExportActivity extends DirectorActivity implements ExportProgressDialogFragment.Listener {

    public static void startActivity(Activity activity, SXDirectorInput<SXReplayProject> sxDirectorInput, Bundle options) {
        Intent intent = new Intent(activity, ExportActivity.class);
        intent.putExtra(ExportService.EXTRA_DIRECTOR_INPUT, sxDirectorInput);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activity.startActivity(intent, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);

        ButterKnife.bind(this);

        startExportWithFragment();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void startExportWithFragment() {
        FragmentManager fm = getSupportFragmentManager();
        ExportProgressDialogFragment progressFragment = ExportProgressDialogFragment.newInstance(sxDirectorInput);

        // A new fragment is built on every call but added only when none carries the tag, so a
        // recreated activity that still holds the retained fragment does not start a second
        // export.
        if (fm.findFragmentByTag("export_fragment") == null) {
            fm.beginTransaction().add(R.id.container, progressFragment, "export_fragment").commit();
        }
    }
}
