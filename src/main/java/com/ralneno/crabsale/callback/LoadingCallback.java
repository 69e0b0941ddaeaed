/*
 * LoadSir loading state. It inflates callback_loading and uses Glide to load R.mipmap.load into
 * img_loading each time the view is created. It also consumes reload taps while it is showing.
 */
package com.ralneno.crabsale.callback;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kingja.loadsir.callback.Callback;
import com.ralneno.crabsale.R;

public class LoadingCallback extends Callback {

    private AnimationDrawable mAnimation;

    @Override
    protected int onCreateView() {
        return R.layout.callback_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;//加载中时屏蔽点击重新加载
    }

    @Override
    public boolean getSuccessVisible() {
        return super.getSuccessVisible();
    }


    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        final ImageView mImageView = (ImageView) view.findViewById(R.id.img_loading);
        // DiskCacheStrategy.ALL keeps the image in Glide's disk cache, so later loading screens
        // can skip decoding the resource again.
        Glide.with(context).load(R.mipmap.load).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageView);
    }
}
