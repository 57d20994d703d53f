/*
 * Loads images for an Android UI on background threads, keeping downloaded files in a cache
 * directory on external storage and posting results to a main-thread Handler that fills ImageViews
 * and progress text. The constructor starts a download thread and a reload thread, then indexes
 * existing cache files into a static name-to-path map. Requests from download go through a shared
 * queue. The download thread tries the cache first, downloads over HTTP on a miss, saves the file,
 * decodes it with BitmapHelper and posts success or error. Reload requests only try the cache; on
 * a miss they are handed to the download queue. stop clears a shared flag and wakes both threads
 * so they leave their loops.
 */
package com.dratatec.basic.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class LazyImageDownloader {

	/**
	 * Static and shared by every instance and both worker threads; it maps a cache file name to
	 * its absolute path. init fills it from the directory only when it is empty, and save adds an
	 * entry after each download.
	 */
	public static Map<String, String> IMAGE_CACHE = new HashMap<String, String>();
	/**
	 * Every constructor resets this to null; when it is set afterwards, it is started on each
	 * successfully loaded ImageView.
	 */
	public static Animation imageAnimation = null;

	private BitmapHelper bitmapHelper;
	public final String CACHE_IMAGES_PATH = Environment.getExternalStorageDirectory() + "/medical/cache/images";
	/**
	 * Each queue object is both the lock guarding that queue and the monitor used for wait/notify
	 * between callers and its worker thread.
	 */
	private QueueImage imageQueue = new QueueImage();
	private QueueImage reLoadQueue = new QueueImage();
	/**
	 * Static so the static handler can read it; when non-null, a failed load shows it instead of
	 * hiding the view.
	 */
	protected static Drawable lDefaultDrawable;
	private Activity activity;
	/**
	 * Volatile so both worker threads see stop() without taking a lock.
	 */
	private volatile boolean tRun = true;

	public LazyImageDownloader(Activity activity) {
		imageAnimation = null;
		this.activity = activity;
		bitmapHelper = new BitmapHelper();
		init();
	}

	private void init() {
		// 创建线程
		DownloadThread downloadThread = new DownloadThread();
		downloadThread.start();

		ReLoadThread reLoadThread = new ReLoadThread();
		reLoadThread.start();

		File cacheDir = new File(CACHE_IMAGES_PATH);
		// 判断文件目录是否存在
		if (!cacheDir.isDirectory()) {
			cacheDir.mkdirs();
		} else {
			// The directory is scanned only when the map is empty, so a later instance reuses the
			// index a previous one built.
			if (IMAGE_CACHE.size() == 0) {
				File[] array = cacheDir.listFiles();
				if (array != null) {
					for (File file : array) {
						if (file.isFile()) {
							IMAGE_CACHE.put(file.getName(), file.getAbsolutePath());
						}
					}
				}
			}
		}
	}

	/**
	 * 下载一组图片
	 *
	 * @param urls
	 */
	public void download(List<ImageRef> urls) {
		// The whole batch is offered under one lock and a single notify wakes the download thread,
		// which then takes requests one per loop. Example: two refs with pId 5 in one call: the
		// second is skipped. pId 0 is never treated as a duplicate, though it is still added to
		// P_ID.
		synchronized (imageQueue.queue) {
			for (ImageRef ref : urls) {
				if (ref.pId != 0 && P_ID.contains(String.valueOf(ref.pId))) {
					Log.e("PID已存在");
					continue;
				}
				P_ID.add(String.valueOf(ref.pId));
				imageQueue.queue.offer(ref);
			}
			imageQueue.queue.notify();
		}
	}

	/**
	 * 下载一张图片
	 *
	 * @param ref
	 */
	public void download(ImageRef ref) {
		if (ref.pId != 0 && P_ID.contains(String.valueOf(ref.pId))) {
			Log.e("PID已存在");
			return;
		}
		P_ID.add(String.valueOf(ref.pId));
		synchronized (imageQueue.queue) {
			imageQueue.queue.offer(ref);
			imageQueue.queue.notify();
		}
	}

	/**
	 * Unlike download, no pId check is made here; ReLoadThread only looks in the cache for these.
	 */
	public void reLoad(ImageRef reloadImageRef) {
		synchronized (reLoadQueue.queue) {
			reLoadQueue.queue.offer(reloadImageRef);
			reLoadQueue.queue.notify();
		}
	}

	/**
	 * download图片
	 *
	 * @param urlString
	 */
	private String downloadBitmap(ImageRef urlString) {
		// Returns the saved file path, or null on a non-200 status, a missing entity, or any
		// exception.
		String result = null;
		// Each call builds its own client and connection manager; the finally block shuts that
		// manager down, which closes its connections.
		HttpClient httpclient = getThreadSafeHttpClient();
		HttpGet httpget = new HttpGet(urlString.url);
		try {
			HttpResponse response = httpclient.execute(httpget);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				return null;
			}

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				try {
					// This is -1 when the response gives no length; save then shows no progress.
					urlString.len = entity.getContentLength();
					InputStream inputStream = entity.getContent();
					result = save(inputStream, urlString);
				} finally {
					// In finally so the entity is released even when save fails.
					entity.consumeContent();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			httpget.abort();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			httpget.abort();
		} catch (Exception e) {
			e.printStackTrace();
			httpget.abort();
		} finally {
			if ((httpclient != null) && (httpclient.getConnectionManager() != null)) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	protected static HttpClient getThreadSafeHttpClient() {
		// Timeouts are 20 * 1000 = 20000 ms for both connecting and reading; the pool may hold up
		// to 100 connections.
		BasicHttpParams httpClientParams = new BasicHttpParams();

		HttpProtocolParams.setVersion(httpClientParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpClientParams, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(httpClientParams, true);

		ConnManagerParams.setMaxTotalConnections(httpClientParams, 100);
		HttpConnectionParams.setConnectionTimeout(httpClientParams, 20 * 1000);
		HttpConnectionParams.setSoTimeout(httpClientParams, 20 * 1000);

		SchemeRegistry s = new SchemeRegistry();
		// Only the http scheme is registered with this connection manager.
		s.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		ThreadSafeClientConnManager tscc = new ThreadSafeClientConnManager(httpClientParams, s);
		DefaultHttpClient httpClient = new DefaultHttpClient(tscc, httpClientParams);
		return httpClient;
	}

	/**
	 * 文件download到本地
	 */
	private String save(InputStream inputStream, ImageRef urlString) {
		// Stays null if opening, reading or writing throws, so the caller treats it as a failed
		// download.
		String filePath = null;
		try {
			String url = urlString.url;
			boolean showProgress = false;
			// Progress is shown only when the length is known and the request asked for it, e.g.
			// len 50000 with showProgress set.
			if (urlString.len != -1 && urlString.showProgress) {
				showProgress = true;
				lHandler.sendMessage(lHandler.obtainMessage(HANDLER_SHOW_PROGRESS, urlString));
			}
			String fileName;
			// The same naming rule is used by both worker threads, so the cache lookup after a
			// download finds this file.
			if (urlString.cacheName != null && !"".equals(urlString.cacheName)) {
				fileName = urlString.cacheName;
			} else {
				fileName = TextUtils.urlToName(url);
			}
			File cacheDir = new File(CACHE_IMAGES_PATH);
			// 判断文件目录是否存在
			if (!cacheDir.isDirectory()) {
				cacheDir.mkdirs();
			}

			FileOutputStream outputStream = new FileOutputStream(CACHE_IMAGES_PATH + "/" + fileName);
			int b = 0;
			// One update message per 2048-byte chunk carries the running total: a 50000-byte body
			// gives 25 messages, the last after a final chunk of 848 bytes reports 50000.
			byte temp[] = new byte[2 * 1024];
			long down = 0;
			while ((b = inputStream.read(temp)) != -1) {
				down += b;
				if (showProgress) {
					lHandler.sendMessage(lHandler.obtainMessage(HANDLER_UPDATE_PROGRESS, down));
				}
				outputStream.write(temp, 0, b);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();

			// 更新缓存变量
			filePath = CACHE_IMAGES_PATH + "/" + fileName;
			IMAGE_CACHE.put(fileName, filePath);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filePath;
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that first
	 * initializes this class. nowImageRef and progress persist between messages, so each progress
	 * update applies to the ref named by the most recent show, success or error message.
	 */
	static Handler lHandler = new Handler() {
		ImageRef nowImageRef = null;
		TextView progress = null;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_SHOW_PROGRESS:
					nowImageRef = (ImageRef) msg.obj;
					if (nowImageRef != null) {
						if (nowImageRef.progress != null) {
							progress = (TextView) nowImageRef.progress.findViewById(nowImageRef.progressTextId);
						}
					}
					break;
				case HANDLER_UPDATE_PROGRESS:
					if (progress != null && nowImageRef != null) {
						// Shows bytes so far over total, e.g. "2048/50000".
						progress.setText(msg.obj + "/" + nowImageRef.len);
					}
					break;
				case HANDLER_LOAD_SUCCESS:
					nowImageRef = (ImageRef) msg.obj;
					if (nowImageRef != null) {
						if (nowImageRef.imageView != null) {
							if (nowImageRef.drawable != null && nowImageRef.drawable.get() != null) {
								nowImageRef.imageView.setImageDrawable(nowImageRef.drawable.get());
								nowImageRef.imageView.setVisibility(View.VISIBLE);
								if (imageAnimation != null) {
									nowImageRef.imageView.startAnimation(imageAnimation);
								}
							}
							// The callback runs even when the weak reference has been cleared,
							// receiving null in that case.
							nowImageRef.callback(nowImageRef.imageView, nowImageRef.drawable == null ? null : nowImageRef.drawable.get());
							if (nowImageRef.progress != null) {
								nowImageRef.progress.setVisibility(View.GONE);
							}
						}
					}
					break;
				case HANDLER_LOAD_ERROR:
					nowImageRef = (ImageRef) msg.obj;
					if (nowImageRef != null) {
						if (nowImageRef.imageView != null) {
							if (lDefaultDrawable != null) {
								nowImageRef.imageView.setImageDrawable(lDefaultDrawable);
							} else {
								// With no default drawable, the view is hidden and the progress
								// container switches to a failure message with its progress bar
								// hidden.
								nowImageRef.imageView.setVisibility(View.INVISIBLE);
								if (nowImageRef.progress != null) {
									nowImageRef.progress.setVisibility(View.VISIBLE);
									nowImageRef.progress.findViewById(nowImageRef.downProgressBarId).setVisibility(View.GONE);
									((TextView) nowImageRef.progress.findViewById(nowImageRef.progressTextId)).setText("下载失败!\n等待重新下载...");
								}
							}
						}
					}
					break;
			}
		}
	};

	public void setlDefaultDrawable(Drawable defaultDrawable) {
		LazyImageDownloader.lDefaultDrawable = defaultDrawable;
	}

	/**
	 * 从缓存读取图片
	 */
	private Drawable getCacheDrawable(String fileName, int width) {
		// Returns null when the name has no map entry, when decoding yields nothing, or when
		// decoding runs out of memory.
		Drawable oftenUsedDrawable = null;
		// 判断缓存是否存在
		if (IMAGE_CACHE.containsKey(fileName)) {
			String filePath = IMAGE_CACHE.get(fileName);
			try {
				// A width of -1 decodes with 0; any other width is passed through unchanged.
				if (width == -1) {
					oftenUsedDrawable = bitmapHelper.getDrawable(activity.getResources(), filePath, 0);
				} else {
					oftenUsedDrawable = bitmapHelper.getDrawable(activity.getResources(), filePath, width);
					// A failed sized decode deletes the file so the next attempt downloads it
					// again; the map entry is left and is overwritten by save.
					if (oftenUsedDrawable == null) {
						File cacheFile = new File(filePath);
						if (cacheFile.exists()) {
							cacheFile.delete();
						}
					}
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// After an OutOfMemoryError it asks for collection and finalization, then returns
				// null so the caller treats it as a cache miss.
				System.gc();
				System.runFinalization();
			}
		}
		return oftenUsedDrawable;
	}


	/**
	 * 设置线程停止标志
	 */
	public void stop() {
		// The flag is cleared before notifying so a woken thread re-checks tRun and leaves its
		// loop instead of waiting again.
		tRun = false;
		synchronized (imageQueue.queue) {
			imageQueue.queue.notify();
		}
		synchronized (reLoadQueue.queue) {
			reLoadQueue.queue.notify();
		}
	}

	/**
	 * 下载队列中是否还有待处理的图片
	 */
	public boolean getState() {
		return imageQueue.queue.size() > 0;
	}

	/**
	 * 清空下载队列
	 */
	public void clearQueue() {
		// The P_ID entries of the dropped requests are not removed here.
		synchronized (imageQueue.queue) {
			imageQueue.queue.clear();
		}
	}

	/**
	 * tag	ImageRef 的 tag ，退出 activity 前释放
	 */
	public List<String> P_ID = Collections.synchronizedList(new ArrayList<String>());// 标签
	public List<String> CLEAR_P_ID = Collections.synchronizedList(new ArrayList<String>());// 退出

	/**
	 * Only pIds still pending are marked. Example: pId 7 queued, removeImageRef(7) is called, and
	 * the download thread later drops that request without posting any message.
	 */
	public void removeImageRef(int pId) {
		if (P_ID.contains(String.valueOf(pId))) {// 来自未处理的
			CLEAR_P_ID.add(String.valueOf(pId));
		}
	}

	// 图片下载请求，加载成功后在主线程调用 callback
	public static class ImageRef {

		public int pId = 0;// 标签
		public String url;
		public ImageView imageView;
		/**
		 * A weak reference, so the drawable can be collected before the handler uses it; the
		 * handler checks for that.
		 */
		public WeakReference<Drawable> drawable;
		public String cacheName;
		public long len;
		/**
		 * Passed to the decoder as the target width; -1 is turned into 0 by getCacheDrawable.
		 */
		public int width;
		public int height;
		public boolean showProgress;
		/**
		 * Container in which progressTextId and downProgressBarId are looked up by the handler.
		 */
		public View progress;
		public int progressTextId;
		public int downProgressBarId;

		public ImageRef(String url, ImageView imageView, int width) {
			this.url = url;
			this.imageView = imageView;
			this.width = width;
		}

		/**
		 * Empty hook for subclasses; the handler calls it on its own thread after a successful
		 * load.
		 */
		public void callback(ImageView imageView, Drawable drawable) {
		}
	}

	/**
	 * Handler MSG key
	 */
	private static final int HANDLER_SHOW_PROGRESS = 102;
	private static final int HANDLER_UPDATE_PROGRESS = 103;
	private static final int HANDLER_LOAD_SUCCESS = 200;
	private static final int HANDLER_LOAD_ERROR = 101;

	/**
	 * 下载线程
	 */
	class DownloadThread extends Thread {

		public void run() {
			while (tRun) {
				try {
					// This pause sets the pace between queue checks. The wait below is woken by
					// notify in download or stop.
					sleep(80);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 判断队列中是否有数据
				if (imageQueue.queue.size() == 0) {
					// 等待
					synchronized (imageQueue.queue) {
						try {
							// Re-checked under the lock: a request offered after the unlocked size
							// check is seen here, so no notify is lost.
							if (tRun && imageQueue.queue.size() == 0) {
								imageQueue.queue.wait();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					ImageRef urlString = null;
					Drawable drawable = null;
					try {
						synchronized (imageQueue.queue) {
							urlString = imageQueue.queue.poll();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Emptied by clearQueue since the size check: wait for the next request.
					if (urlString == null) {
						continue;
					}
					// Dropping the pId from P_ID lets a request with the same pId be queued again.
					if (P_ID.contains(String.valueOf(urlString.pId))) {// 来自未处理的
						P_ID.remove(String.valueOf(urlString.pId));
					}
					if (CLEAR_P_ID.contains(String.valueOf(urlString.pId))) {// 来自已退出的
						CLEAR_P_ID.remove(String.valueOf(urlString.pId));
						continue;
					}
					if (urlString.url != null) {
						String fileName;
						if (urlString.cacheName != null && !"".equals(urlString.cacheName)) {
							fileName = urlString.cacheName;
						} else {
							fileName = TextUtils.urlToName(urlString.url);
						}
						// Cache first; on a miss the file is downloaded and then decoded from disk
						// with the same name and width.
						drawable = getCacheDrawable(fileName, urlString.width);
						if (drawable == null) {
							String filePath = downloadBitmap(urlString);
							if (filePath != null) {
								try {
									drawable = getCacheDrawable(fileName, urlString.width);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					// Every request that reaches this point posts exactly one success or error
					// message.
					if (drawable != null) {
						urlString.drawable = new WeakReference<Drawable>(drawable);
						// 调用回调
						lHandler.sendMessage(lHandler.obtainMessage(HANDLER_LOAD_SUCCESS, urlString));
					} else {
						lHandler.sendMessage(lHandler.obtainMessage(HANDLER_LOAD_ERROR, urlString));
					}
				}
			}
		}
	}

	public class QueueImage {
		/**
		 * LinkedList is not thread-safe, which is why every queue access elsewhere synchronizes on
		 * this object.
		 */
		public final Queue<ImageRef> queue = new LinkedList<ImageRef>();
	}

	/**
	 * 重新下载线程
	 */
	class ReLoadThread extends Thread {

		public void run() {
			while (tRun) {
				try {
					sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 判断队列中是否有数据
				if (reLoadQueue.queue.size() == 0) {
					// 等待
					synchronized (reLoadQueue.queue) {
						try {
							if (tRun && reLoadQueue.queue.size() == 0) {
								reLoadQueue.queue.wait();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// Reloads read only the cache; a miss posts an error and passes the request on
					// to the download thread.
					ImageRef reloadImageRef = reLoadQueue.queue.poll();
					Drawable drawable = null;
					if (reloadImageRef.url != null) {
						// Named as save names the file.
						String fileName = reloadImageRef.cacheName != null && !"".equals(reloadImageRef.cacheName)
								? reloadImageRef.cacheName : TextUtils.urlToName(reloadImageRef.url);
						drawable = getCacheDrawable(fileName, reloadImageRef.width);
					}
					if (drawable != null) {
						reloadImageRef.drawable = new WeakReference<Drawable>(drawable);
						// 调用回调
						lHandler.sendMessage(lHandler.obtainMessage(HANDLER_LOAD_SUCCESS, reloadImageRef));
					} else {
						lHandler.sendMessage(lHandler.obtainMessage(HANDLER_LOAD_ERROR, reloadImageRef));
						// Added directly, without the P_ID duplicate check that download performs;
						// the download thread still applies its CLEAR_P_ID check.
						synchronized (imageQueue.queue) {
							imageQueue.queue.add(reloadImageRef);
							imageQueue.queue.notify();
						}
					}
				}
			}
		}
	}
}
