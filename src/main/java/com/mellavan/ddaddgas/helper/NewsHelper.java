/*
 * Reads news rows from the local database for a paged list: getDateToPage returns one page of
 * title, time and URL beans, and getCount returns the total. Both act only for type "-1".
 */
package com.mellavan.ddaddgas.helper;

import android.database.Cursor;
import android.view.animation.Animation;

import com.mellavan.ddaddgas.bean.NewsBean;
import com.mellavan.ddaddgas.ui.AnnouncementActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 
 * Title:	新闻帮助类
 *
 */
public class NewsHelper {

	private AnnouncementActivity lActivity;
	public boolean isAnimation;
	
	public NewsHelper(AnnouncementActivity lActivity){
		this.lActivity = lActivity;
	}
	
	/**
	 * 方法功能: 获得一页的新闻数据
	 * @param page		页号与每页大小
	 * @param type		类型
	 * @return			新闻集合
	 */
	public List<NewsBean> getDateToPage(int[] page,String type){
		List<NewsBean> cols = new ArrayList<NewsBean>();
		
		if("-1".equals(type)){	//新闻
			// ids holds the absolute row positions of the page, for example 20 to 29 for page {3,
			// 10}, the same range the LIMIT clause selects.
			long[] ids = new long[page[1]];
			for(int i=0, j=(page[0]-1)*page[1]; i<page[1]; i++){
				ids[i] = (i+j);
			}

			int f = (page[0]-1)*page[1];
			int start = page[0];
			int end = page[1];
			// A page size of 0 produces LIMIT f, 0, so no rows and an empty list.
			Cursor cursor = DataSupport.findBySQL("select * from newsbean limit "+f+", "+page[1]+"");
			while(cursor.moveToNext()){

				NewsBean newsbean = new NewsBean();
				newsbean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				newsbean.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				newsbean.setMsgurl(cursor.getString(cursor.getColumnIndex("msgurl")));
				cols.add(newsbean);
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
		// Counts every NewsBean row, not just one page, and only for type "-1".
		if("-1".equals(type)){	//新闻
			return DataSupport.count(NewsBean.class);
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
