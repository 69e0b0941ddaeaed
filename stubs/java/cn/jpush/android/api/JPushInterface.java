// Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface). Written here because
// no registry serves the Android push SDK with this API: the artifact Maven Central serves under
// io.github.jpush:jiguang-sdk (5.1.17) is a plain jar of the server-side REST client, with no
// cn.jpush.android.api package, and setAliasAndTags/TagAliasCallback belong to the old Android SDK.
// There is no push service here: init() has nothing to register, and setAliasAndTags() only
// stores the alias (key "alias") and tags (key "tags", removed when null) in this stand-in's own
// SharedPreferences file "jpush_standin", then answers gotResult(0, alias, tags) on the main thread.
// Only the members the app uses, plus init, are here.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    static final String PREFS = "jpush_standin";

    /**
     * Nothing to register: there is no push service.
     */
    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("alias", alias);
        if (tags == null) {
            editor.remove("tags");
        } else {
            editor.putStringSet("tags", tags);
        }
        editor.apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This always reports code 0. The real SDK sets the alias and tags on the JPush
                // server and can answer non-zero codes.
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
