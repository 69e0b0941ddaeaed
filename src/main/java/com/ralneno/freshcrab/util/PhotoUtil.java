/*
 * Opens the picture picker and its preview screen from either a framework Activity or a framework
 * Fragment, with one overload for each. Picking allows multiple images up to maxCount, with a
 * camera entry and preview. Previewing opens the given list at position in delete mode. Each call
 * passes one of the two request codes, so the caller can tell picked results from previewed ones.
 */
package com.ralneno.freshcrab.util;

import android.app.Activity;
import android.app.Fragment;

import devin.com.picturepicker.activity.PicturePreviewActivity;
import devin.com.picturepicker.constant.PreviewAction;
import devin.com.picturepicker.helper.PickOptions;
import devin.com.picturepicker.helper.PicturePicker;
import devin.com.picturepicker.javabean.PictureItem;

import java.util.List;

public class PhotoUtil {
    /**
     * The values 1 and 2 share the request-code space of the calling screen, so no other request
     * started from that screen should reuse them.
     */
    public static final int PICK_IMG_REQUEST = 1;
    public static final int PREVIEW_IMG_REQUEST = 2;

    public static void addPhoto(Activity activity, int maxCount) {
        PickOptions pickOptions = new PickOptions.Builder()
                .setMultiMode(true).setPickMaxCount(maxCount).setCanPreviewImg(true)
                .setShowCamera(true).build();
        PicturePicker.getInstance().startPickPicture
                (activity, PICK_IMG_REQUEST, pickOptions);
    }

    public static void addPhoto(Fragment fragment, int maxCount) {
        PickOptions pickOptions = new PickOptions.Builder()
                .setMultiMode(true).setPickMaxCount(maxCount).setCanPreviewImg(true)
                .setShowCamera(true).build();
        PicturePicker.getInstance().startPickPicture(fragment, PICK_IMG_REQUEST, pickOptions);
    }

    public static void previewPhoto(Activity activity, List<PictureItem> pictureItemList, int position) {
        PicturePreviewActivity.startPicturePreviewActivity(activity, pictureItemList, position, PreviewAction.PREVIEW_DELETE, PREVIEW_IMG_REQUEST);
    }

    public static void previewPhoto(Fragment fragment, List<PictureItem> pictureItemList, int position) {
        PicturePreviewActivity.startPicturePreviewActivity(fragment, pictureItemList, position, PreviewAction.PREVIEW_DELETE, PREVIEW_IMG_REQUEST);
    }
}
