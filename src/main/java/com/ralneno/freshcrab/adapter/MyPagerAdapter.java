/*
 * Supplies the pages of a ViewPager, one per BasePage given to setData, with each tab title taken
 * by position from the list given to the constructor. A page's view is added to the pager when it
 * is instantiated and removed when it is destroyed, and the view itself serves as the page key.
 */
package com.ralneno.freshcrab.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralneno.crabsale.base.BasePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页适配器：每页是一个 BasePage，标题来自 titles
 */
public class MyPagerAdapter extends PagerAdapter {

    private List<String> titles;
    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private List<BasePage> pages = new ArrayList<>();

    public MyPagerAdapter(Context context, ArrayList<String> titles) {
        this.titles = titles;
    }

    public void setData(List<BasePage> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every page position, or this lookup goes out of range.
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * BasePage registered its root with LoadSir, so the root sits inside the LoadLayout: the
     * LoadLayout is what goes into the pager.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).loadService.getLoadLayout();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
