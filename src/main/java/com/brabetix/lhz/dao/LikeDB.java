/*
 * Finds and deletes saved likes through a DbUtils handle the caller passes in. Database errors are
 * printed and turned into -1 or false.
 */
package com.brabetix.lhz.dao;

import com.brabetix.lhz.bean.Like;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class LikeDB {

    /**
     * The id of the like saved for this url, or -1 when there is none.
     */
    public static int getLikeId(DbUtils dbUtils, String url) {
        try {
            // Loads every like and scans them in order, so the first row with an equal url wins
            // and the cost grows with the table.
            List<Like> likes = dbUtils.findAll(Like.class);
            for (Like like : likes) {
                if (like.getUrl() != null && like.getUrl().equals(url)) {
                    return like.getId();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reached both when nothing matches and after a DbException.
        return -1;
    }

    public static boolean clearLike(DbUtils dbUtils, int id) {
        try {
            dbUtils.deleteById(Like.class, id);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }
}
