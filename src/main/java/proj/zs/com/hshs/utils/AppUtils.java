/*
 * Reads and writes the preferences file named hshs through App.context. put() caches one Editor,
 * and getBodyBean() turns the stored user answer back into a UserMessage body.
 */
package proj.zs.com.hshs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import proj.zs.com.hshs.base.App;
import proj.zs.com.hshs.bean.UserMessage;

/**
 * The app's preferences helper: the one SharedPreferences file of the app,
 * one Editor shared by all put() calls (a value put by one call is saved by a later put().commit()),
 * and the logged-in user read back from the stored "user" answer.
 */
public class AppUtils {
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;

    public static SharedPreferences get() {
        return App.context.getSharedPreferences("hshs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor put() {
        // A new Editor only when the preferences themselves are new (a new App).
        if (sp != get()) {
            sp = get();
            editor = sp.edit();
        }
        return editor;
    }

    public static UserMessage.BodyBean getBodyBean() {
        String user = get().getString("user", null);
        // No stored user, or an empty one, means no one is logged in, and null is returned without
        // parsing.
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        // Gson throws if the stored text is not valid JSON, and a stored answer without a body
        // gives null.
        return new Gson().fromJson(user, UserMessage.class).getBody();
    }
}
