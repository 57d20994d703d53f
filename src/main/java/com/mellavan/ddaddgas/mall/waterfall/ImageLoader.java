/*
 * Loads images in the background into a file cache on external storage and delivers them to views
 * on the handler's thread. Callers queue ImageRef objects with download() or reLoad().
 * DownloadThread serves the first queue: it tries the cached file, then fetches over HTTP and
 * saves the bytes. ReLoadThread serves the second queue: it only tries the cache, and on a miss it
 * hands the request to the download queue. Both threads post results to the static lHandler, which
 * sets the bitmap or shows a failure text. The static IMAGE_CACHE map of file name to path is
 * shared by every instance, and stop() ends both threads.
 */
package com.mellavan.ddaddgas.mall.waterfall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.utils.BitmapHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

//简单的图片加载缓存
public class ImageLoader {

    //图片文件名 -> 本地路径

    public static Map<String, String> IMAGE_CACHE = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Cached files live here under the last path segment of their URL. Two URLs ending in the same
     * segment therefore share one file and one map entry.
     */
    public static final String CACHE_IMAGES_PATH = Environment.getExternalStorageDirectory() + "/mss/cache/images";

    private QueeueImage lQueeueImage = new QueeueImage();//下载队列

    private QueeueImage reLoadQueeueImage = new QueeueImage();//再次下载队列

    /**
     * Both worker threads check this once per loop pass. A thread waiting on an empty queue stays
     * there until something is queued or stop() is called.
     */
    private volatile boolean running = true;//是否运行

    private static Drawable lDefaultDrawable = null;

    /**
     * Each instance starts its own pair of worker threads, so each instance needs its own stop()
     * call.
     */
    public ImageLoader() {
        init();//先执行
    }

    @SuppressWarnings("static-access")
    private void init() {

        // Both threads start before the cache directory is checked. Until an item is queued they
        // only wait, so this order does not matter.
        new DownloadThread().start();//执行下载线程

        new ReLoadThread().start();//执行重新加载线程

        //图片path
        File mss = new File(CACHE_IMAGES_PATH);
        if (!mss.isDirectory()) { //如果不是目录
            mss.mkdirs();//创建多层目录名
        } else {
            // The map is static and outlives instances, so the directory is scanned only while the
            // map is still empty. A later instance reuses the entries already found.
            if (IMAGE_CACHE.size() == 0) {               //如果缓存表为空
                //列出缓存目录中的文件
                File[] f = mss.listFiles();
                for (int z = 0; z < f.length; z++) {//将该图片的路径放入cache循环
                    File ff = f[z];
                    if (ff.isFile()) {//是否是文件
                        IMAGE_CACHE.put(ff.getName(), ff.getAbsolutePath()); //getAbsolutePath得到的是全局路径
                    }
                }
            }
        }
    }

    /**
     * 下载多个图片
     */
    public void download(List<ImageRef> ImageRefs) {//获取ImageRef列表
        // All refs are queued under the lock and a single notify follows. One notify is enough
        // because this instance has only one DownloadThread waiting on this queue.
        synchronized (lQueeueImage.queue) {
            for (int i = 0; i < ImageRefs.size(); ++i) {
                lQueeueImage.queue.offer(ImageRefs.get(i));//每次插入时都等效于 add(e)
            }
            lQueeueImage.queue.notify();//唤醒此对象监视器上等待的单个线程
        }
    }

    /**
     * 下载单个图片信息
     */
    public void download(ImageRef ImageRef) {
        synchronized (lQueeueImage.queue) {
            lQueeueImage.queue.offer(ImageRef);
            lQueeueImage.queue.notify();
        }
    }

    /**
     * 重新下载
     */
    public void reLoad(ImageRef ImageRef) {
        // Reload requests use their own queue and lock. ReLoadThread only consults the file cache
        // for them.
        synchronized (reLoadQueeueImage.queue) {
            this.reLoadQueeueImage.queue.offer(ImageRef);
            this.reLoadQueeueImage.queue.notify();
        }
    }

