/*
 * Shows a paged list of bookings in one of two modes, available bookings or booking history,
 * chosen by bookingType. Requests go to the hosting activity through OnFragmentBookingListener
 * with the current page and pageSize, and each page's result comes back through initDataHome or
 * initDataBookingHistory, which install or feed the matching adapter. The fields page, isMore and
 * loading are shared by the request side and the result side: a refresh or a tap on the no-data
 * panel restarts at page 1, and a scroll listener asks for the next page once the last row is
 * visible.
 */
package com.lanleria.gvncleaner.mvp.fragment.booking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.adapter.BookingHistoryAdapter;
import com.lanleria.gvncleaner.adapter.HomeAdapter;
import com.lanleria.gvncleaner.mvp.fragment.BaseFragment;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Booking;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeFragment.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    OnFragmentBookingListener mListener;
    /**
     * Pages are counted from 1; each request asks for pageSize rows, and a page with fewer than
     * pageSize rows marks the end of the list.
     */
    private int page = 1;
    private int pageSize = 10;
    private int bookingType = 0;
    /**
     * These match the two values bookingType takes.
     */
    public final int BOOKING_AVAILABLE = 0;
    public final int BOOKING_HISTORY = 1;
    /**
     * Both are overwritten on every scroll event and read only by the scroll listeners.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Set when a refresh or a next-page request starts and cleared when a result arrives, so
     * scrolling cannot fire a second request meanwhile.
     */
    private boolean loading;
    @InjectView(R.id.rvHistory)
    RecyclerView rvHistory;
    @InjectView(R.id.flNoData)
    FrameLayout flNoData;
    @InjectView(R.id.tvNoData)
    TextView tvNoData;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    BookingHistoryAdapter bookingHistoryAdapter;
    HomeAdapter homeAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Whether another page may exist; only the scroll listeners act on it.
     */
    private boolean isMore = true;

    /**
     * Taps on rows are passed to the host as the Booking of that row.
     */
    HomeAdapter.onHistoryClickItemListener onClickItemHomeListener = new HomeAdapter.onHistoryClickItemListener() {
        @Override
        public void onItemClickHome(Booking _booking) {
            mListener.onBookingDetail(_booking);
        }
    };

    BookingHistoryAdapter.onBookingClickItemListener onBookingClickItemListener = new BookingHistoryAdapter.onBookingClickItemListener() {
        @Override
        public void onItemClickBooking(Booking _bookingHistory) {
            mListener.onBookingHistoryDetail(_bookingHistory);
        }
    };

    /**
     * The mode is kept in a field and in the arguments Bundle, so a fragment rebuilt by the
     * system gets it back in onCreate.
     */
    public static HomeFragment newInstance(int _bookingType) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.bookingType = _bookingType;
        args.putInt("bookingType", _bookingType);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments that newInstance puts in place, so the fragment must be created
        // through newInstance.
        bookingType = getArguments().getInt("bookingType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentBookingListener, or attach throws a RuntimeException.
        if (context instanceof HomeFragment.OnFragmentBookingListener) {
            mListener = (HomeFragment.OnFragmentBookingListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorBlack, R.color.backgroup, R.color.backgroup);
        swipeRefreshLayout.setOnRefreshListener(this);
        rvHistory.setHasFixedSize(true);
        // Kept in a field because the scroll listeners read the item count and last visible
        // position from it.
        mLayoutManager = new LinearLayoutManager(mActivity);
        rvHistory.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads page 1 of the current mode with the spinner shown.
        getBooking(true, bookingType);
        LogUtils.log("initData : ");
    }

    public void initDataBookingHistory(List<Booking> transferListBooking) {
        // Nothing happens when the views are not bound, as flNoData is null then; the delivered
        // page is dropped.
        if (flNoData != null) {
            flNoData.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
            bookingType = BOOKING_HISTORY;
            if (swipeRefreshLayout != null) {
                // Stops the spinner and puts back the refresh listener that onRefresh removed, so
                // pulling works again.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setOnRefreshListener(this);
            }
            setLoadMore(false);
            loading = false;
            if (transferListBooking.size() > 0) {
                flNoData.setVisibility(View.GONE);
                // Page 1 gets a new adapter that replaces the old one; later pages go to
                // updateReceiptsList on the existing one.
                if (page == 1) {
                    bookingHistoryAdapter = new BookingHistoryAdapter(mContext, transferListBooking, onBookingClickItemListener);
                    rvHistory.setAdapter(bookingHistoryAdapter);
                } else {
                    bookingHistoryAdapter.updateReceiptsList(transferListBooking);
                }
                // With pageSize 10, a page of 10 rows keeps isMore true and a page of 7 sets it
                // false, ending further loading.
                if (transferListBooking.size() < pageSize) {
                    isMore = false;

                } else {
                    isMore = true;
                }
                // The listener of an earlier page goes, so one listener stays.
                rvHistory.clearOnScrollListeners();
                rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = mLayoutManager.getItemCount();
                        lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        // The next page is asked for when the last row is on screen: with 20 rows,
                        // last visible position 19 gives 19 + 1 == 20. isMore and loading keep it
                        // to one request per page.
                        if (isMore && !loading && (totalItemCount == lastVisibleItem + 1)) {
                            setLoadMore(true);
                            loadMoreData();
                        }
                    }
                });
            } else {
                // An empty first page shows the no-data panel. An empty later page still passes an
                // empty list to the adapter. Either way no more pages follow.
                isMore = false;
                if (page == 1) {
                    flNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getString(R.string.history_tv_no_data));
                } else {
                    bookingHistoryAdapter.updateReceiptsList(new ArrayList<Booking>());
                }
            }
        }
    }

    public void initDataHome(List<Booking> _lstBooking) {
        if (flNoData != null) {
            flNoData.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
            // Switches the mode to available bookings; the following steps mirror
            // initDataBookingHistory.
            bookingType = BOOKING_AVAILABLE;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setOnRefreshListener(this);
            }
            setLoadMore(false);
            loading = false;
            if (_lstBooking.size() > 0) {
                if (page == 1) {
                    homeAdapter = new HomeAdapter(mContext, _lstBooking, onClickItemHomeListener);
                    rvHistory.setAdapter(homeAdapter);
                } else {
                    homeAdapter.updateReceiptsList(_lstBooking);
                }
                if (_lstBooking.size() < pageSize) {
                    isMore = false;
                } else {
                    isMore = true;
                }

                rvHistory.clearOnScrollListeners();
                rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = mLayoutManager.getItemCount();
                        lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        if (isMore && !loading && (totalItemCount == lastVisibleItem + 1)) {
                            setLoadMore(true);
                            loadMoreData();
                        }
                    }
                });
            } else {
                isMore = false;
                // An empty first page shows the no-data panel with the home text; an empty later
                // page passes an empty list to the adapter.
                if (page == 1) {
                    tvNoData.setText(getString(R.string.home_tv_no_data));
                    flNoData.setVisibility(View.VISIBLE);
                } else {
                    homeAdapter.updateReceiptsList(new ArrayList<Booking>());
                }
            }
        }
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNoData);
    }

    @Override
    public void onRefresh() {
        // isMore false and loading true keep the scroll listener from requesting a page while the
        // refresh runs.
        isMore = false;
        loading = true;
        page = 1;
        cleanAdapter();
        // The refresh listener is removed until a result arrives and puts it back, so a second
        // pull can't start a parallel request.
        swipeRefreshLayout.setOnRefreshListener(null);
        getBooking(true, bookingType);
    }

    @OnClick(R.id.flNoData)
    void onNoDataBtn() {
        // A tap on the no-data panel hides it, turns refresh back on and reloads page 1 through
        // initData.
        flNoData.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        initData();
    }

    /**
     * The bookingType parameter, not the field, picks the request. With isShowProgress, paging
     * restarts at page 1 and the spinner is posted to the view's queue so it is set after pending
     * layout.
     */
    public void getBooking(final boolean isShowProgress, int bookingType) {
        LogUtils.log("getBooking: " + isShowProgress);
        if (isShowProgress) {
            page = 1;
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
        // get bookings
        if (bookingType == BOOKING_AVAILABLE) {
            // The request uses the current page, which is 1 after a reset or refresh and higher
            // after loadMoreData.
            mListener.getBookingsAvailable(page, pageSize);
        } else {
            mListener.getBookingsHistory(page, pageSize);
        }
    }

    private void loadMoreData() {
        // loading is set first, so scroll events that follow don't call this again. The page only
        // advances when some adapter exists, that is once a non-empty page has been shown; for
        // example, with page 1 shown, page 2 is requested.
        loading = true;
        if (homeAdapter != null || bookingHistoryAdapter != null) {
            page++;
            getBooking(false, bookingType);
        }
    }

    public void cleanAdapter() {
        // Returns to page 1 and hides both the list and the no-data panel; the list is shown again
        // by the next initDataHome or initDataBookingHistory.
        page = 1;
        flNoData.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
        if (homeAdapter != null) {
            homeAdapter.cleanAdapter();
        }

        if (bookingHistoryAdapter != null) {
            bookingHistoryAdapter.cleanAdapter();
        }
    }

    private void setLoadMore(boolean isLoadMore) {
        // homeAdapter is checked first, so when both adapters exist only homeAdapter gets the
        // flag.
        if (homeAdapter != null) {
            homeAdapter.setLoadMore(isLoadMore);
        } else if (bookingHistoryAdapter != null) {
            bookingHistoryAdapter.setLoadMore(isLoadMore);
        }
    }

    public interface OnFragmentBookingListener {
        /**
         * page counts from 1; pageSize is the number of rows wanted per page.
         */
        void getBookingsAvailable(int page, int pageSize);

        void getBookingsHistory(int page, int pageSize);

        void onBookingDetail(Booking _Booking);

        void onBookingHistoryDetail(Booking _bookingHistory);
    }
}
