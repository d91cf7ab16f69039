package com.cyririo.zyfish.testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyririo.zyfish.db.model.LoginUserModel;

/** What the screen tests share: logging the app in as a user the server knows, and what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Logs the app in as this user, the way a log in leaves it: a token the server knows. */
    public static void logIn(String username) {
        LoginUserModel.loginOff();
        TestLogin.logIn(username, "token-" + username + "-" + System.nanoTime());
    }

    /** The texts of the shown text views under this view, in order, each followed by '|'. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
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

    /** Waits until the view shows this text. */
    public static void waitFor(final View view, final String text) {
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return texts(view).contains(text);
            }
        });
    }
}
