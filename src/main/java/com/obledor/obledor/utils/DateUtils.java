/*
 * Turns epoch-millisecond timestamps into display strings and day-level comparisons, mostly in the
 * Europe/Berlin time zone. The format methods first ask compareCurrentDate, comparePreDate and
 * compareNextDate whether the timestamp falls today, yesterday or tomorrow, and use the resource
 * strings heute, gestern and morgen for those days. Any other day gets a full date pattern. Those
 * comparisons split both the current time and the timestamp into {day of month, month, year}
 * arrays through getDateOfCurrent and getDateOfApiDate. The remaining methods do millisecond
 * arithmetic for durations, day distances and a time thirty minutes before a start.
 */
package com.obledor.obledor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    private static final String E_DD_MM = "EE, dd.MM";

    private static final String E_DD_MM_YYYY_HH_MM = "EE, dd.MM.yyyy | HH:mm ";

    /**
     * Includes the weekday and has the same text as E_DD_MM_YYYY_HH_MM; it is the fallback pattern
     * of formatEddMMHHmm and formatEddMMHHmmTeaser.
     */
    private static final String DD_MM_YYYY_HH_MM = "EE, dd.MM.yyyy | HH:mm ";
    /**
     * The trailing space becomes part of every string formatted with it.
     */
    private static final String DD_MM_YY = "dd.MM.yyyy ";
    private static final String E_DD_MM_HH_MM = "EE, dd.MM | HH:mm ";
    private static final String HH_MM = "HH:mm";

    /**
     * The day splitters use the same ID literally, so today, yesterday and tomorrow follow Berlin
     * midnight rather than the device zone.
     */
    private static final String TIME_ZONE_BERLIN_ID = "Europe/Berlin";
    private static final String YYYY_MMDD = "yyyyMMdd";

    public static Date convertLongToDate(long date){

        return new Date(date);

    }

    /**
     * Labels today, yesterday and tomorrow like formatEddMMHHmm, but returns an empty string for
     * days compareLastDate reports as earlier, and shows other days with weekday, day and month
     * but no year.
     */
    public static String formatEddMMHHmmStart( long date, Context context){

        TimeZone tzBerlin = TimeZone.getTimeZone(TIME_ZONE_BERLIN_ID);

        SimpleDateFormat sdf = null;

        if(compareCurrentDate(date)){

            sdf = new SimpleDateFormat(HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            // Result shape: label, " | ", HH:mm, then the uhr string appended with no separator.
            return context.getString(R.string.heute) + " | " + sdf.format(convertLongToDate(date)) + context.getString(R.string.uhr);

        }else if(comparePreDate(date)){

            sdf = new SimpleDateFormat(HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            return  context.getString(R.string.gestern) + " | " + sdf.format(convertLongToDate(date)) + context.getString(R.string.uhr);

        }else if(compareNextDate(date)){

            sdf = new SimpleDateFormat(HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            return  context.getString(R.string.morgen) + " | " + sdf.format(convertLongToDate(date)) + context.getString(R.string.uhr);

        }else if(compareLastDate(date)){

            // Reached only for past days that comparePreDate did not match, so those starts show
            // nothing.
            return "";

        }else {

            sdf = new SimpleDateFormat(E_DD_MM_HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            return sdf.format(convertLongToDate(date)) +  context.getString(R.string.uhr);

        }

    }

    /**
     * Same branches and patterns as formatEddMMHHmm: every day beyond yesterday and tomorrow, past
     * or future, gets the full pattern with year.
     */
    public static String formatEddMMHHmmTeaser( long date, Context context){

        TimeZone tzBerlin = TimeZone.getTimeZone(TIME_ZONE_BERLIN_ID);

        SimpleDateFormat sdf = null;

        if(compareCurrentDate(date)){

            sdf = new SimpleDateFormat(HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            return context.getString(R.string.heute) + " | " + sdf.format(convertLongToDate(date)) + context.getString(R.string.uhr);

        }else if(comparePreDate(date)){

            sdf = new SimpleDateFormat(HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            return context.getString(R.string.gestern) + " | " + sdf.format(convertLongToDate(date)) + context.getString(R.string.uhr);

        }else if(compareNextDate(date)){

            sdf = new SimpleDateFormat(HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            return context.getString(R.string.morgen) + " | " + sdf.format(convertLongToDate(date)) + context.getString(R.string.uhr);

        }else {


            sdf = new SimpleDateFormat(DD_MM_YYYY_HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            return sdf.format(convertLongToDate(date)) +  context.getString(R.string.uhr);

        }

    }




    /**
     * Returns only a day label or a date, never a time. The date branch formats in the device
     * default zone, while the three day tests still use Berlin.
     */
    public static String formatEddMMHHmmSearch( long date, Context context){

        SimpleDateFormat sdf = null;

        if(compareCurrentDate(date)){


            return context.getString(R.string.heute);

        }else if(comparePreDate(date)){


            return context.getString(R.string.gestern);

        }else if(compareNextDate(date)){

            return context.getString(R.string.morgen);

        }else {

            sdf = new SimpleDateFormat(DD_MM_YY, Locale.getDefault());

            return sdf.format(convertLongToDate(date)) ;

        }

    }



    /**
     * Same choice as formatEddMMHHmmSearch, with " | " appended to every result.
     */
    public static String formatEddMMHHmmCategory( long date, Context context){

        if(compareCurrentDate(date)){


            return context.getString(R.string.heute) + " | ";

        }else if(comparePreDate(date)){


            return context.getString(R.string.gestern) + " | ";

        }else if(compareNextDate(date)){

            return context.getString(R.string.morgen) + " | ";

        }else {

            SimpleDateFormat   sdf = new SimpleDateFormat(DD_MM_YY, Locale.getDefault());

            return sdf.format(convertLongToDate(date)) + " | ";

        }

    }






    public static String formatEddMMHHmm( long date, Context context){

        TimeZone tzBerlin = TimeZone.getTimeZone(TIME_ZONE_BERLIN_ID);

        SimpleDateFormat sdf = null;

        if(compareCurrentDate(date)){

            sdf = new SimpleDateFormat(HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            return context.getString(R.string.heute) + " | " + sdf.format(convertLongToDate(date)) + context.getString(R.string.uhr);

        }else if(comparePreDate(date)){

            sdf = new SimpleDateFormat(HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            return context.getString(R.string.gestern) + " | " + sdf.format(convertLongToDate(date)) + context.getString(R.string.uhr);

        }else if(compareNextDate(date)){

            sdf = new SimpleDateFormat(HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            return context.getString(R.string.morgen) + " | " + sdf.format(convertLongToDate(date)) + context.getString(R.string.uhr);

        }else {

            sdf = new SimpleDateFormat(DD_MM_YYYY_HH_MM, Locale.getDefault());
            sdf.setTimeZone(tzBerlin);

            return sdf.format(convertLongToDate(date)) + context.getString(R.string.uhr);

        }

    }




   /**
    * 24-hour time in Berlin, with both fields padded to two digits.
    */
   public static String formatHHmm(long date){

       TimeZone tzBerlin = TimeZone.getTimeZone(TIME_ZONE_BERLIN_ID);

        SimpleDateFormat sdf = new SimpleDateFormat(HH_MM, Locale.getDefault());
       sdf.setTimeZone(tzBerlin);
        return sdf.format(convertLongToDate(date));

    }




    public static String formatEddMM( @NonNull Date date){

        SimpleDateFormat sdf = new SimpleDateFormat(E_DD_MM, Locale.GERMAN);
        // German weekday plus day and month; replaceFirst removes the first dot found in the
        // formatted text.
        return sdf.format(date).replaceFirst("\\.","");

    }



    public static String formatddMMYY( @NonNull long date){

        SimpleDateFormat sdf = new SimpleDateFormat(DD_MM_YY, Locale.GERMAN);
        // SimpleDateFormat.format takes the long as a Number and reads it as epoch milliseconds,
        // in the device default zone.
        return sdf.format(date);

    }




    public static String getAvailableUntilForDownloadStr(Context context , long availableUntilDate) {

        // Any timestamp whose formatted year is 1970, such as values near zero, yields an empty
        // string; otherwise the info_teaser string is followed by the date.
        if(DateUtils.formatddMMYY(availableUntilDate).contains("1970"))
            return "";
        else
            return context.getString(R.string.info_teaser) +  DateUtils.formatddMMYY(availableUntilDate);

    }





    @SuppressLint("DefaultLocale")
    public static String convertSeconds(long seconds, Context context){

        // Minutes are not wrapped into hours. For example, 125 seconds gives 2 minutes and 5 left,
        // so "02:05 " plus the min string. 3700 seconds gives "61:40".
        long minutes = TimeUnit.SECONDS.toMinutes(seconds);

        String mins = String.format("%02d", minutes);
        seconds -= TimeUnit.MINUTES.toSeconds(minutes);
        String secs = String.format("%02d", TimeUnit.SECONDS.toSeconds(seconds));

        return mins + ":" + secs + " " + context.getString(R.string.min);

    }




    public static Date getCurrentDate(){

        return new Date();

    }

    public static long getMiliSecondsCurrent() {

        return miliseconds(getCurrentDate());

    }



    public static int[] getDateOfCurrent(){

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));

        // Calendar months are zero-based, so March is stored as 2.
        int date[] = {cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH),cal.get( Calendar.YEAR)};
        return date;

    }



    public static int[] getDateOfApiDate( long apiDate){
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        cal.setTime(new Date(apiDate));
        // Same {day, month, year} layout as getDateOfCurrent, so the compare methods can match
        // entries index by index.
        int date[] = {cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH),cal.get( Calendar.YEAR)};
        return date;

    }

    public static boolean compareCurrentDate(long apiDate){

        int []current = getDateOfCurrent();
        int [] apiDated = getDateOfApiDate(apiDate);

        // True only when day, month and year all match in Berlin time.
        if( current[0] == apiDated[0] && current[1] == apiDated[1] && current[2] == apiDated[2] )
            return  true;
        else
            return false ;
    }

    public static boolean comparePreDate(long apiDate){

        int [] current = getDateOfCurrent();
        int [] apiDated = getDateOfApiDate(apiDate);

        // The day numbers are compared only inside the same month and year. With today the 10th, a
        // timestamp on the 9th matches.
        if( current[0] == apiDated[0] + 1 && current[1] == apiDated[1] && current[2] == apiDated[2])
            return  true;
        else
            return false ;
    }


    public static boolean compareNextDate(long apiDate){

        int [] current = getDateOfCurrent();
        int [] apiDated = getDateOfApiDate(apiDate);

        // The mirror of comparePreDate: with today the 10th, a timestamp on the 11th matches
        // within the same month and year.
        if( current[0] == apiDated[0] - 1 && current[1] == apiDated[1] && current[2] == apiDated[2])
            return  true;
        else
            return false ;
    }



    /**
     * True for days at least two back in the same month, any earlier month of the same year, or
     * any earlier year. With today the 10th, the 8th is true and the 9th is false.
     */
    public static boolean compareLastDate(long apiDate){

        int [] current = getDateOfCurrent();
        int [] apiDated = getDateOfApiDate(apiDate);
        if(current[2] == apiDated[2] && current[1] == apiDated[1] ){

            if(current[0] > apiDated[0]+1)
                return  true;
            else
                return false ;
        } else if(current[2] == apiDated[2] &&  current[1] > apiDated[1] ){
            return  true;
        }else if(current[2] > apiDated[2] ){
            return  true;
        }else
            return false ;
    }



    public static Date getNextDates( @NonNull Date date, int digit){

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date); // set the start date here
        // Calendar.add rolls over month and year, so adding 3 days to the 30th of a 31-day month
        // gives the 2nd of the next month; the default zone applies.
        calendar.add(Calendar.DAY_OF_MONTH, digit);
        return  calendar.getTime();
    }




    public static Date getPreDates( @NonNull Date date, int digit){

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date); // set the start date here
        // Subtracts days with the same rollover as getNextDates.
        calendar.add(Calendar.DAY_OF_MONTH, -digit);
        return  calendar.getTime();
    }


    public static long convertDateToLong( @NonNull Date date){
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MMDD,Locale.GERMANY);
        // Packs the date as a decimal yyyyMMdd number, so numeric order matches calendar order;
        // for example, year 2024, month 3, day 5 gives 20240305.
        return Long.parseLong(sdf.format(date));
    }

    public static long getCurrentTimeMilis() {

        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis();

    }


    public static int progressTime(long starTime, long endTime){

        long differenTime= endTime - starTime;
        long doing =  (getCurrentTimeMilis() - endTime );
        // Divides the distance between now and endTime by the span. Start 0, end 1000 and now 750
        // give 250/1000, returned as 25. A zero or negative span returns 0 from the check below,
        // which runs after a double division that does not throw.
        double percent =  Math.abs(doing) / (double)differenTime;
        if( differenTime > 0 ) {
            return (int) (percent * 100);
        }else{
            return 0;
        }

    }

    public static long calculatorLongToMinute( long longTime){

        // Absolute value in whole minutes, truncated: -125000 ms gives 2.
        long second = (Math.abs(longTime) / 1000);
        return (second / 60);
    }



    public static boolean nextThirstyMinutes( long endTime){

        long differenTime= endTime - getMiliSecondsCurrent();
        // True only when endTime is at least 30 whole minutes ahead; 29 minutes 59 seconds
        // truncates to 29 and gives false.
        return differenTime>0 && calculatorLongToMinute(differenTime)>29 ? true :false;

    }


    public static long miliseconds( Date date) {

       return date.getTime();

    }



    public static int getDistanceTime(long pushTime){

        // Whole days until pushTime, truncated: 1.5 days gives 1, less than a day gives 0, and now
        // or any past time gives -1.
        long differenTime= pushTime - getCurrentTimeMilis() ;

        if(differenTime > 0 ) {
            long day = (differenTime / 86400000);
            return (int) day;
        }else {
            return -1;
        }
    }



    public static int calculatorDistance2Date(long endTime, long starTime){

        // Counts forward from endTime to starTime: 90000000 ms apart (25 hours) gives 1. Returns 0
        // when starTime is 0 or earlier than endTime.
        if(starTime != 0 && starTime >= endTime){

            long differenTime= starTime - endTime;
            long second = (differenTime / 1000);
            long minute = (second / 60);
            long hour = (minute / 60);
            // counts in whole days of 24 hours
            long day = (hour / 24);

            return (int)day;

        }

        return 0;

    }



    public  static long calculatorPushMiliseconds( long startDateMiliSec){
        // 30*60*1000 is 1800000 ms, thirty minutes before the given start.
        return  (startDateMiliSec - 30*60*1000);
    }



}
