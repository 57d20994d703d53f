/*
 * Reads notice rows from the local database for a paged list: getDateToPage returns one page of
 * beans and getCount returns the total row count. Both act only for type "-1", and any other type
 * yields an empty list or zero.
 */
package com.mellavan.ddaddgas.helper;

import android.database.Cursor;
import android.view.animation.Animation;

import com.mellavan.ddaddgas.bean.MobNoticeBean;
import com.mellavan.ddaddgas.ui.AnnouncementActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 
 * Title:	消息公告帮助类
 *
 */
public class InfoListHelper {

	private AnnouncementActivity lActivity;
	public boolean isAnimation;
	
	public InfoListHelper(AnnouncementActivity lActivity){
		this.lActivity = lActivity;
	}
	
	/**
	 * 方法功能: 获得一页的公告数据
	 * @param page		页号与每页大小
	 * @param type		类型
	 * @return			公告集合
	 */
	public List<MobNoticeBean> getDateToPage(int[] page, String type){
		List<MobNoticeBean> cols = new ArrayList<MobNoticeBean>();
		
		if("-1".equals(type)){	//公告
			long[] ids = new long[page[1]];
			for(int i=0, j=(page[0]-1)*page[1]; i<page[1]; i++){
				ids[i] = (i+j);
			}

			// With page {1, 20} the offset is 0 and the SQL reads LIMIT 0, 20, the first twenty
			// notices; a page past the end yields an empty list.
			int f = (page[0]-1)*page[1];
			int start = page[0];
			int end = page[1];
			Cursor cursor = DataSupport.findBySQL("select * from mobnoticebean limit "+f+", "+page[1]+"");
			// Rows come in whatever order the table returns them, since the query has no ORDER BY.
			while(cursor.moveToNext()){

				MobNoticeBean mobNoticeBean = new MobNoticeBean();
				mobNoticeBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				mobNoticeBean.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				mobNoticeBean.setMsgurl(cursor.getString(cursor.getColumnIndex("msgurl")));
				cols.add(mobNoticeBean);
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
		if("-1".equals(type)){	//公告
			return DataSupport.count(MobNoticeBean.class);
		}
		return 0;
	}
	
	public void apply(final int order){

	}
	
	/**
	 * Inner, non-static class, so it writes the isAnimation flag of the helper that created it.
	 */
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
