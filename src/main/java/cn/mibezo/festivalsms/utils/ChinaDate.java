/*
 * Formats a day as its Gregorian date, weekday and lunar date, using the JDK for the first and
 * ICU's Chinese calendar for the last.
 */
package cn.mibezo.festivalsms.utils;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.ULocale;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 一天的公历日期、星期和农历日期，农历由 ICU 的 ChineseCalendar 推算
 */
public class ChinaDate {

	/**
	 * 例如 2013-02-10 得到 "2013年02月10日 Sunday 农历2013癸巳年正月初一"
	 */
	public static String today(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Week gets 0 to 6.
		Week week = new Week(calendar.get(Calendar.DAY_OF_WEEK) - 1);
		String lunar = DateFormat.getDateInstance(new ChineseCalendar(), DateFormat.LONG, ULocale.CHINA).format(date);
		return new SimpleDateFormat("yyyy年MM月dd日").format(date) + " " + week + " 农历" + lunar;
	}
}
