/*
 * Connects the group-buy result screen's countdown text, five avatar views and invite button to
 * the activity's fields through ButterKnife's Finder; findRequiredView fails on any missing id.
 * Clicks on the invite button go through a DebouncingOnClickListener to the onViewClicked method,
 * which takes no argument. unbind sets all seven fields to null.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.crabsale.view.RoundImageView;
import com.ralneno.freshcrab.R;

public class GroupBuyPayResultActivity$$ViewBinder<T extends GroupBuyPayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_time_has, "field 'txtTimeHas'");
    target.txtTimeHas = finder.castView(view, R.id.txt_time_has, "field 'txtTimeHas'");
    // The five avatar fields are bound one by one. The activity later puts them in a list, and
    // that list's order decides which user each view shows.
    view = finder.findRequiredView(source, R.id.header_user1, "field 'headerUser1'");
    target.headerUser1 = finder.castView(view, R.id.header_user1, "field 'headerUser1'");
    view = finder.findRequiredView(source, R.id.header_user2, "field 'headerUser2'");
    target.headerUser2 = finder.castView(view, R.id.header_user2, "field 'headerUser2'");
    view = finder.findRequiredView(source, R.id.header_user3, "field 'headerUser3'");
    target.headerUser3 = finder.castView(view, R.id.header_user3, "field 'headerUser3'");
    view = finder.findRequiredView(source, R.id.header_user4, "field 'headerUser4'");
    target.headerUser4 = finder.castView(view, R.id.header_user4, "field 'headerUser4'");
    view = finder.findRequiredView(source, R.id.header_user5, "field 'headerUser5'");
    target.headerUser5 = finder.castView(view, R.id.header_user5, "field 'headerUser5'");
    view = finder.findRequiredView(source, R.id.btn_invited_friend, "field 'btnInvitedFriend' and method 'onViewClicked'");
    target.btnInvitedFriend = finder.castView(view, R.id.btn_invited_friend, "field 'btnInvitedFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // No view is passed on, because only this button is wired to onViewClicked and there is
        // nothing to tell apart.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTimeHas = null;
    target.headerUser1 = null;
    target.headerUser2 = null;
    target.headerUser3 = null;
    target.headerUser4 = null;
    target.headerUser5 = null;
    target.btnInvitedFriend = null;
  }
}
