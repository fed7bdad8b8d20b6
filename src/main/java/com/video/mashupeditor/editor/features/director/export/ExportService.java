/*
 * Renders one project to a video file with SXFileExporter and reports back through local
 * broadcasts. startService packs the input, path, format and height into an intent, and the first
 * onStartCommand reads them and starts the exporter. The exporter's progress, finished and error
 * callbacks each send a broadcast that ExportProgressDialogFragment listens for. A finished export
 * is also recorded in ReplayProjectsProvider and the media store. The service stops itself after a
 * finish or an error, and onDestroy cancels any exporter it still holds.
 */
package com.video.mashupeditor.editor.features.director.export;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meltatia.androidbridge.Timber;
import com.meltatia.androidbridge.exporter.SXFileExporter;
import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXProject;
import com.meltatia.androidbridge.models.SXReplayProject;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.data.Styles;
import com.video.mashupeditor.editor.features.home.HomeActivity;
import com.video.mashupeditor.editor.prefs.DirectorPreferences;
import com.video.mashupeditor.editor.providers.ReplayProjectsProvider;
import com.video.mashupeditor.editor.utils.CommonUtils;

import java.io.File;

public class ExportService extends Service implements SXFileExporter.Listener {

    /**
     * Non-null from the start of an export until dispose; while it is set, further start commands
     * do nothing.
     */
    private SXFileExporter sxFileExporter;
    private SXDirectorInput<SXReplayProject> directorInput;

    public static final String EXTRA_EXPORT_PATH = "com.video.mashupeditor.extras.EXPORT_PATH";
    public static final String EXTRA_EXPORT_FORMAT = "com.video.mashupeditor.extras.EXPORT_FORMAT";
    public static final String EXTRA_DIRECTOR_INPUT = "com.video.mashupeditor.extras.DIRECTOR_INPUT";
    private static final String EXTRA_EXPORT_QUALITY = "com.video.mashupeditor.extras.EXTRA_EXPORT_QUALITY";

    public static final String EVENT_EXPORT_PROGRESS = "export_progress";
    public static final String EVENT_EXPORT_FINISH = "export_finish";
    public static final String EVENT_EXPORT_ERROR = "export_error";

    public static final String EVENT_EXTRA_PATH = "progress";
    public static final String EVENT_EXTRA_FORMAT = "format";
    public static final String EVENT_EXTRA_PROGRESS = "progress";
    public static final String EVENT_EXTRA_ERROR = "error";

