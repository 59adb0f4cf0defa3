/*
 * Builds a multipart/form-data request body by hand, posts it from a background thread, and
 * returns the outcome on the UI thread. doInBackground passes the folder path and upload id to
 * upload. upload streams an id part, one part per regular file and the closing boundary, then
 * reads the status code. That status, or the IOException text, becomes the String result that
 * onPostExecute routes to the screen matching the context.
 */
package com.mivino.applibrary.base;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.ui.ApplicationSettingsActivity;
import com.mivino.applibrary.ui.setup.NoApFoundStep1Fragment;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Uploads the files of one folder (the log files of ApiApplication.LOGGER) with an upload id in one
 * multipart POST to Configuration.LOG_UPLOAD_URL. The HTTP status, "200" on success, goes to the
 * showFileUploadResultDialog of the screen that started it; a failure before any status arrives
 * goes there as the exception's text.
 */
public class FileUploadAsyncTask extends AsyncTask<String, Void, String> {
    /**
     * Every part opens with "--" plus this marker, and the body ends with "--" plus it plus "--".
     * The same value is announced in the Content-Type header, so both must change together.
     */
    private static final String BOUNDARY = "LogUploadBoundary";

    private final Context context;

    /**
     * The context is ApplicationSettingsActivity, or SetupSolutionPackActivity while it shows
     * NoApFoundStep1Fragment.
     */
    public FileUploadAsyncTask(Context context) {
        this.context = context;
    }

    /**
     * Takes the folder path, then the upload id.
     */
    @Override
    protected String doInBackground(String... params) {
        try {
            // A status such as 200 becomes the string "200". params must hold at least two
            // entries, or indexing fails.
            return String.valueOf(upload(new File(params[0]), params[1]));
        } catch (IOException e) {
            ApiApplication.LOGGER.warning("Log upload failed: " + e);
            // The exception text stands in for a status code, so the dialog receives either a
            // number or a message.
            return e.toString();
        }
    }

    private int upload(File folder, String uploadId) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Configuration.LOG_UPLOAD_URL).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Closing the stream finishes the request body before getResponseCode is called. The
            // finally block disconnects even when writing throws.
            try (OutputStream out = connection.getOutputStream()) {
                writePartHeader(out, "name=\"uploadId\"");
                write(out, uploadId + "\r\n");
                // Directories are skipped. Each file is copied whole and followed by CRLF, so the
                // next boundary starts on its own line.
                for (File file : folder.listFiles()) {
                    if (file.isFile()) {
                        writePartHeader(out, "name=\"file\"; filename=\"" + file.getName() + "\"");
                        Files.copy(file, out);
                        write(out, "\r\n");
                    }
                }
                write(out, "--" + BOUNDARY + "--\r\n");
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    private static void writePartHeader(OutputStream out, String disposition) throws IOException {
        // For example, the disposition name="uploadId" yields --LogUploadBoundary, CRLF, the
        // Content-Disposition line, then a blank line separating headers from content.
        write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition + "\r\n\r\n");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread. The result is dropped when the context is of another type, or
        // when the fragment under the tag is missing or of another type.
        if (context instanceof ApplicationSettingsActivity) {
            ((ApplicationSettingsActivity) context).showFileUploadResultDialog(result);
        } else if (context instanceof SetupSolutionPackActivity) {
            Fragment fragment = ((SetupSolutionPackActivity) context).getHostFragmentManager()
                    .findFragmentByTag(SetupSolutionPackActivity.STEP_NO_AP_FOUND_STEP1);
            if (fragment instanceof NoApFoundStep1Fragment) {
                ((NoApFoundStep1Fragment) fragment).showFileUploadResultDialog(result);
            }
        }
    }
}
