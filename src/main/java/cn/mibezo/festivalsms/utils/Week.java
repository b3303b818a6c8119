/*
 * Wraps a weekday number from 0 to 6 and renders it as an English name, with 0 as Sunday.
 */
package cn.mibezo.festivalsms.utils;

/**
 * 星期的简单封装，超出范围时取 Sunday
 */
class Week
{
    private String[] sWeek = {
        "Sunday",    "Monday",
        "Tuesday",    "Wednesday",
        "Thursday",    "Friday",
        "Saturday"
    };
    int iWeek;

    public Week()
    {
        iWeek = 0;
    }

    public Week( int w )
    {
        // Any value outside 0..6 falls back to 0, so new Week(7).toString() gives Sunday.
        if( w >6 || w< 0 ){
            System.out.println("Week out of range, I think you want Sunday");
            iWeek = 0;
        }else
            iWeek = w;
    }
    public String toString()
    {
        return sWeek[iWeek];
    }
    
}
