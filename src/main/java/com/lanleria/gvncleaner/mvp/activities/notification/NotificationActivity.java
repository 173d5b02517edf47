/*
 * Shows the user's notifications in a paged, pull-to-refresh list, requested from
 * NotificationPresenter twenty at a time, with results arriving in presenterListener. initView
 * creates the presenter that getNotification needs, and initData asks for page 1 and clears the
 * status bar. A page 1 result replaces the adapter and installs a scroll listener that asks for
 * the next page when the last row shows and the last page was full; later pages are appended.
 * Tapping a row opens a web view, booking detail or history screen by its type, and a swipe
 * removal deletes on the server, then reloads from page 1. The fields page, loading and isMore are
 * shared by the scroll listener, the refresh paths and the callbacks.
 */
package com.lanleria.gvncleaner.mvp.activities.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.adapter.NotificationSwipeAdapter;
import com.lanleria.gvncleaner.application.GVNApplication;
import com.lanleria.gvncleaner.mvp.activities.booking.BookingDetailActivity;
import com.lanleria.gvncleaner.mvp.activities.booking.HistoryDetailActivity;
import com.lanleria.gvncleaner.mvp.activities.general.ShowWebviewActivity;
import com.lanleria.gvncleaner.mvp.activities.root.SwipeBackActivity;
import com.lanleria.gvncleaner.mvp.presenter.notification.NotificationPresenter;
import com.lanleria.gvnnexxid.notification.NotificationData;
import com.lanleria.gvnnexxid.utils.FontUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, NotificationSwipeAdapter.OnItemListener {
    @InjectView(R.id.rvNotification)
    RecyclerView rvNotification;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.tvNotNotification)
    TextView tvNotNotification;
    @InjectView(R.id.llNotNotification)
    LinearLayout llNotNotification;

    /**
     * Written by the scroll listener on each scroll and compared there only.
     */
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * True while a page request is out; the scroll listener starts no new page while it is set.
     */
    private boolean loading;
    /**
     * One-based page sent to the presenter: load-more raises it, a failed later page lowers it
     * again, and every refresh path resets it to 1.
     */
    private int page = 1;
    /**
     * A page with fewer rows than this ends paging.
     */
    private int pageSize = 20;
    /**
     * Blocks a second tap from opening a second screen until onResume clears it. A tap that opens
     * nothing clears it at once.
     */
    private boolean isClickItem = false;
    /**
     * Adapter position of the row being deleted, kept so the retry button deletes the same row; -1
     * before any removal.
     */
    private int indexDelete = -1;
    /**
     * True only when the last page came back full, which lets scrolling to the end fetch another.
     */
    private boolean isMore = false;

    LinearLayoutManager mLayoutManager;
    private NotificationSwipeAdapter notificationAdapter;

    private NotificationPresenter notificationPresenter;

    /**
     * Only the layout is set here; the list and presenter are set up in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
    }

    /**
     * The presenter's listener is cleared before the presenter is dropped, so it no longer points
     * back at this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notificationPresenter != null) {
            notificationPresenter.setListener(null);
            notificationPresenter = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mLayoutManager = new LinearLayoutManager(this);
        rvNotification.setLayoutManager(mLayoutManager);
        notificationPresenter = new NotificationPresenter(presenterListener, mContext);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorBlack, R.color.backgroup, R.color.backgroup);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Both the list and the empty view are hidden and the adapter emptied before page 1 is asked
     * for again; loading keeps the scroll listener from fetching during the reload.
     */
    @Override
    public void onRefresh() {
        loading = true;
        llNotNotification.setVisibility(View.GONE);
        rvNotification.setVisibility(View.GONE);
        page = 1;
        if (notificationAdapter != null) {
            notificationAdapter.cleanAdapter();
        }
        getNotification(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a screen a tap opened, the adapter gets this activity as its listener again
        // and the next tap is freed.
        if (notificationAdapter != null) {
            notificationAdapter.setListener(this);
        }
        isClickItem = false;
    }

    @Override
    protected void initData() {
        super.initData();
        getNotification(true);
        // The notifications are now on screen, so every notification this app shows in the status
        // bar is removed.
        NotificationManager notificationManager = (NotificationManager) GVNApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNotNotification);
    }

    /**
     * The default back handling runs first, then the screen closes with its bottom-out animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onClickBack();
    }

    @OnClick(R.id.ibBack)
    void onClickBack() {
        finishActivityBottomOut();
    }

    /**
     * Tapping the empty state reloads from page 1.
     */
    @OnClick(R.id.llNotNotification)
    void onClickNotData() {
        onRefresh();
    }

    /**
     * With isShowProgress true, the request restarts at page 1 and shows the spinner; false sends
     * whatever page the caller set, such as load-more's raised value.
     */
    void getNotification(boolean isShowProgress) {
        if (isShowProgress) {
            page = 1;
            // Posting defers setRefreshing to a later turn of the UI thread's queue, so it also
            // takes effect when called during setup.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        notificationPresenter.getNotifications(page, pageSize);
    }

    /**
     * Uses indexDelete, so onRemoveItem must set it first; the failure dialog's retry reuses the
     * same index.
     */
    void deleteNotification() {
        notificationPresenter.deleteNotification(notificationAdapter.getItem(indexDelete).uid);
    }

    /**
     * For example, a row of type "booking_cancel" opens HistoryDetailActivity with that row's
     * subjectId as the booking id.
     */
    @Override
    public void onClickItem(int pos, View view) {
        if (!isClickItem) {
            isClickItem = true;
            notificationAdapter.setIsRead(pos);
            // A null or unknown type opens nothing and leaves the next tap free, but the row is
            // still marked read.
            if (notificationAdapter.getItem(pos).type != null) {
                switch (notificationAdapter.getItem(pos).type) {
                    case "news_raw":
                        HashMap<String, Object> transitData = new HashMap<>();
                        transitData.put("TYPE_WEBVIEW_NOTIFICATION_LOAD_HTML", notificationAdapter.getItem(pos).uid);
                        goToActivityByClassWithTransitData(ShowWebviewActivity.class, true, transitData);
                        break;
                    // An article passes the row's message to the web view, while a raw item above
                    // passes its uid.
                    case "news_article":
                        HashMap<String, Object> transitData1 = new HashMap<>();
                        transitData1.put("TYPE_WEBVIEW_NOTIFICATION", notificationAdapter.getItem(pos).message);
                        goToActivityByClassWithTransitData(ShowWebviewActivity.class, true, transitData1);
                        break;
                    // Booking kinds open the booking as the push popup does.
                    case "booking_new":
                        HashMap<String, Object> transitData2 = new HashMap<>();
                        transitData2.put("TRANSIT_DATA_BOOKING_ID", notificationAdapter.getItem(pos).subjectId);
                        goToActivityByClassWithTransitData(BookingDetailActivity.class, true, transitData2);
                        break;
                    case "booking_approved":
                    case "booking_cancel":
                    case "booking_complete":
                    case "booking_start":
                    case "booking_expired":
                        HashMap<String, Object> transitData3 = new HashMap<>();
                        transitData3.put("TRANSIT_DATA_BOOKING_ID", notificationAdapter.getItem(pos).subjectId);
                        goToActivityByClassWithTransitData(HistoryDetailActivity.class, true, transitData3);
                        break;
                    default:
                        isClickItem = false;
                }
            } else {
                isClickItem = false;
            }
        }
    }

    /**
     * The loading dialog stays up until onDeleteNotification dismisses it.
     */
    @Override
    public void onRemoveItem(int pos) {
        indexDelete = pos;
        showLoadingDialog(getString(R.string.create_loading));
        deleteNotification();
    }

    /**
     * A field initializer, so it already exists when initView hands it to the presenter.
     */
    NotificationPresenter.PresenterListener presenterListener = new NotificationPresenter.PresenterListener() {
        @Override
        public void onDeleteNotification(boolean isSuccess, String message, int errorCode) {
            dismissLoadingDialog();
            if (isSuccess) {
                onRefresh();
            } else {
                showDialogWithTwoButton(getString(R.string.dialog_title_fail), message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.icon_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                        deleteNotification();
                    }
                });
            }
        }

        @Override
        public void onGetNotifications(boolean isSuccess, String message, int errorCode, ArrayList<NotificationData> notifications) {
            dismissLoadingDialog();
            // Whatever the answer, the spinner stops and the refresh listener that
            // refreshListWhenReceivePush removed is re-attached.
            swipeRefreshLayout.setOnRefreshListener(NotificationActivity.this);
            swipeRefreshLayout.setRefreshing(false);
            if (isSuccess) {
                if (notifications != null) {
                    if (notifications.size() > 0) {
                        llNotNotification.setVisibility(View.GONE);
                        rvNotification.setVisibility(View.VISIBLE);
                        // A fresh adapter for page 1 drops any rows shown before.
                        if (page == 1) {
                            notificationAdapter = new NotificationSwipeAdapter(mContext, notifications);
                            notificationAdapter.setListener(NotificationActivity.this);
                            rvNotification.setAdapter(notificationAdapter);

                            // The listener of an earlier page 1 goes, so one listener stays.
                            rvNotification.clearOnScrollListeners();
                            rvNotification.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);

                                    // For example, with 40 rows loaded and position 39 the last
                                    // visible, 40 equals 39 + 1, so page 3 is asked for.
                                    totalItemCount = mLayoutManager.getItemCount();
                                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                                    if (isMore) {
                                        if (!loading && totalItemCount == (lastVisibleItem + 1)) {
                                            // Shows the loading row at the end until the next
                                            // page's answer removes it.
                                            notificationAdapter.setLoadMore(true);
                                            loadMoreData();
                                        }
                                    }
                                }
                            });
                        } else {
                            // A later page first removes its loading row, then appends the new
                            // rows.
                            notificationAdapter.setLoadMore(false);
                            notificationAdapter.updateReceiptsList(notifications);
                        }

                        // For example, 20 rows leaves isMore true and another page possible; 7
                        // rows ends paging.
                        if (notifications.size() < pageSize) {
                            isMore = false;
                        } else {
                            isMore = true;
                        }
                        loading = false;
                    } else {
                        // An empty first page shows the empty state; an empty later page only
                        // removes the loading row.
                        if (page == 1) {
                            llNotNotification.setVisibility(View.VISIBLE);
                            rvNotification.setVisibility(View.GONE);
                        } else {
                            notificationAdapter.setLoadMore(false);
                            notificationAdapter.updateReceiptsList(new ArrayList<NotificationData>());
                        }
                    }
                } else {
                    // A null list is shown as the empty state, as an empty first page is.
                    llNotNotification.setVisibility(View.VISIBLE);
                    rvNotification.setVisibility(View.GONE);
                }
            } else {
                // A failed later page takes its loading row away, and the next scroll to the end
                // asks for that page again.
                if (page > 1) {
                    page--;
                    notificationAdapter.setLoadMore(false);
                    notificationAdapter.updateReceiptsList(new ArrayList<NotificationData>());
                }
                loading = false;
                // The retry button calls getNotification(true), so it always restarts from page 1.
                mActivity.showDialogWithTwoButton(getString(R.string.dialog_title_fail), message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.icon_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                        getNotification(true);
                    }
                });
            }
        }
    };

    /**
     * Refresh list notification when received push notification
     */
    public void refreshListWhenReceivePush() {
        swipeRefreshLayout.setOnRefreshListener(null);
        page = 1;
        getNotification(false);
    }

    /**
     * loading is set before the request so further scrolls do not ask again; the page is raised
     * only when an adapter exists to append to.
     */
    private void loadMoreData() {
        loading = true;
        if (notificationAdapter != null) {

            page++;
            getNotification(false);
        }
    }

}
