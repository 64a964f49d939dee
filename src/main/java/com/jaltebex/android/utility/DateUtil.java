/*
 * Turns epoch-millisecond timestamps and "yyyy-MM-dd HH:mm:ss" strings into display strings. It
 * uses shared static SimpleDateFormat instances, each fixed to one pattern in the default locale
 * and time zone. String inputs are parsed with the full pattern and then reformatted, and a failed
 * parse falls back to the current time. getPublicTime and getTimeToCurrentTime pick either a
 * relative label or an absolute date from the distance to now, calling the year and pattern
 * helpers. Weekday names come from Calendar and are mapped to Chinese labels.
 */
package com.jaltebex.android.utility;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	static SimpleDateFormat formatter3 = new SimpleDateFormat("HH:mm");

	/**
	 * Milliseconds in 24 hours (86,400,000); getPublicTime compares the elapsed time against it.
	 */
	static long ondayTimes = 24 * 60 * 60 * 1000;

	static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	static SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd HH:mm:ss");

	static SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

	static SimpleDateFormat formatterHm = new SimpleDateFormat("HH:mm");

	static SimpleDateFormat formatterY = new SimpleDateFormat("yyyy");

	static SimpleDateFormat formatterMD = new SimpleDateFormat("MM-dd");

	static SimpleDateFormat formatterYMD = new SimpleDateFormat("yyyy年MM月dd日");

	static SimpleDateFormat formatter4 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	
	static SimpleDateFormat formatterMDHm = new SimpleDateFormat("MM-dd HH:mm");
	
	static SimpleDateFormat formatterYMD1 = new SimpleDateFormat("yy/MM/dd");
	
	static SimpleDateFormat formatterYMDPoint = new SimpleDateFormat("yy.MM.dd");
	
	public static String getCurrentString() {
		Date mDate = new Date(System.currentTimeMillis());
		return formatter.format(mDate);
	}
	
	/**
	 * Returns epoch milliseconds for a full date-time string. Null, empty or unparsable input
	 * returns the current time, so callers cannot tell a failure apart from "now".
	 */
	public static long getLongByTime(String time){
		long l = 0;
		if(TextUtils.isEmpty(time)){
			l = System.currentTimeMillis();
		}else{			
			try{
				Date date =formatter.parse(time); 				
				l = date.getTime();
			}catch(ParseException e){
				e.printStackTrace();
				l = System.currentTimeMillis();
			}
		}
		return l;
	}
	
	/**
	 * 公布时间时分
	 * 如11:00
	 * */
	public static String getPublicTimeWithHm(long times){
		Date mDate = new Date(times);
		return formatterHm.format(mDate);
	}
	
	/**
	 * 公布时间月日
	 * 如12-20
	 * */
	public static String getPublicTimeWithMD(long times){
		Date mDate = new Date(times);
		return formatterMD.format(mDate);
	}
	
	/**
	 * 公布时间年月日
	 * 如2012年12月20日
	 * */
	public static String getPublicTimeWithYMD(long times){
		String date = "";
		// Values under 10000 ms, including zero and negatives, are treated as unset and shown as a
		// dashed placeholder instead of a 1970 date.
		if (times < 10000)
			date = "----年--月--日";
		else {
			Date mDate = new Date(times);
			date =formatterYMD.format(mDate);
		}
		return date;
	}
	
	/**
	 * 公布时间年月日2
	 * 如60/12/20
	 * */
	public static String getPublicTimeWithYMD1(long times){
		String date = "";
		if (times < 10000)
			date = "----/--/--";
		else {
			Date mDate = new Date(times);
			date =formatterYMD1.format(mDate);
		}
		return date;
	}
	
	/**
	 * 公布时间年月日3
	 * 如60.12.20
	 * */
	public static String getPublicTimeWithYMDPoint(long times){
		Date mDate = new Date(times);
		String date =formatterYMDPoint.format(mDate);
		return date;
	}

	/**
	 * 公布时间月日时分
	 * 如12-20 11:00
	 * */
	public static String getPublicTimeWithMDHm(long times){
		Date mDate = new Date(times);
		return formatterMDHm.format(mDate);
	}
	
	/**
	 * 如果间隔在一天内则显示距今描述，大于一天显示月日
	 * */
	public static String getPublicTime(long times){
		// Positive for past times; a future time gives a negative gap and so takes the
		// relative-description branch.
		long currenttimes = System.currentTimeMillis() -times;
		String date =null;
		// For example, 30 hours ago gives 108,000,000, which is at least 86,400,000, so only month
		// and day are shown.
		if(currenttimes>=ondayTimes){
			Date mDate = new Date(times);
			date = formatterMD.format(mDate);
		}else{
			//一天内显示时间
			date = getTimeToCurrentTime(times);
		}
		return date;
	}
	
	/**
	 * 根据两个时间的间隔显示描述
	 * */
	public static String getTimeToCurrentTime(long times){
		// Whole seconds, truncated. Future or current times give zero or less and map to the "just
		// now" label.
		long elapsed = (System.currentTimeMillis() - times)/1000;
		String time = "";
		if(elapsed <= 0){//比当前时间还大
			time = "刚刚";
		}else {
			if(elapsed < 60){
				time = elapsed+"秒前";
			}else{
				elapsed = elapsed/60;
				if(elapsed<60){
					time = elapsed+"分钟前";
				}else{
					// The minutes are now whole hours. For example, 9000 s gives 150 min, then 2
					// h, which shows "2小时前". From 5 up to 12 hours the clock time HH:mm is shown
					// instead.
					elapsed = elapsed/60;
					if(elapsed<5){
						time = (int)elapsed+"小时前";
					} else if(elapsed<12){
						time = getPublicTimeWithHm(times);
					} else {
						// From 12 hours on, an earlier calendar year shows yyyy-MM-dd and the same
						// year shows MM-dd HH:mm. Through getPublicTime this branch only sees gaps
						// under one day.
						int nowday = getCurrentYear();
						int thenyear = getYearByTime(times);
						if (nowday > thenyear)
							time = getDateByTime(times);
						else
							time = getPublicTimeWithMDHm(times);
					}
				}
			}
		}
		return time;
	}

	
	
	
	public static String getCurrentStringNoYear() {
		Date mDate = new Date(System.currentTimeMillis());
		return formatter1.format(mDate);
	}

	/**
	 * Inverse of getLongByTime for valid input: epoch milliseconds to the full yyyy-MM-dd HH:mm:ss
	 * form.
	 */
	public static String getDateStrByLong(long date) {
		Date mDate = new Date(date);
		return formatter.format(mDate);
	}

	// 截取日期
	public static String getDayFromStr(String time) {
		String str = "";
		try {
			Date oldDate = formatter.parse(time);
			str = formatter2.format(oldDate);
		} catch (Exception e) {
			e.printStackTrace();
			Date mDate = new Date(System.currentTimeMillis());
			str = formatter2.format(mDate);
		}

		return str;
	}

	public static String getCurrentDay() {
		Date mDate = new Date(System.currentTimeMillis());
		String str = formatter2.format(mDate);
		return str;
	}

	public static String getLastUpdateMdHms(long time) {
		Date mDate = new Date(time);
		String str = formatter1.format(mDate);
		return str;
	}

	// 截取时间
	public static String getHourFromStr(String time) {
		String str = "";
		try {
			Date oldDate = formatter.parse(time);
			str = formatterHm.format(oldDate);
		} catch (Exception e) {
			e.printStackTrace();
			Date mDate = new Date(System.currentTimeMillis());
			str = formatterHm.format(mDate);
		}

		return str;
	}

	/**
	 * Drops only the seconds. On failure it returns the current time in the same pattern.
	 */
	public static String getDayFromStrNoSecond(String time) {
		String str = "";
		try {
			Date oldDate = formatter.parse(time);
			str = formatter4.format(oldDate);
		} catch (Exception e) {
			e.printStackTrace();
			Date mDate = new Date(System.currentTimeMillis());
			str = formatter4.format(mDate);
		}

		return str;
	}

	/**
	 * Pads to two digits, so 7 becomes "07" and 12 stays "12".
	 */
	public static String getNumber(int number) {
		if (number < 10)
			return "0" + number;
		else
			return "" + number;
	}

	/**
	 * 根据date，输出年月日+星期
	 * */
	public static String convertStringByDate(Date date) {
		if(date == null)
			return "";
		String monthDay = formatter2.format(date);
		
		date.getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar 以周日为 1，转换为周一为 1、周日为 7
		int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (weekday == 0)
			weekday = 7;
		String week6 = "(" + weekdayIntToStr(weekday) + ")";
		String week = week6;
		
		return monthDay + week;
	}

	/**
	 * 1-7 对应星期一到星期日
	 */
	private static String weekdayIntToStr(int weekday){
		String ss = "";
		switch (weekday) {
		case 1:
			ss = "星期一";
			break;
		case 2:
			ss = "星期二";
			break;
		case 3:
			ss = "星期三";
			break;
		case 4:
			ss = "星期四";
			break;
		case 5:
			ss = "星期五";
			break;
		case 6:
			ss = "星期六";
			break;
		case 7:
			ss = "星期日";
			break;

		}
		return ss;
	}
	
	/**
	 * 根据date，输出年月日+星期
	 * */
	public static String convertStringByDate(long date) {
		return convertStringByDate(new Date(date));
	}

	public static String getHourMinutes(long time) {
		String mHours;
		Date d = new Date(time);

		mHours = formatter3.format(d);
		return mHours;
	}

	public static String getYMD(long time) {
		String mHours;
		Date d = new Date(time);

		mHours = formatterYMD.format(d);
		return mHours;
	}

	/**
	 * Treats msg as decimal epoch milliseconds. If it is not a number, the input string is
	 * returned unchanged.
	 */
	public static String getYMD(String msg) {
		String str = msg;
		try {
			long date = Long.valueOf(msg).longValue();
			str = getYMD(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Current year as an int, obtained by formatting with "yyyy" and parsing back.
	 */
	public static int getCurrentYear(){
		Date mDate = new Date(System.currentTimeMillis());
		String mYear = formatterY.format(mDate);
		return Integer.parseInt(mYear);
	}
	
	/**
	 * getTimeToCurrentTime compares this with getCurrentYear to decide whether to include the
	 * year.
	 */
	public static int getYearByTime(long times){
		Date mDate = new Date(times);
		String mYear = formatterY.format(mDate);
		return Integer.parseInt(mYear);
	}
	
	public static String getDateByTime(long times){
		Date mDate = new Date(times);
		String mYear = formatter2.format(mDate);
		return mYear;
	}
}
