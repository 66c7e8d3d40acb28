/*
 * Static helpers that turn raw numbers into display text: a count of seconds into clock digits,
 * epoch milliseconds into a timestamp, and a byte count into a size with a unit letter.
 */
package app.crash;

import app.util2.AppUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class FormatUtils
{
    /**
     * Hours appear only when nonzero and are zero-padded to two digits; minutes and seconds are
     * each padded with a leading "0" below 10. For example, 3725 splits into h=1, m=(125)/60=2 and
     * ss=5.
     */
    public static String formatDuration(int s)
    {
        Integer h = s / 3600;
        Integer m = (s % 3600) / 60;
        Integer ss = s%60;
        String hour = "";
        if(h > 0)
        {
            hour += (h<10) ? "0" + h.toString() : h.toString();
            hour += ":";
        }
        String minute = "";
        minute += (m<10) ?  AppUtils.concatStrings(hour, "0") : hour;
        minute += m.toString();
        minute += ":";
        String second = "";
        second += (ss<10) ? AppUtils.concatStrings(minute, "0") : minute;
        second += ss.toString();

        return second;
    }

    public static String formatDateTime(long time)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss") ;
        return format.format(time);
    }

    public static String formatFileSize(Long len)
    {
        // Each tier uses integer division by a power of 1024 to find the largest unit that gives
        // at least 1, then formats the float quotient with one decimal. For example, 1536 gives
        // 1536/1024=1, so the result is "1.5K"; anything under 1024 is shown as a plain byte count
        // with "B".
        DecimalFormat df = new DecimalFormat("######0.0");
        if(len / (1024 * 1024 * 1024) >= 1)
        {
            return df.format((float) len / (1024 * 1024 * 1024)).toString() + "G";
        }
        else if(len / (1024 * 1024) >= 1)
        {
            return df.format((float) len / (1024 * 1024)).toString() + "M";
        }
        else if(len / (1024) >= 1)
        {
            return df.format((float) len / (1024)).toString() + "K";
        }

        return len.toString() + "B";
    }
}
