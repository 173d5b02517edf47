/*
 * Holds shared constants: string keys for web view types, notification type strings, and int
 * booking status codes.
 */
package com.lanleria.gvnnexxid.manager;

public class Constants {
	/**
	 * Each web view type value is the same text as its constant name.
	 */
	public static final String TYPE_WEBVIEW_POLICY = "TYPE_WEBVIEW_POLICY";
	public static final String TYPE_WEBVIEW_BECOME_CLEANER = "TYPE_WEBVIEW_BECOME_CLEANER";
	public static final String TYPE_WEBVIEW_LEVEL_INFO = "TYPE_WEBVIEW_LEVEL_INFO";
	public static final String TYPE_WEBVIEW_NOTIFICATION = "TYPE_WEBVIEW_NOTIFICATION";
	public static final String TYPE_WEBVIEW_NOTIFICATION_LOAD_HTML = "TYPE_WEBVIEW_NOTIFICATION_LOAD_HTML";

	/**
	 * These values are literal text, so changing a spelling changes what they match. Note the
	 * sysem_ spellings, and that NOTIFICATION_BOOKING_NEWS holds system_news rather than a
	 * booking_ value.
	 */
	public static final String NOTIFICATION_ANNOUNCEMENT = "sysem_announcement";
	public static final String NOTIFICATION_NEWS_ARTICLE = "news_article";
	public static final String NOTIFICATION_NEWS_RAW = "news_raw";
	public static final String NOTIFICATION_DISCOUNT = "sysem_discount";
	public static final String NOTIFICATION_BOOKING_COMPLETE = "booking_complete";
	public static final String NOTIFICATION_BOOKING_START = "booking_start";
	public static final String NOTIFICATION_BOOKING_APPROVE = "booking_approved";
	public static final String NOTIFICATION_BOOKING_NEW = "booking_new";
	public static final String NOTIFICATION_BOOKING_CANCEL = "booking_cancel";
	public static final String NOTIFICATION_BOOKING_EXPIRED = "booking_expired";
	public static final String NOTIFICATION_BOOKING_RATE_COMMENT = "booking_rate_comment";
	public static final String NOTIFICATION_BOOKING_NEWS = "system_news";
	public static final String NOTIFICATION_BOOKING_WILL_START = "booking_will_start";

	/**
	 * The codes skip 1: there are seven of them, but the largest is 7, so a table indexed by code
	 * needs eight entries.
	 */
	public static final int BOOKING_STATUS_NEW = 0;
	public static final int BOOKING_STATUS_APPROVE = 2;
	public static final int BOOKING_STATUS_IN_PRORESS = 3;
	public static final int BOOKING_STATUS_COMPLETE = 4;
	public static final int BOOKING_STATUS_CANCEL = 5;
	public static final int BOOKING_STATUS_EXPIRED = 6;
	public static final int BOOKING_STATUS_RATING_REQUEST = 7;
}
