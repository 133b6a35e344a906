/*
 * Marks a news source unavailable when its text occurs anywhere in FILER_TEXT; an empty source
 * always matches.
 */
package com.brabetix.lhz.util;

public class NewsFileterUtil {

    public static final String FILER_TEXT = "证券时刻威锋网海口网驱动中国凤凰体育女友网TechWeb华西都市报中国经营报cnBeta中国网太平洋亲子网南方财富网央视网搜狐星座Citnews中文科技资讯新华报业网千龙网";


    public static boolean isNewsAvailable(String source){
        return FILER_TEXT.indexOf(source) == -1;
    }
}
