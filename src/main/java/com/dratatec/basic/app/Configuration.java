/*
 * Holds the image cache directory, which stays null until BasicApplication.onCreate sets it.
 */
package com.dratatec.basic.app;

/**
 * 框架配置：图片缓存目录（BasicApplication 启动时设置）
 */
public class Configuration {

	public static String IMAGE_CACHE_PATH;
}