    /**
     * Kept from the start intent so saveProjectInDb can choose the column for the file path.
     */
    private int exportQuality;
    DirectorPreferences directorOptionPrefs;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while an export runs is ignored instead of starting another render.
        if (sxFileExporter == null) {
            Timber.d("Starting export service... id %s", startId);

            directorInput = intent.getParcelableExtra(EXTRA_DIRECTOR_INPUT);
            String exportOutPath = intent.getStringExtra(EXTRA_EXPORT_PATH);
            String exportFormat = intent.getStringExtra(EXTRA_EXPORT_FORMAT);
            // A missing height extra falls back to 720.
            exportQuality = intent.getIntExtra(EXTRA_EXPORT_QUALITY, 720 );

            directorOptionPrefs = new DirectorPreferences(this);

            startExport(directorInput, exportFormat, exportQuality, exportOutPath);
        }
        // The system will not restart the service after its process is killed, so an interrupted
        // export is not resumed.
        return START_NOT_STICKY;
    }

    private void startExport(SXDirectorInput<SXReplayProject> directorInput, String exportFormat, int height, String exporteFile) {
        this.sxFileExporter = new SXFileExporter(directorInput, exportFormat, height, exporteFile, this);
        sxFileExporter.start();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Timber.d("onTaskRemoved");
        // Removing the app's task ends the service, and onDestroy then cancels the render.
        this.stopSelf();
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        dispose();
        super.onDestroy();
    }

    private void dispose() {
        Timber.d("Dispose");
        if (sxFileExporter != null) {
            // This also runs after a finish or an error, because both paths stop the service.
            sxFileExporter.cancel();
            sxFileExporter = null;
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Timber.d("onBind(%s)", intent);
        // The service cannot be bound; clients only start and stop it.
        return null;
    }


    @Override

    public void progress(int p) {
        Intent intent = new Intent(EVENT_EXPORT_PROGRESS);
        intent.putExtra(EVENT_EXTRA_PROGRESS, p);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void finished(String path, String format) {
        Timber.d("Export finished at path: %s", path);

        // A failed insert is only logged; the media store entry and the finish broadcast still
        // follow.
        Uri insertedUri = saveProjectInDb(path, format);
        if (insertedUri == null) {
            Timber.d("Failed to insert project %s", path);
        }

        CommonUtils.addFileToMediaStore(this, Uri.fromFile(new File(path)));

        Intent intent = new Intent(EVENT_EXPORT_FINISH);
        intent.putExtra(EVENT_EXTRA_PATH, path);
        intent.putExtra(EVENT_EXTRA_FORMAT, format);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Runs only on success; the error path leaves the saved director state as it was.
        directorOptionPrefs.clearSavedDirector();

        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        homeIntent.putExtra(HomeActivity.FROM_EXPORT_EXTRA, true);

        // Stopping leads to onDestroy and dispose, which drops the exporter reference.
        stopSelf();


    }

    private Uri saveProjectInDb(String path, String format) {
        ContentValues cv = new ContentValues();

        String projectTitle = findProjectTitle();

        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, projectTitle);
        cv.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        cv.put("theme_id", directorInput.project.style);
        // Looks up the style's display name in Styles by the project's style key.
        cv.put("theme_name", Styles.getStyles().get(directorInput.project.style).name);
        cv.put("audio_name", directorInput.project.getAudioAsset().name);
        cv.put("created_at", System.currentTimeMillis());
        cv.put(MediaStore.MediaColumns.MIME_TYPE, "video/" + format);
        cv.put(MediaStore.MediaColumns.DATA, path);

        // A height of 720, 1080 or 360 fills the matching file column; any other height stores the
        // path only in DATA.
        if(exportQuality==720){
            cv.put("file_720p", path);
        }else if(exportQuality==1080){
            cv.put("file_1080p", path);
        }else if(exportQuality==360){
            cv.put("file_360p", path);
        }
        cv.put("json", directorInput.toJson());

        cv.put("is_square", directorInput.parameters.isSquare());

        return getContentResolver().insert(ReplayProjectsProvider.CONTENT_URI, cv);
    }

    private String findProjectTitle() {
        // Needs at least one video part. If the first part is text, its text becomes the title;
        // otherwise the default name string is used.
        SXProject.ProjectContent.VideoPart firstPart = directorInput.project.getProjectContent().videoParts.get(0);
        if (firstPart.isText())
            return firstPart.getText();
        else {
            return getString(R.string.project_default_name);
        }
    }

    @Override
    public void error(String error) {
        // Passes a throwable so the log entry carries a stack trace along with the message.
        Timber.d(new RuntimeException("Export Error"), "Export error: %s", error);
        Intent intent = new Intent(EVENT_EXPORT_ERROR);
        intent.putExtra(EVENT_EXTRA_ERROR, error);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Stopping after the broadcast ends the service, and its onDestroy cancels the exporter.
        stopSelf();
    }

    public static void startService(Context context, SXDirectorInput directorInput, String outputFilePath, String format, int height) {
        Log.e("---->", "Start Service");
        Intent intent = new Intent(context, ExportService.class);
        intent.putExtra(EXTRA_DIRECTOR_INPUT, directorInput);
        intent.putExtra(EXTRA_EXPORT_PATH, outputFilePath);
        intent.putExtra(EXTRA_EXPORT_FORMAT, format);
        // Read back in onStartCommand as exportQuality and passed to the exporter as the output
        // height.
        intent.putExtra(EXTRA_EXPORT_QUALITY, height);
        context.startService(intent);
    }
}
