/*
 * Starts Glide loads for image URLs. URLs on the oss-cn-qingdao Aliyun host get a server-side
 * resize to 400 or 200 pixels tall, and other URLs pass through unchanged.
 */
package com.ralneno.freshcrab.util;

import android.content.Context;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class GlideUtil {
    public static DrawableTypeRequest<String> load400(Context context, String url) {
        // A null url throws NullPointerException at contains.
        return Glide.with(context).load(url.contains("oss-cn-qingdao.aliyuncs.com") ? url + "?x-oss-process=image/resize,h_400" : url);
    }

    public static DrawableTypeRequest<String> load200(Context context, String url) {
        return Glide.with(context).load(url.contains("oss-cn-qingdao.aliyuncs.com") ? url + "?x-oss-process=image/resize,h_200" : url);
    }
}
