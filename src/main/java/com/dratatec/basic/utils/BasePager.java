package com.dratatec.basic.utils;

import java.io.Serializable;

/**
 * 分页
 * 
 */
public class BasePager implements Serializable {

	private static final long serialVersionUID = 1L;
	private int page = 1;
	private int limit = 15;
	private int totalCount;

	/**
	 * BasePager 私有化
	 */
	private BasePager() {
		super();
	}

	/**
	 * 初始化分页对象
	 * @return
	 */
	public static BasePager newInstance() {
		return new BasePager();
	}

	/**
	 * 重置到第一页，返回页码与每页条数
	 * 
	 * @return
	 */
	public int[] getFirstPage() {

		int[] limits = new int[2];
		// Page numbering starts at 1, and this also resets the cursor, so a following getNextPage
		// returns page 2.
		limits[0] = page = 1;
		limits[1] = limit;
		return limits;
	}

	/**
	 * 翻到下一页，返回页码与每页条数
	 * 
	 * @return
	 */
	public int[] getNextPage() {
		int[] limits = new int[2];
		// Pre-increment: the stored page changes before it is returned, so every call moves the
		// cursor.
		limits[0] = ++page;
		limits[1] = limit;
		return limits;
	}

	/**
	 * 获取当前页的页码与每页条数
	 * 
	 * @return
	 */
	public int[] getNowPage() {
		int[] limits = new int[2];
		limits[0] = page;
		limits[1] = limit;
		return limits;
	}

	/**
	 * 是否有下一页
	 * @param rCount 结果集总数
	 * @return boolean
	 */
	public boolean isNextPage(int rCount) {
		// True while rows remain past the pages seen so far, e.g. 31 rows, page 2, limit 15: 31 >
		// 30.
		return rCount > (page * limit);
	}
	
	/**
	 * 是否有下一页
	 * @return boolean
	 */
	public boolean isNextPage() {
		// totalCount defaults to 0, so this is false until setTotalCount is called.
		return totalCount > (page * limit);
	}

	/**
	 * 设置每页条数
	 * @param limit
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	/**
	 * 每页条数
	 * @return int
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * 总条数
	 * @return int
	 */
	public int getTotalCount() {
		return totalCount;
	}
	
	/**
	 * 设置总条数
	 * @param totalCount
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
}
