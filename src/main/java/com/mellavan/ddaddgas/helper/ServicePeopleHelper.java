/*
 * Serves the announcement screen with pages of ServicePeopleBean rows read from the
 * "servicepeoplebean" table, and with the total row count. Only tab index "-1" has data: any other
 * tab gets an empty list and a count of zero. isAnimation is a public flag that AnimEndListener
 * sets back to false when an animation ends; nothing in this class sets it to true.
 */
package com.mellavan.ddaddgas.helper;

import android.database.Cursor;
import android.view.animation.Animation;

import com.mellavan.ddaddgas.bean.ServicePeopleBean;
import com.mellavan.ddaddgas.ui.AnnouncementActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ServicePeopleHelper {
    public boolean isAnimation;
    private AnnouncementActivity lActivity;

    public ServicePeopleHelper(AnnouncementActivity lActivity) {
        this.lActivity = lActivity;
    }

    /**
     * Attach this listener to an animation so that isAnimation returns to false once the animation
     * finishes.
     */
    class AnimEndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            isAnimation = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * 从对应的tab的数据库获取对应的page内容并返回ServicePeopleBean的集合
     */
    public List<ServicePeopleBean> getDateToPage(int[] page, String tabIndex) {
        // page[0] is a 1-based page number and page[1] is the page size; the list stays empty for
        // any tab other than "-1".
        List<ServicePeopleBean> msgbeans = new ArrayList<ServicePeopleBean>();
        // 获取数据,获得pageSize个数据
        if ("-1".equals(tabIndex)) {
            long a[] = new long[page[1]];
            // Row offset of the requested page: page {3, 10} gives skip 20, so rows 21 to 30 are
            // read.
            int skip = (page[0] - 1) * page[1];
            int top = page[0];
            int limit = page[1];
            for (int i = 0; i < page[1]; i++) {
                a[i] = i + skip;
            }
            // SQLite "LIMIT offset, count" form; the last page may return fewer than page[1] rows.
            String sql = "select * from servicepeoplebean limit " + skip + ", " + page[1];

            // Only the title, updatetime and msgurl columns are copied, so the other bean fields
            // keep their defaults.
            Cursor c = DataSupport.findBySQL(sql);
            while (c.moveToNext()) {
                ServicePeopleBean bean = new ServicePeopleBean();
                bean.setTitle(
                        c.getString(c.getColumnIndex("title")));
                bean.setUpdatetime(
                        c.getString(c.getColumnIndex("updatetime")));
                bean.setMsgurl(
                        c.getString(c.getColumnIndex("msgurl")));
                msgbeans.add(bean);
            }
            c.close();
        }
        return msgbeans;
    }

    public void apply(int size) {

    }

    /**
     * Counts every row of the table for tab "-1", matching the only tab that getDateToPage fills.
     */
    public int getCount(String tabIndex) {
        int count = 0;
        if ("-1".equals(tabIndex)) {
            count = DataSupport.count(ServicePeopleBean.class);
        }
        return count;
    }
}
