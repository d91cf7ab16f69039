package com.cyririo.zyfish.testsupport;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.db.model.LoginUserModel;

import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** What the screen tests share: logging the app in as a user the server knows, and what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Logs the app in as this user, the way a log in leaves it: a token the server knows. */
    public static void logIn(String username) {
        // The earlier test's user is cleared before the new login is saved.
        LoginUserModel.loginOff();
        // nanoTime makes the token new on every call, so a token from an earlier test never
        // matches. Example: "token-u1-123456789".
        TestLogin.logIn(username, "token-" + username + "-" + System.nanoTime());
    }

    /** The texts of the shown text views under this view, in order, each followed by '|'. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Text views that are not shown are skipped: hidden ones, those under a hidden parent, and
        // those not attached.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The texts of all text views in the list's rows as its adapter makes them, each followed by '|'. */
    public static String rowTexts(ListView list) {
        StringBuilder text = new StringBuilder();
        // A list without an adapter gives "".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            text.append(rowText(list, i));
        }
        return text.toString();
    }

    /** The texts of all text views in one row as the list's adapter makes it, each followed by '|'. */
    public static String rowText(ListView list, int position) {
        StringBuilder text = new StringBuilder();
        // Rows are made new from the adapter with no convertView. This covers rows off screen too,
        // and unlike texts() there is no isShown check.
        collect(list.getAdapter().getView(position, null, list), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Subclasses such as Button and EditText count as text views.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Hands the open screen the intent that starts its class again (the photo picker's answer), as
     * Android does when the manifest gives the screen launchMode singleTask; fails when Android
     * would open a second copy of the screen instead.
     */
    public static void handBack(ActivityController<?> screen, Intent intent) throws PackageManager.NameNotFoundException {
        ActivityInfo info = screen.get().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // Any other launch mode fails here, rather than delivering onNewIntent where Android would
        // not.
        if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            throw new AssertionError(info.name + " opens a second copy instead of taking the intent");
        }
        screen.newIntent(intent);
    }

    /** The photo picker's choice: one 40x30 JPEG on the device. */
    public static ArrayList<PhotoModel> pickedPhotos() throws IOException {
        File file = File.createTempFile("picked", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // A real 40x30 JPEG at quality 90, so code that decodes the picked file gets an image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        PhotoModel photo = new PhotoModel();
        photo.setOriginalPath(file.getAbsolutePath());
        ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
        photos.add(photo);
        return photos;
    }

    /** Waits until the view shows this text. */
    public static void waitFor(final View view, final String text) {
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // The whole tree is scanned again on each poll. A substring match is enough.
                return texts(view).contains(text);
            }
        });
    }
}
