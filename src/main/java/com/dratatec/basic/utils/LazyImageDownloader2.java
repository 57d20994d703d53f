/*
 * Loads images into ImageViews in the background, reusing files in a local cache directory.
 * addTask records the request's pId in P_ID and hands it to whichever worker queue has the fewest
 * waiting tasks. That worker reads the cached file or downloads it, scales it to a Drawable and
 * posts it to lHandler, which sets it on the view. The static IMAGE_CACHE maps cache names to file
 * paths and is shared by every instance. ImageView tags hold the pId, so a view rebound to another
 * request ignores stale results. assignTask reads services.get(0), so threadNum must be positive
 * and addTask must not follow stopAllTask.
 */
package com.dratatec.basic.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dratatec.basic.app.Configuration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务队列缓载图片组件
 **/
public class LazyImageDownloader2 {
	/**
	 * Maps a cache name to the absolute path of its file; init seeds it from the directory's file
	 * names, and workers add to it after each load.
	 */
	public static Map<String, String> IMAGE_CACHE = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * new Handler() binds to the Looper of the thread that first initializes this class, so
	 * handleMessage runs there rather than on a worker.
	 */
	private static Handler lHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				break;
			case 102:
				break;
			case 200:
				// 直接加载到绑定的ImageView内
				 ImageRef imageRef = (ImageRef) msg.obj;
				// The view's tag is compared with the pId as strings; if the view was reused for a
				// newer request, the drawable is dropped.
				if (imageRef != null && imageRef.imageView != null
						&& (imageRef.pId + "").equals(String.valueOf(imageRef.imageView.getTag()))) {
					if (imageRef.drawable != null) {
						imageRef.imageView.setImageDrawable(imageRef.drawable);
						// imageAnimation is static and both constructors reset it to null, so an
						// animation must be assigned after the downloader is built.
						if (imageAnimation != null) {
							imageRef.imageView.startAnimation(imageAnimation);
						}
					}
				}
				break;
			}
		}
	};
	/**
	 * Ids queued but not yet started; its monitor also guards CLEAR_P_ID.
	 */
	public List<String> P_ID = new ArrayList<String>();
	/**
	 * Ids that removeImageRef asked to skip; a worker drops the request when it reaches one of
	 * these.
	 */
	public List<String> CLEAR_P_ID = new ArrayList<String>();

	private BitmapHelper bitmapHelper;
	private Context context;
	private List<TaskThreadService> services;
	public String IMAGE_CACHE_PATH;
	public static Animation imageAnimation = null;

	/**
	 * 图片缓载
	 * 
	 * @param context
	 * @param threadNum
	 *            : 任务线程管理数
	 */
	public LazyImageDownloader2(Context context, int threadNum) {
		this.context = context;
		this.imageAnimation = null;
		IMAGE_CACHE_PATH = Configuration.IMAGE_CACHE_PATH;
		services = new ArrayList<TaskThreadService>();
		for (int i = 0; i < threadNum; i++) {
			services.add(new TaskThreadService(true));
		}
		bitmapHelper = new BitmapHelper();
		init();
	}

	/**
	 * 图片缓载
	 * 
	 * @param context
	 * @param threadNum
	 *            : 任务线程管理数
	 */
	public LazyImageDownloader2(Context context, int threadNum, String cachePath) {
		this.context = context;
		this.imageAnimation = null;
		if (cachePath != null) {
			IMAGE_CACHE_PATH = cachePath;
		} else {
			IMAGE_CACHE_PATH = Configuration.IMAGE_CACHE_PATH;
		}
		services = new ArrayList<TaskThreadService>();
		for (int i = 0; i < threadNum; i++) {
			services.add(new TaskThreadService(true));
		}
		bitmapHelper = new BitmapHelper();
		init();
	}

	/**
	 * Creates the cache directory if it is missing; otherwise it fills IMAGE_CACHE from the
	 * directory's files, but only if the map is still empty, so later instances reuse the entries.
	 */
	private void init() {
		File cache = new File(IMAGE_CACHE_PATH);
		if (!cache.isDirectory()) {
			cache.mkdirs();
		} else {
			if (IMAGE_CACHE.size() == 0) {
				File[] cacheFiles = cache.listFiles();
				if (cacheFiles != null) {
					for (File file : cacheFiles) {
						if (file.isFile()) {
							IMAGE_CACHE.put(file.getName(), file.getAbsolutePath());
						}
					}
				}
			}
		}
	}

	/**
	 * 异步加载图片
	 * 
	 * @param ref
	 *            : ImageView和图片相关
	 */
	public void addTask(ImageRef ref) {
		synchronized (P_ID) {
			// A pId of 0 skips the duplicate check; any other id already pending is rejected. For
			// example, a second request for 7 while 7 waits is dropped.
			if (ref.pId == 0 || !P_ID.contains(ref.pId + "")) {
				P_ID.add(ref.pId + "");
			} else {
				Log.e("PID已存在");
				return;
			}
		}
		assignTask(ref);
	}

	/**
	 * Picks the worker index: counts [2,1,3] give index 1; [2,3,0] stops at the idle worker 2; if
	 * worker 0 is idle, it is chosen without looping.
	 */
	private void assignTask(ImageRef imageRef) {
		int len = services.size();
		int index = 0;
		int count = services.get(0).getTaskCount();
		if (count != 0) {
			for (int i = 1; i < len; i++) {
				if (services.get(i).getTaskCount() == 0) {
					index = i;
					break;
				}
				if (count > services.get(i).getTaskCount()) {
					count = services.get(i).getTaskCount();
					index = i;
				}
			}
		}
		services.get(index).addTask(new TaskThreadService.Task(imageRef) {
			public void taskStart(Object... parameter) {
				try {
					ImageRef imageRef = (ImageRef) parameter[0];
					// The id leaves P_ID when work starts, so a later removeImageRef no longer
					// finds it and cannot cancel this load.
					synchronized (P_ID) {
						if (P_ID.contains(imageRef.pId + "")) {
							P_ID.remove(imageRef.pId + "");
						}
					}
					// Skips the load when the view's tag has since changed to another pId.
					if (!(imageRef.pId + "").equals(String.valueOf(imageRef.imageView.getTag()))) {
						return;
					}
					synchronized (P_ID) {
						if (CLEAR_P_ID.contains(imageRef.pId + "")) {
							CLEAR_P_ID.remove(imageRef.pId + "");
							lHandler.sendMessage(lHandler.obtainMessage(102));
							return;
						}
					}
					// 缓载----------------------------------------
					String fileName;
					// A hit uses the stored path; a miss downloads the URL under cacheName and
					// uses the returned path.
					if (IMAGE_CACHE.containsKey(imageRef.cacheName)) {
						fileName = IMAGE_CACHE.get(imageRef.cacheName);
					} else {
						fileName = new FileDownloadTool(context, false).httpToFile(imageRef.url, imageRef.cacheName);
					}
					Drawable drawable = null;
					// With height 0 or below, only the width is passed to the helper; otherwise
					// both sizes are passed.
					if (imageRef.height <= 0) {
						// 只按宽度缩放
						drawable = bitmapHelper.getDrawable(context.getResources(), fileName, imageRef.width);
					} else {
						// 将图片转换为指定大小
						drawable = bitmapHelper.getDrawable(context.getResources(), fileName, imageRef.width, imageRef.height);
					}
					IMAGE_CACHE.put(imageRef.cacheName, fileName);
					imageRef.drawable = drawable;
					lHandler.sendMessage(lHandler.obtainMessage(200, imageRef));
				} catch (Exception e) {
					lHandler.sendMessage(lHandler.obtainMessage(101));
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Marks the id only while it is still waiting in P_ID.
	 */
	public void removeImageRef(int pid) {
		synchronized (P_ID) {
			if (P_ID.contains(pid + "")) {
				CLEAR_P_ID.add(pid + "");
			}
		}
	}

	/**
	 * Pairs a view with its request. Both constructors tag the view with the pId, which the worker
	 * and handler later check. The second constructor takes height before width.
	 */
	public static class ImageRef {
		public int pId = -1;
		public String url;
		public String cacheName;
		public ImageView imageView;
		public Drawable drawable;
		public int width;
		public int height;

		public ImageRef(int pId, String url, ImageView imageView, int width, String cacheName) {
			this.pId = pId;
			this.url = url;
			this.imageView = imageView;
			this.width = width;
			this.cacheName = cacheName;
			// A null imageView throws here.
			this.imageView.setTag(pId + "");
		}

		public ImageRef(int pId, String url, ImageView imageView, int height, int width, String cacheName) {
			this.pId = pId;
			this.url = url;
			this.imageView = imageView;
			this.height = height;
			this.width = width;
			this.cacheName = cacheName;
			this.imageView.setTag(pId + "");
		}
	}

	/**
	 * 停止所有任务
	 */
	public void stopAllTask() {
		// Stops each worker's thread, then empties the list.
		if (services != null) {
			for (TaskThreadService imageTaskService : services) {
				if (imageTaskService != null) {
					imageTaskService.stopTask();
				}
			}
			services.clear();
		}
	}
}
