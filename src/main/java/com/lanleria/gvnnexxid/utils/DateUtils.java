/*
 * Turns epoch milliseconds and day/month/year triples into display strings, and builds
 * relative-time and duration text in Vietnamese. Each call creates its own SimpleDateFormat in the
 * device's default time zone, so the methods share no state. getDateTimeCreatedAt is the one
 * method that chains the others. It compares the input with today and hands off to the time,
 * weekday, day/month or full-date formatter.
 */
package com.lanleria.gvnnexxid.utils;

import android.content.Context;

import com.lanleria.gvnnexxid.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    public static String getDateStringForSignUpByDayMonthYear(int day, int month, int year) {
        // The deprecated Date constructor counts the year from 1900 and the month from 0, so month
        // 0 is January. Out-of-range days roll over: day 32 of month 0 becomes the first of
        // February. The result is local midnight.
        Date date = new Date(year, month, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getDefault());
        final String s = dateFormat.format(date);
        return s;

    }
    /**
     * Builds the same local-midnight Date as the sign-up variant, but writes it day first with
     * slashes.
     */
    public static String getDateStringByDayMonthYear(int day, int month, int year) {
        Date date = new Date(year, month, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(TimeZone.getDefault());
        final String s = dateFormat.format(date);
        return s;

    }
    /**
     * Returns the epoch millis of local midnight for the triple, using the same 1900-based year
     * and 0-based month.
     */
    public static long getIntervalStringByDayMonthYear(int day, int month, int year) {
        Date date = new Date(year, month, day);
        return date.getTime();
    }

    /**
     * Formats epoch millis as two-digit day, two-digit month and four-digit year.
     */
    public static String getDateStringByInterval(long time) {
        final Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(TimeZone.getDefault());
        final String s = dateFormat.format(date);
        return s;
    }
    public static String getDateStringByIntervalUser(long time) {

        final Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(TimeZone.getDefault());
        final String s = dateFormat.format(date);
        return s;
    }

    public static String getDateForStartTime(long time) {

        final Date date = new Date(time);
        // Uses 24-hour time after a " - " separator. parseIntervalToSystem round-trips through
        // this same pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
        dateFormat.setTimeZone(TimeZone.getDefault());
        final String s = dateFormat.format(date);
        return s;
    }
    public static String getDateForInvoice(long time) {

        final Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        dateFormat.setTimeZone(TimeZone.getDefault());
        final String s = dateFormat.format(date);
        return s;
    }

    public static String getDateFullFormat(long time) {
        final Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());
        final String s = format.format(date);
        return s;
    }

    /**
     * Builds an "ago" string of hours, then the remaining minutes and seconds: 90 s gives
     * "1 phút 30 giây trước".
     */
    public static String getDifferFromDateToCurrentDate(long time) {

        final Date currentDate = new Date(System.currentTimeMillis());
        final Date inputDate = new Date(time);
        // The difference is positive only when the input lies in the past. A zero or negative
        // difference takes the else branch.
        final long diff = currentDate.getTime() - inputDate.getTime();

        String result = "";
        if (diff>0) {
            // Seconds and minutes are remainders within the next larger unit, while hours are not
            // capped. So 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, and 90,000,000 ms
            // gives 25 hours with no days part.
            final long diffSeconds = diff / 1000 % 60;
            final long diffMinutes = diff / (60 * 1000) % 60;
            final long diffHours = diff / (60 * 60 * 1000);

            // Zero units are skipped, so a difference under one second yields only "trước".
            if (diffHours > 0) {
                result += diffHours + " giờ ";
            }
            if (diffMinutes > 0) {
                result += diffMinutes + " phút ";
            }
            if (diffSeconds > 0) {
                result += diffSeconds + " giây ";
            }
            result += "trước";
        }else {
            // An input at or after the current instant gets this fixed text instead of a count.
            result = "mới vừa ";
        }

        return result;
    }
    /**
     * Splits minutes into hours and leftover minutes. 125 gives "2 giờ 5 phút" and 60 gives "1 giờ
     * " with a trailing space. Zero or any negative count gives an empty string.
     */
    public static String getTimeFromMinutis(long minutis) {
        String result = "";
        final long diffMinutes = minutis % 60;
        final long diffHours = minutis / 60;

        if (diffHours > 0) {
            result += diffHours + " giờ ";
        }
        if (diffMinutes > 0) {
            result += diffMinutes + " phút";
        }
        return result;
    }

    public static String getAgeFromInteval(long time){
            // A zero timestamp is treated as no birth date and returns an empty string.
            if(time==0){
                return "";
            }
            else {
                final Date date = new Date(time);
                // Initialize the calendar with appropriate date
                Calendar dateOfYourBirth = Calendar.getInstance();

                dateOfYourBirth.setTime(date);

                // Today
                Calendar today = Calendar.getInstance();

                // Get age based on year
                int age = today.get(Calendar.YEAR) - dateOfYourBirth.get(Calendar.YEAR);

                // Add the tentative age to the date of birth to get this year's birthday
                dateOfYourBirth.add(Calendar.YEAR, age);

                // If birthday has not happened yet for this year, subtract 1
                if (today.before(dateOfYourBirth)) {
                    // Example: for a birth year 30 years back whose birthday is still ahead this
                    // year, the first estimate is 30. The shifted birthday falls after now, so the
                    // result becomes 29.
                    age--;
                }
                return String.valueOf(age);
            }
    }

    public static String getDateFormatHHmm(long time) {

        final Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getDefault());
        final String s = format.format(date);
        return s;
    }
    /**
     * Truncates a timestamp to the start of its minute. It formats the value with minute precision
     * and parses the text back in the same zone, so 12:34:56.789 returns as 12:34:00.000 on the
     * same day. If parsing throws, the stack trace is printed and 0 is returned.
     */
    public static long parseIntervalToSystem (long time){
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
        long result  = 0;
        format.setTimeZone(TimeZone.getDefault());
        final Date date = new Date(time);
        try {
            String s = format.format(date);
            LogUtils.log("s: "+s);
            result = format.parse(s).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result ;
    }
	
    /**
     * Compact duration: 90 gives "1h30", 120 gives "2h" and 45 gives "45p". Zero or a negative
     * value gives "0p". The "p" suffix is added only when there are no whole hours.
     */
    public static String getTimeFormatRoundDuration(long minutis){
        String result = "";
        if(minutis>0) {
            final long diffMinutes = minutis % 60;
            final long diffHours = minutis / 60;

            if (diffHours > 0) {
                result += (diffHours + "h");
            }
            if (diffMinutes > 0) {
                result += diffMinutes;
            }
            if (diffHours == 0) {
                result += "p";
            }
        }else{
            result +="0p";
        }
        return result;
    }

    public static String getDateFormatDDMM(long time) {
        final Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM");
        format.setTimeZone(TimeZone.getDefault());
        final String s = format.format(date);
        return s;
    }
    /**
     * Used by getDateTimeCreatedAt for dates in the current year that are not shown as a time or a
     * weekday.
     */
    public static String getDateFormatDDMMSlash(long time) {
        final Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM");
        format.setTimeZone(TimeZone.getDefault());
        final String s = format.format(date);
        return s;
    }
    /**
     * Chooses a label by closeness to now, using Date's deprecated local-time getters. The same
     * calendar day shows "HH:mm", and the same month and week number shows the weekday name. Any
     * other date in the current year shows "dd/MM", and a different year shows "dd/MM/yyyy".
     */
    public static String getDateTimeCreatedAt(Context context, long time) {
        String result = "";
        final Date curDate = new Date();
        final Date timeDate = new Date(time);
        if(curDate.getYear()==timeDate.getYear()){
            if(curDate.getMonth()==timeDate.getMonth()){
                if(curDate.getDate()==timeDate.getDate()){
                    result = getDateFormatHHmm(time);
                }else{
                    if(compareWeedCurDateAndInputDate(curDate,timeDate)){
                        int dayOfWeek = getDateOfWeek(timeDate);
                        result = getDayOfDate(context,dayOfWeek);
                    }else{
                        result = getDateFormatDDMMSlash(time);
                    }
                }
            }else{
                result = getDateFormatDDMMSlash(time);
            }
        }else{
            result = getDateStringByInterval(time);
        }
        return result;
    }

    /**
     * Compares only Calendar.WEEK_OF_YEAR, not the year, with the week's first day taken from the
     * default locale. getDateTimeCreatedAt has already matched the year and month before calling
     * this.
     */
    public static boolean compareWeedCurDateAndInputDate(Date curDate, Date inputDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(inputDate);
        int weekOfYearInputDate = c.get(Calendar.WEEK_OF_YEAR);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(curDate);
        int weekOfYearCurDate = c2.get(Calendar.WEEK_OF_YEAR);

        return weekOfYearCurDate==weekOfYearInputDate;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK in the default zone: 1 for Sunday through 7 for Saturday.
     */
    public static int getDateOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek;
    }

    // Maps Calendar.DAY_OF_WEEK (1 = Sunday) to the day name resources
    public static String getDayOfDate(Context context, int dayOfWeek) {
        String result;
        switch (dayOfWeek){
            // Sunday takes day7 while Monday takes day1, so the resources number the week from
            // Monday.
            case Calendar.SUNDAY:
               result = context.getResources().getString(R.string.day7);
                break;
            case Calendar.MONDAY:
               result = context.getResources().getString(R.string.day1);
                break;
            case Calendar.TUESDAY:
               result = context.getResources().getString(R.string.day2);
                break;
            case Calendar.WEDNESDAY:
               result = context.getResources().getString(R.string.day3);
                break;
            case Calendar.THURSDAY:
               result = context.getResources().getString(R.string.day4);
                break;
            case Calendar.FRIDAY:
               result = context.getResources().getString(R.string.day5);
                break;
            case Calendar.SATURDAY:
               result = context.getResources().getString(R.string.day6);
                break;
            // Any value outside Calendar's 1 to 7 range falls back to the Monday resource.
            default:
               result = context.getResources().getString(R.string.day1);
        }
        return result;
    }

    public static String getYearStringByInterval(long time) {
        final Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        dateFormat.setTimeZone(TimeZone.getDefault());
        final String s = dateFormat.format(date);
        return s;
    }

}
