/*
 * Binds HistoryDetailActivity's view fields and click handlers to the inflated layout for
 * ButterKnife. inject looks up each view by resource id in source, casts it to the type its field
 * has in the activity and stores it on target. It then attaches debounced click listeners to two
 * more views, which forward to the activity's eventWorkDetail and eventBack. reset clears the same
 * 27 fields so the activity no longer holds those views. The click listeners stay on the views
 * themselves.
 */
package com.lanleria.gvncleaner.mvp.activities.booking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanleria.gvncleaner.R;

/**
 * T may be HistoryDetailActivity or a subclass, so every field assigned here must stay non-private
 * in the activity and keep the name and type used below.
 */
public class HistoryDetailActivity$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.activities.booking.HistoryDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes injection fail with the
   * quoted description naming the field or method. The field is never left silently null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for each lookup. The order only matters in that the first missing
    // id stops the rest of the injection.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    // castView casts to whatever type tvTitle is declared with in the activity. If a field's type
    // is changed there without changing the matching layout element, this step fails.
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
    view = finder.findRequiredView(source, R.id.tvNote, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tvNote, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.tvNoteContent, "field 'tvNoteContent'");
    target.tvNoteContent = finder.castView(view, R.id.tvNoteContent, "field 'tvNoteContent'");
    // The element with this id must be the activity's CircleImageView type, or the cast fails.
    view = finder.findRequiredView(source, R.id.cvAvatar, "field 'cvAvatar'");
    target.cvAvatar = finder.castView(view, R.id.cvAvatar, "field 'cvAvatar'");
    view = finder.findRequiredView(source, R.id.tvWorkDetail, "field 'tvWorkDetail'");
    target.tvWorkDetail = finder.castView(view, R.id.tvWorkDetail, "field 'tvWorkDetail'");
    view = finder.findRequiredView(source, R.id.ivStatus, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.ivStatus, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tvNameAccept, "field 'tvNameAccept'");
    target.tvNameAccept = finder.castView(view, R.id.tvNameAccept, "field 'tvNameAccept'");
    view = finder.findRequiredView(source, R.id.tvOldAccept, "field 'tvOldAccept'");
    target.tvOldAccept = finder.castView(view, R.id.tvOldAccept, "field 'tvOldAccept'");
    view = finder.findRequiredView(source, R.id.tvEmployeeAccept, "field 'tvEmployeeAccept'");
    target.tvEmployeeAccept = finder.castView(view, R.id.tvEmployeeAccept, "field 'tvEmployeeAccept'");
    view = finder.findRequiredView(source, R.id.rlComment, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.rlComment, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.rlRate, "field 'rlRate'");
    target.rlRate = finder.castView(view, R.id.rlRate, "field 'rlRate'");
    view = finder.findRequiredView(source, R.id.tvRate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tvRate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tvNoteRate, "field 'tvNoteRate'");
    target.tvNoteRate = finder.castView(view, R.id.tvNoteRate, "field 'tvNoteRate'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tvNoteComment, "field 'tvNoteComment'");
    target.tvNoteComment = finder.castView(view, R.id.tvNoteComment, "field 'tvNoteComment'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.svBookingDetail, "field 'svBookingDetail'");
    target.svBookingDetail = finder.castView(view, R.id.svBookingDetail, "field 'svBookingDetail'");
    // rlWorkDetail and ivBack are looked up only to attach listeners. No field keeps them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rlWorkDetail, "method 'eventWorkDetail'");
    // DebouncingOnClickListener drops a tap that arrives while a previous one is still being
    // handled. A fast double tap therefore opens the work-detail dialog once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The listener captures target, which is why that parameter is final. The clicked view p0
        // is not passed on.
        target.eventWorkDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'eventBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.eventBack();
      }
    });
  }

  /**
   * Nulls each field that inject sets, so both lists must be kept in step when a field is added.
   * The listeners on rlWorkDetail and ivBack are not removed and still refer to target.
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
    target.tvNote = null;
    target.tvNoteContent = null;
    target.cvAvatar = null;
    target.tvWorkDetail = null;
    target.ivStatus = null;
    target.tvNameAccept = null;
    target.tvOldAccept = null;
    target.tvEmployeeAccept = null;
    target.rlComment = null;
    target.rlRate = null;
    target.tvRate = null;
    target.tvNoteRate = null;
    target.tvComment = null;
    target.tvNoteComment = null;
    target.ratingBar = null;
    target.svBookingDetail = null;
  }
}
