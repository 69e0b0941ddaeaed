// Stand-in for JPush's alias/tags result callback (cn.jpush.android.api.TagAliasCallback). See
// JPushInterface.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** code 0 = success. */
    void gotResult(int code, String alias, Set<String> tags);
}
