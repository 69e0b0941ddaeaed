// Stand-in for the RongCloud IM user profile (io.rong.imlib.model.UserInfo): the id, name and
// avatar handed to RongIM.setCurrentUserInfo. Only the constructor the app uses is here.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
