/*
 * Stand-in for the update-check library (only its R.java and MessageDescription.java are in the
 * tree; the rest is not served): a small replacement written from the app's calls.
 *
 * startUpdateCheck GETs a JSON document from the url, off the main thread:
 *
 *   {
 *     "versionCode": 12,                        newest version code of this app
 *     "forceUpdate": false,                     true when older versions may no longer be used
 *     "url": "https://downloads.example/app",   where the new version is downloaded
 *     "whatIsNew": {"en": {"title": "Version 1.2", "message": "What changed"}, "de": {...}},
 *     "message": {"en": {"title": "...", "message": "...", "imageUrl": "https://..."}}
 *   }
 *
 * "message" and "imageUrl" are optional. Of each localised object the device language's strings
 * are used, else the English ones. A versionCode above this package's shows the update dialog
 * (install opens the url, then exits when the update is forced); otherwise a message is offered to
 * onDisplayMessage and shown here when that returns false. Every other outcome, failures included,
 * ends in onUpdateCheckCompleted. Results come on the main thread and are dropped when no activity
 * is set by then.
 */
package tr.com.almedor.turkcellupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONObject;

public class UpdaterDialogManager {

    public interface UpdaterUiListener {
        void onExitApplication();

        void onUpdateCheckCompleted();

        /**
         * Returns true when the app has shown the message itself.
         */
        boolean onDisplayMessage(Message message);
    }

    private static final int TIMEOUT_MILLIS = 10000;

    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private UpdaterUiListener listener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            listener.onUpdateCheckCompleted();
        }
    };

    public UpdaterDialogManager(String url) {
        this.url = url;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(UpdaterUiListener listener) {
        this.listener = listener;
    }

    public void startUpdateCheck(Activity activity, UpdaterUiListener listener) {
        this.activity = activity;
        this.listener = listener;
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    check(context);
                } catch (Exception e) {
                    deliver(completion);
                }
            }
        }).start();
    }

    /**
     * Fetches and reads the document, then hands its outcome to the main thread.
     */
    private void check(Context context) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        JSONObject update;
        try {
            update = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } finally {
            connection.disconnect();
        }
        String language = Locale.getDefault().getLanguage();
        int installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        if (update.getInt("versionCode") > installedVersion) {
            final boolean force = update.optBoolean("forceUpdate");
            final String downloadUrl = update.getString("url");
            final MessageDescription whatIsNew = new MessageDescription(language, update.getJSONObject("whatIsNew"));
            deliver(new Runnable() {
                @Override
                public void run() {
                    showUpdateDialog(force, downloadUrl, whatIsNew);
                }
            });
        } else if (update.has("message")) {
            final Message message = new Message(new MessageDescription(language, update.getJSONObject("message")));
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (listener.onDisplayMessage(message)) {
                        listener.onUpdateCheckCompleted();
                    } else {
                        showMessageDialog(message);
                    }
                }
            });
        } else {
            deliver(completion);
        }
    }

    /**
     * Runs the outcome on the main thread, unless no activity is set by then.
     */
    private void deliver(final Runnable outcome) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    outcome.run();
                }
            }
        });
    }

    private void showUpdateDialog(final boolean force, final String downloadUrl, MessageDescription whatIsNew) {
        final Activity activity = this.activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.updater_dialog_update_found, null);
        view.findViewById(R.id.dialog_update_found_warning).setVisibility(force ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.dialog_update_found_message)).setText(whatIsNew.get(MessageDescription.KEY_TITLE));
        ((TextView) view.findViewById(R.id.dialog_update_found_what_is_new)).setText(whatIsNew.get(MessageDescription.KEY_MESSAGE));
        // Both buttons end the check: by exiting when the update is forced, else by completing it.
        DialogInterface.OnClickListener end = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                }
                if (force) {
                    listener.onExitApplication();
                } else {
                    listener.onUpdateCheckCompleted();
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(force ? R.string.update_required : R.string.update_found)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.install, end)
                .setNegativeButton(force ? R.string.exit_application : R.string.remind_me_later, end)
                .show();
    }

    /**
     * The check completes when the dialog is closed, by its button or by back.
     */
    private void showMessageDialog(Message message) {
        MessageDescription description = message.getDescription();
        View view = LayoutInflater.from(activity).inflate(R.layout.updater_dialog_message, null);
        ((TextView) view.findViewById(R.id.dialog_update_message_text)).setText(description.get(MessageDescription.KEY_MESSAGE));
        ViewSwitcher switcher = (ViewSwitcher) view.findViewById(R.id.dialog_update_message_switcher);
        String imageUrl = description.get(MessageDescription.KEY_IMAGE_URL);
        if (imageUrl == null) {
            switcher.setVisibility(View.GONE);
        } else {
            loadImage(imageUrl, switcher);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(description.get(MessageDescription.KEY_TITLE))
                .setView(view)
                .setPositiveButton(R.string.close, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onUpdateCheckCompleted();
            }
        });
        dialog.show();
    }

    /**
     * The switcher shows its progress bar until the image has loaded, then the image; it is
     * hidden when the image cannot be loaded.
     */
    private void loadImage(final String imageUrl, final ViewSwitcher switcher) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(imageUrl).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    // bitmap stays null: no image
                }
                final Bitmap image = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (image == null) {
                            switcher.setVisibility(View.GONE);
                        } else {
                            ((ImageView) switcher.findViewById(R.id.dialog_update_message_image)).setImageBitmap(image);
                            switcher.showNext();
                        }
                    }
                });
            }
        }).start();
    }
}
