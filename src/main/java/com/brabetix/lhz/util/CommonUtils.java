package com.brabetix.lhz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtils {
    private static final long MINUTE = 60 * 1000;

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as time since then: 刚刚 under a minute, then N分钟前, N小时前, N天前.
     * Text that does not parse comes back as it is.
     */
    public static String getStandardDate(String pubDate) {
        try {
            long minutes = (System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(pubDate).getTime()) / MINUTE;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            }
            return minutes / (24 * 60) + "天前";
        } catch (ParseException e) {
            return pubDate;
        }
    }
}