    /**
     * Runs every UI update the workers post. Code 200 shows a loaded bitmap and 101 shows the
     * failure text. Code 102 binds a progress label, and 103 updates it with a byte count. The
     * no-argument constructor binds it to the looper of the thread that first loads this class.
     */
    static Handler lHandler = new Handler() {
        // These two fields persist across messages, so a 103 always updates the label bound by the
        // most recent 102.
        private ImageRef nowImageRef = null;
        private TextView progress = null;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The image is set only when there is a target view. callback() runs either way,
                // so a subclass can take the bitmap without an ImageView.
                case 200:
                    nowImageRef = (ImageRef) msg.obj; //图片信息赋值
                    if (nowImageRef != null) {
                        if (nowImageRef.imageView != null) {
                            nowImageRef.initBitmap();
                        }
                        nowImageRef.callback(nowImageRef.imageView, nowImageRef.bitmap);

                        if (nowImageRef.progress != null) {
                            nowImageRef.progress.setVisibility(View.GONE);
                        }
                    }
                    break;
                // The image is hidden and the progress view is reused to show the failure message,
                // with its progress bar hidden.
                case 101:
                    nowImageRef = (ImageRef) msg.obj;
                    if (nowImageRef != null) {
                        if (nowImageRef.imageView != null) {
                            nowImageRef.imageView.setVisibility(View.INVISIBLE);
                            if (nowImageRef.progress != null) {
                                nowImageRef.progress.setVisibility(View.VISIBLE);
                                nowImageRef.progress.findViewById(R.id.downProgressBar).setVisibility(View.GONE);
                                ((TextView) nowImageRef.progress.findViewById(R.id.progress_text)).setText("下载失败!\n等待重新下载...");
                            }
                        }

                    }
                    break;
                default:
                    break;

                case 102:
                    nowImageRef = (ImageRef) msg.obj;
                    if (nowImageRef != null) {
                        if (nowImageRef.progress != null) {
                            progress = (TextView) nowImageRef.progress.findViewById(R.id.progress_text);
                        }
                    }
                    break;
                // For example, with len 20480 and three 1024-byte reads so far, the label shows
                // "3072/20480". When no 102 was sent for this download, the label from the
                // previous one, if any, is updated instead.
                case 103:

                    if (progress != null && nowImageRef != null) {
                        progress.setText(msg.obj + "/" + nowImageRef.len);
                    }
                    break;
            }
        }
    };

    class DownloadThread extends Thread {
        @Override
        public void run() {
            while (running) {
                try {
                    // The 10 ms pause runs on every pass, before the queue is checked.
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The size is first read without the lock as a quick check. It is read again under
                // the lock before waiting, so an item offered in between is not missed. The
                // running flag is checked there too, so stop() is not missed.
                if (lQueeueImage.queue.size() == 0) {
                    synchronized (lQueeueImage.queue) {
                        try {
                            if (running && lQueeueImage.queue.size() == 0) {
                                lQueeueImage.queue.wait();//导致当前的线程等待，直到其他线程调用此对象的 notify()方法或 notifyAll() 方法
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ImageRef ImageRef;
                    synchronized (lQueeueImage.queue) {
                        // Polling under the same lock as offer keeps the LinkedList consistent. A
                        // null result just restarts the loop.
                        ImageRef = lQueeueImage.queue.poll();
                    }
                    if (ImageRef == null) {
                        continue;
                    }
                    Bitmap bitmap = null;

                    if (ImageRef.url != null) {
                        // The cache key is the text after the last "/". For ".../img/b.jpg" it is
                        // "b.jpg".
                        String name = ImageRef.url.substring(ImageRef.url.lastIndexOf("/") + 1, ImageRef.url.length());
                        try {

                            // A usable cached file avoids the network. A missing or recycled
                            // bitmap falls through to an HTTP fetch.
                            bitmap = getCacheBitmap(name, ImageRef.width);

                            if (bitmap == null || bitmap.isRecycled()) {                    //缓存中没有或已被回收时下载
                                bitmap = downloadBitmap(ImageRef);
                            }

                        } catch (OutOfMemoryError e) { //报内存不足异常
                            // Running out of memory leaves bitmap null, so the ref is reported
                            // with code 101 instead of ending the thread.
                            e.printStackTrace();
                            System.gc();//回收内存
                            System.runFinalization();//运行所有等待终止的对象的终结方法（finalize）
                        }
                    }
                    // Every dequeued ref produces exactly one result message, 200 or 101, so its
                    // view always leaves the loading state.
                    if (bitmap != null) {
                        ImageRef.bitmap = bitmap;
                        lHandler.sendMessage(lHandler.obtainMessage(200, ImageRef));  //通知主线程显示图片
                    } else {
                        lHandler.sendMessage(lHandler.obtainMessage(101, ImageRef));
                    }
                }
            }
        }
    }

    /**
     * Same wait and poll loop as DownloadThread, but it never touches the network itself.
     */
    class ReLoadThread extends Thread {

        @Override
        public void run() {

            while (running) {

                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (reLoadQueeueImage.queue.size() == 0) {
                    synchronized (reLoadQueeueImage.queue) {
                        try {
                            if (running && reLoadQueeueImage.queue.size() == 0) {
                                reLoadQueeueImage.queue.wait();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {

                    ImageRef ImageRef;
                    synchronized (reLoadQueeueImage.queue) {
                        ImageRef = reLoadQueeueImage.queue.poll();
                    }
                    if (ImageRef == null) {
                        continue;
                    }
                    Bitmap bitmap = null;

                    if (ImageRef.url != null) {

                        String name = ImageRef.url.substring(ImageRef.url.lastIndexOf("/") + 1, ImageRef.url.length());

                        // Unlike DownloadThread, no OutOfMemoryError is caught here.
                        bitmap = getCacheBitmap(name, ImageRef.width);

                    }

                    if (bitmap != null) {
                        ImageRef.bitmap = bitmap;
                        lHandler.sendMessage(lHandler.obtainMessage(200, ImageRef));
                    } else {
                        // The failure text is shown at once, and the ref then goes to the download
                        // queue. A later 200 from DownloadThread can replace that text with the
                        // image.
                        lHandler.sendMessage(lHandler.obtainMessage(101, ImageRef));
                        // download() takes the other queue's lock only after this queue's lock is
                        // released, so the two locks are never held together.
                        download(ImageRef);
                    }
                }
            }
        }
    }

    /**
     * 下载图片
     */
    private Bitmap downloadBitmap(ImageRef ImageRef) {

        // A new client and connection manager are built for every image. The finally block shuts
        // the manager down, so no connections are kept between downloads.
        HttpClient client = getThreadSafeHttpClient();
        HttpGet request = new HttpGet(ImageRef.url);
        Bitmap bitmap = null;

        try {

            HttpResponse response = client.execute(request);
            // Any status other than 200 gives null, which the caller reports as code 101.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {

                InputStream inputStream = null;

                try {
                    // The length is stored on the ref for the progress label. HttpEntity reports a
                    // negative value when it is unknown, and save() then skips progress.
                    ImageRef.len = entity.getContentLength(); //图片长度

                    inputStream = entity.getContent();//图片内容

                    // The stream is written to disk first and the bitmap is decoded from the saved
                    // file. A null path means the save failed.
                    String path = save(inputStream, ImageRef);//本地缓存路径

                    if (path == null) {
                        return null;
                    }

                    BitmapFactory.Options options = BitmapHelper.getOptions(path, ImageRef.width);

                    bitmap = BitmapFactory.decodeFile(path, options);

                } finally {

                    // The entity is consumed even when save() returns early, before the client is
                    // shut down.
                    entity.consumeContent();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            request.abort(); //Aborts this http request
        } catch (IllegalStateException e) {
            e.printStackTrace();
            request.abort();
        } catch (Exception e) {
            e.printStackTrace();
            request.abort();
        } finally {
            if ((client != null) && (client.getConnectionManager() != null)) {
                client.getConnectionManager().shutdown(); //Shuts down the open connections that are managed by this connection manager and considered idle.
            }
        }

        return bitmap;
    }

    /**
     * Only the "http" scheme is registered, on port 80. Timeouts are 20 seconds for connecting and
     * for reads, and the pool allows up to 100 connections.
     */
    protected static HttpClient getThreadSafeHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(params, true);

        //设置连接池的最大连接数
        ConnManagerParams.setMaxTotalConnections(params, 100);

        //设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);

        //只注册 HTTP 模式
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        //使用线程安全的连接管理来创建 HttpClient
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        HttpClient tsHttpClient = new DefaultHttpClient(conMgr, params);
        return tsHttpClient;
    }

    /**
     * 保存图片
     */
    private String save(InputStream ins, ImageRef ImageRef) {
        // Returns the saved file's path, or null when opening or writing the file fails. Callers
        // treat null as a failed download.
        String path = null;
        try {

            //缓存文件的目录
            String name = ImageRef.url;

            boolean showProgress = false;

            // Progress is reported only when the length is known and the ref asked for it. Message
            // 102 binds the label before any 103 updates it.
            if (ImageRef.len != -1 && ImageRef.showProgress) {
                lHandler.sendMessage(lHandler.obtainMessage(102, ImageRef));  //绑定进度文本
                showProgress = true;
            }

            // The directory is created again here in case it was removed after init().
            name = name.substring(name.lastIndexOf("/") + 1, name.length());
            File file = new File(CACHE_IMAGES_PATH);
            if (!file.isDirectory()) {              //没有目录，创建目录
                file.mkdirs();//创建多层目录
            }

            FileOutputStream fos = new FileOutputStream(CACHE_IMAGES_PATH + "/" + name);

            try {
                byte[] buffer = new byte[1024];
                int l = 0;
                long total = 0;
                // Data is copied in 1024-byte chunks, and each chunk sends one 103 message with
                // the running total.
                while ((l = ins.read(buffer)) != -1) {

                    if (showProgress) {
                        total += l;
                        lHandler.sendMessage(lHandler.obtainMessage(103, total));
                    }

                    fos.write(buffer, 0, l);//将从文件中读取的数据写入此文件输出流
                }
                fos.flush();
            } catch (IOException e) {
                // A failed copy closes and deletes the partial file, so a truncated image is never
                // left under the cache name. The exception then reaches the outer catch and null
                // is returned.
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                new File(CACHE_IMAGES_PATH + "/" + name).delete();
                throw e;
            }
            fos.close();
            ins.close();
            path = CACHE_IMAGES_PATH + "/" + name;

            // The map entry is added only after the file is fully written and closed.
            IMAGE_CACHE.put(name, path);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * One image request holds the target view, the wanted width, the optional progress view, and
     * the decoded result. Workers fill in bitmap and len before posting the ref to the handler.
     */
    public static class ImageRef {

        public Bitmap bitmap;
        public String url;
        public ImageView imageView;
        /**
         * In getCacheBitmap, -1 decodes the cached file without scaling and a positive value
         * scales to that width. Other values give no bitmap from the cache.
         */
        public int width = 0;
        public long len;
        public View progress;
        public boolean showProgress = false;

        public ImageRef(String path, ImageView img, int width) {
            this.url = path;
            this.imageView = img;
            this.width = width;
        }

        /**
         * Must run on the handler's thread, because it touches the view.
         */
        public void initBitmap() {
            imageView.setImageBitmap(bitmap);
        }

        /**
         * Hook with an empty body, called for every code-200 result. Subclasses override it to use
         * the bitmap.
         */
        public void callback(ImageView img, Bitmap bitmap) {

        }
    }

    public void setlDefaultDrawable(Drawable lDefaultDrawable) {
        ImageLoader.lDefaultDrawable = lDefaultDrawable;
    }

    /**
     * Decodes the cached file for name, if the map lists one. With a positive width it scales the
     * result to that width, keeping the aspect ratio.
     */
    private Bitmap getCacheBitmap(String name, int width) {

        if (ImageLoader.IMAGE_CACHE.containsKey(name)) {//如果缓存中存在
            String fp = ImageLoader.IMAGE_CACHE.get(name); //获取图片路径
            BitmapFactory.Options opts = BitmapHelper.getOptions(fp, width);//获取图片参数
            if (width == -1) {
                return BitmapFactory.decodeFile(fp, opts);//生成位图
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(fp, opts); //生成位图
                if (bitmap != null && width > 0 && opts.outHeight > 0) {//图片宽度和原始数据要>0
                    //图片缩放
                    float p = (width / (float) bitmap.getWidth());
                    // p is the width ratio. hp / outHeight equals p again, so both axes get the
                    // same factor. For example, width 300 on a 600-pixel-wide bitmap gives 0.5 for
                    // both.
                    float hp = p * opts.outHeight;
                    float w = hp / opts.outHeight;
                    // Non-positive factors are clamped to 0.1 so the matrix never collapses the
                    // image.
                    p = (p <= 0.0f) ? 0.1f : p;
                    w = (w <= 0.0f) ? 0.1f : w;
                    Matrix m = new Matrix();
                    m.postScale(p, w);
                    if (opts.outWidth > 0) {

                        // The source rectangle comes from the dimensions reported in the options,
                        // not from bitmap.getWidth().
                        Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, opts.outWidth, opts.outHeight, m, true);

                        // createBitmap can return the same object. The source is recycled only
                        // when a new bitmap was made, so the returned one stays valid.
                        if (bitmap != temp && !bitmap.isRecycled()) { //若返回的bitmap与原来的不相同，且原来的bitmap未回收
                            bitmap.recycle();//回收位图
                        }
                        return temp;

                    } else {//宽度无效时删除缓存文件
                        // A non-positive reported width makes the cached file unusable, so it is
                        // deleted and null is returned.
                        File file = new File(fp);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }

        return null;
    }

    //获取下载队列的状态
    public boolean getState() {
        // Reports only the main download queue, not the reload queue.
        return lQueeueImage.queue.size() > 0;
    }

    //清空下载队列
    public void clearQueue() {
        synchronized (lQueeueImage.queue) {
            lQueeueImage.queue.clear(); // 从队列中移除所有的元素
        }
    }

    public void stop() {
        // Clearing the flag alone would leave a thread blocked in wait(). The notify calls below
        // wake each thread so it rechecks the flag and leaves its loop. A thread that is
        // mid-download finishes that item first.
        running = false;
        synchronized (lQueeueImage.queue) {
            lQueeueImage.queue.notify();
        }
        synchronized (reLoadQueeueImage.queue) {
            reLoadQueeueImage.queue.notify();
        }
    }

    public class QueeueImage {
        /**
         * The queue object is also the monitor for all waiting, notifying, offering and polling on
         * it.
         */
        public Queue<ImageRef> queue = new LinkedList<ImageRef>(); //队列的实现，提供很多特殊方法。
    }

}
