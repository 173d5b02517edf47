/*
 * Binds each view field of StatusBookingFragment to the view with the same id inside the given
 * source, and connects four clickable views to fragment methods. inject looks up every id in turn,
 * casts it to the field's type and stores it on the target. The views for call, message, work
 * detail and begin service also get a debouncing click listener that calls onCallBtn,
 * onMessageBtn, eventWorkDetail or eventBeginService. reset sets the same fields back to null, so
 * the fragment stops holding views it no longer shows.
 */
package com.lanleria.gvncleaner.mvp.fragment.booking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanleria.gvncleaner.R;

/**
 * T is bounded to StatusBookingFragment, so the injector can write the fragment's package-private
 * view fields directly.
 */
public class StatusBookingFragment$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.fragment.booking.StatusBookingFragment> implements ButterKnife.Injector<T> {
  /**
   * The finder decides how ids are resolved inside source, and target is the fragment whose fields
   * are filled. inject must run before any fragment code touches these fields.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is only needed until it is cast and
    // stored.
    View view;
    // findRequiredView fails when the id is not in the source, and the quoted description names
    // the field in the error so a missing layout id can be traced.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // castView casts to the field's declared type, here SwipeRefreshLayout. A view of another type
    // fails with an error that names this field.
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvBookId, "field 'tvBookId'");
    target.tvBookId = finder.castView(view, R.id.tvBookId, "field 'tvBookId'");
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
    view = finder.findRequiredView(source, R.id.cvAvatar, "field 'cvAvatar'");
    target.cvAvatar = finder.castView(view, R.id.cvAvatar, "field 'cvAvatar'");
    view = finder.findRequiredView(source, R.id.tvWorkDetail, "field 'tvWorkDetail'");
    target.tvWorkDetail = finder.castView(view, R.id.tvWorkDetail, "field 'tvWorkDetail'");
    // The description names both the field and the handler because this one view backs a field and
    // a click method.
    view = finder.findRequiredView(source, R.id.ivCallAccept, "field 'ivCallAccept' and method 'onCallBtn'");
    target.ivCallAccept = finder.castView(view, R.id.ivCallAccept, "field 'ivCallAccept'");
    // The listener goes on the looked-up view, which is the same object just stored in
    // ivCallAccept.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops a repeat click that comes before the earlier click has
        // been handled, so a quick double tap runs the handler once. The clicked view p0 is
        // ignored.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCallBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.ivMessageAccept, "field 'ivMessageAccept' and method 'onMessageBtn'");
    target.ivMessageAccept = finder.castView(view, R.id.ivMessageAccept, "field 'ivMessageAccept'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMessageBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.ivStatus, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.ivStatus, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.ivSkip, "field 'ivSkip'");
    target.ivSkip = finder.castView(view, R.id.ivSkip, "field 'ivSkip'");
    // rlWorkDetail is both stored and made clickable, and it opens the work-detail popup through
    // eventWorkDetail.
    view = finder.findRequiredView(source, R.id.rlWorkDetail, "field 'rlWorkDetail' and method 'eventWorkDetail'");
    target.rlWorkDetail = finder.castView(view, R.id.rlWorkDetail, "field 'rlWorkDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.eventWorkDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.tvNameAccept, "field 'tvNameAccept'");
    target.tvNameAccept = finder.castView(view, R.id.tvNameAccept, "field 'tvNameAccept'");
    view = finder.findRequiredView(source, R.id.tvOldAccept, "field 'tvOldAccept'");
    target.tvOldAccept = finder.castView(view, R.id.tvOldAccept, "field 'tvOldAccept'");
    view = finder.findRequiredView(source, R.id.tvEmployeeAccept, "field 'tvEmployeeAccept'");
    target.tvEmployeeAccept = finder.castView(view, R.id.tvEmployeeAccept, "field 'tvEmployeeAccept'");
    view = finder.findRequiredView(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tvPhoneNumber, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvCountTime, "field 'tvCountTime'");
    target.tvCountTime = finder.castView(view, R.id.tvCountTime, "field 'tvCountTime'");
    view = finder.findRequiredView(source, R.id.tvBeginWork, "field 'tvBeginWork'");
    target.tvBeginWork = finder.castView(view, R.id.tvBeginWork, "field 'tvBeginWork'");
    // A click on lnBeginService goes to eventBeginService, which decides what to do from the
    // current label of tvBeginWork.
    view = finder.findRequiredView(source, R.id.lnBeginService, "field 'lnBeginService' and method 'eventBeginService'");
    target.lnBeginService = finder.castView(view, R.id.lnBeginService, "field 'lnBeginService'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.eventBeginService();
        }
      });
    view = finder.findRequiredView(source, R.id.lnTimeCountInprogress, "field 'lnTimeCountInprogress'");
    target.lnTimeCountInprogress = finder.castView(view, R.id.lnTimeCountInprogress, "field 'lnTimeCountInprogress'");
    view = finder.findRequiredView(source, R.id.svStatusBooking, "field 'svStatusBooking'");
    target.svStatusBooking = finder.castView(view, R.id.svStatusBooking, "field 'svStatusBooking'");
  }
  /**
   * reset clears every field that inject set. It does not remove the click listeners, which stay
   * on the views themselves.
   */
  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.tvBookId = null;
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
    target.ivCallAccept = null;
    target.ivMessageAccept = null;
    target.ivStatus = null;
    target.ivSkip = null;
    target.rlWorkDetail = null;
    target.tvNameAccept = null;
    target.tvOldAccept = null;
    target.tvEmployeeAccept = null;
    target.tvPhoneNumber = null;
    target.tvTime = null;
    target.tvCountTime = null;
    target.tvBeginWork = null;
    target.lnBeginService = null;
    target.lnTimeCountInprogress = null;
    target.svStatusBooking = null;
  }
}
