/*
 * Feeds a grid or list of picked pictures: one cell per picture, loaded from its file path, plus a
 * trailing add cell while fewer than maxCount are picked. getCount, getItem and getView share one
 * rule. Positions below list.size() are pictures, and the single position after them is the add
 * cell.
 */
package com.ralneno.freshcrab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralneno.freshcrab.R;

import java.io.File;
import java.util.List;

import devin.com.picturepicker.javabean.PictureItem;

/**
 * 评价图片适配器：已选图片，未满 maxCount 时最后多一格“添加”
 */
public class ImgAdapter extends BaseAdapter {

    private Context mContext;
    private int maxCount;
    private List<PictureItem> list;

    public ImgAdapter(Context context, int maxCount, List<PictureItem> list) {
        this.mContext = context;
        this.maxCount = maxCount;
        this.list = list;
    }

    @Override
    public int getCount() {
        // With maxCount 3 and 2 pictures there are 3 cells, the third being the add cell. With 3
        // pictures there are 3 cells and no add cell.
        return list.size() < maxCount ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // The add cell has no picture behind it, so callers get null for that position.
        return i < list.size() ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_img, viewGroup, false);
        }
        ImageView imgPic = (ImageView) view.findViewById(R.id.img_pic);
        if (i < list.size()) {
            Glide.with(mContext).load(new File(list.get(i).pictureAbsPath)).placeholder(R.mipmap.img_default).into(imgPic);
        } else {
            imgPic.setImageResource(R.mipmap.ic_add_pic);
        }
        return view;
    }
}
