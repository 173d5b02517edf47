/*
 * Binds the views of the booking-detail screen to the activity's fields and attaches its two click
 * handlers, under ButterKnife's Injector contract. inject looks up each view by resource id in the
 * source, casts it to the type of the field it fills, and assigns it. reset later clears those
 * same fields so the activity stops referencing the views. inject needs the layout to be in place
 * first, because every lookup is required and fails when an id is absent.
 */
package com.lanleria.gvncleaner.mvp.activities.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanleria.gvncleaner.R;

public class BookingDetailActivity$$ViewInjector<T extends BookingDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when the id is not found in source, and the quoted description names
   * the field or method in that error. castView then casts the view to whatever type the receiving
   * field declares.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup, because each found view is stored in its
    // field straight away and never needed again.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tvCode, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tvCodeContent, "field 'tvCodeContent'");
    target.tvCodeContent = finder.castView(view, R.id.tvCodeContent, "field 'tvCodeContent'");
    view = finder.findRequiredView(source, R.id.tvTimeBegin, "field 'tvTimeBegin'");
    target.tvTimeBegin = finder.castView(view, R.id.tvTimeBegin, "field 'tvTimeBegin'");
    view = finder.findRequiredView(source, R.id.tvTimeBeginContent, "field 'tvTimeBeginContent'");
    target.tvTimeBeginContent = finder.castView(view, R.id.tvTimeBeginContent, "field 'tvTimeBeginContent'");
    view = finder.findRequiredView(source, R.id.tvTimeRange, "field 'tvTimeRange'");
    target.tvTimeRange = finder.castView(view, R.id.tvTimeRange, "field 'tvTimeRange'");
    view = finder.findRequiredView(source, R.id.tvTimeRangeContent, "field 'tvTimeRangeContent'");
    target.tvTimeRangeContent = finder.castView(view, R.id.tvTimeRangeContent, "field 'tvTimeRangeContent'");
    view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tvPayMoneyContent, "field 'tvPayMoneyContent'");
    target.tvPayMoneyContent = finder.castView(view, R.id.tvPayMoneyContent, "field 'tvPayMoneyContent'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvReceive, "field 'tvReceive'");
    target.tvReceive = finder.castView(view, R.id.tvReceive, "field 'tvReceive'");
    view = finder.findRequiredView(source, R.id.tvTypeHouse, "field 'tvTypeHouse'");
    target.tvTypeHouse = finder.castView(view, R.id.tvTypeHouse, "field 'tvTypeHouse'");
    view = finder.findRequiredView(source, R.id.rvBookingDetail, "field 'rvBookingDetail'");
    target.rvBookingDetail = finder.castView(view, R.id.rvBookingDetail, "field 'rvBookingDetail'");
    view = finder.findRequiredView(source, R.id.svBookingDetail, "field 'svBookingDetail'");
    target.svBookingDetail = finder.castView(view, R.id.svBookingDetail, "field 'svBookingDetail'");
    view = finder.findRequiredView(source, R.id.tvNoteTitle, "field 'tvNoteTitle'");
    target.tvNoteTitle = finder.castView(view, R.id.tvNoteTitle, "field 'tvNoteTitle'");
    view = finder.findRequiredView(source, R.id.tvNote, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tvNote, "field 'tvNote'");
    // ivBack and lnReceiveBooking are looked up only to receive listeners. No field keeps them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'eventBack'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on back does not
    // call eventBack twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // target is declared final in the signature so that these anonymous listeners can capture
        // it and call back into the activity.
        target.eventBack();
      }
    });
    view = finder.findRequiredView(source, R.id.lnReceiveBooking, "method 'eventReceiveBooking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.eventReceiveBooking();
      }
    });
  }

  /**
   * All 17 view fields set by inject are nulled. The click listeners stay attached to their views,
   * since only the fields are touched here.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvInfo = null;
    target.tvCode = null;
    target.tvCodeContent = null;
    target.tvTimeBegin = null;
    target.tvTimeBeginContent = null;
    target.tvTimeRange = null;
    target.tvTimeRangeContent = null;
    target.tvPayMoney = null;
    target.tvPayMoneyContent = null;
    target.tvAddress = null;
    target.tvReceive = null;
    target.tvTypeHouse = null;
    target.rvBookingDetail = null;
    target.svBookingDetail = null;
    target.tvNoteTitle = null;
    target.tvNote = null;
  }
}
