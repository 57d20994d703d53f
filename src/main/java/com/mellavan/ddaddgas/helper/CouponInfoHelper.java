/*
 * Reads coupon-info rows from the local database for a paged list: getDateToPage returns one page
 * and getCount returns the total. Both act only for type "-1", and any other type gives an empty
 * list or zero.
 */
package com.mellavan.ddaddgas.helper;

import android.database.Cursor;
import android.view.animation.Animation;

import com.mellavan.ddaddgas.bean.CouponInfoBean;
import com.mellavan.ddaddgas.ui.AnnouncementActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 
 * Title:	优惠信息帮助类
 *
 */
public class CouponInfoHelper {

	private AnnouncementActivity lActivity;
	/**
	 * Public flag that AnimEndListener clears when an animation finishes.
	 */
	public boolean isAnimation;
	
	public CouponInfoHelper(AnnouncementActivity lActivity){
		this.lActivity = lActivity;
	}
	
	/**
	 * 方法功能: 获得一页的优惠信息数据
	 * @param page		页号与每页大小
	 * @param type		类型
	 * @return			优惠信息集合
	 */
	public List<CouponInfoBean> getDateToPage(int[] page,String type){
		List<CouponInfoBean> cols = new ArrayList<CouponInfoBean>();
		
		if("-1".equals(type)){	//优惠信息
			// page[1] sizes this array, so a negative page size throws before any query runs.
			long[] ids = new long[page[1]];
			for(int i=0, j=(page[0]-1)*page[1]; i<page[1]; i++){
				ids[i] = (i+j);
			}

			// page[0] is a 1-based page number and page[1] the page size; for page {3, 10} the
			// offset f is 20, and the query returns at most rows 21 to 30.
			int f = (page[0]-1)*page[1];
			int start = page[0];
			int end = page[1];
			// Only title, updatetime and msgurl are copied into each bean; other columns stay
			// unset.
			Cursor cursor = DataSupport.findBySQL("select * from couponinfobean limit "+f+", "+page[1]+"");
			while(cursor.moveToNext()){

				CouponInfoBean couponInfoBean = new CouponInfoBean();
				couponInfoBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				couponInfoBean.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				couponInfoBean.setMsgurl(cursor.getString(cursor.getColumnIndex("msgurl")));
				cols.add(couponInfoBean);
			}
			cursor.close();
		}
		return cols;
	}
	/**
	 * 方法功能: 获取数据集的数目
	 * @return			集合数目
	 */
	public int getCount(String type){
		if("-1".equals(type)){	//优惠信息
			return DataSupport.count(CouponInfoBean.class);
		}
		return 0;
	}
	
	public void apply(final int order){

	}
	
	class AnimEndListener implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			isAnimation = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {}
	}
}
