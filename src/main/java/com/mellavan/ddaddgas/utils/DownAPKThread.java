/*
 * A worker thread that streams the update file from the server into a local file and reports
 * progress and outcome to a Handler as message codes. run() does the transfer, while onClick,
 * called from the dialog's buttons, sets the volatile stopped flag that the loop checks between
 * reads. Progress messages carry increments, so a receiver that sums arg1 arrives at the current
 * percentage.
 */
package com.mellavan.ddaddgas.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.dratatec.basic.conn.ServerSetting;
import com.mellavan.ddaddgas.application.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK to CLIENT_SAVE_PATH/shiprefuel.apk and reports to ClientUpdate's handler: DOWN_PROGRESSSTEP
 * (arg1 = percent gained), then DOWN_OK or a DOWN_FAIL* / DOWN_CANCEL code. Listens to the progress dialog's buttons:
 * positive = cancel, negative = go on in the background.
 */
public class DownAPKThread extends Thread implements DialogInterface.OnClickListener {

    private final String url;
    private final Handler handler;
    private final Activity activity;
    /**
     * Written by the dialog's click and read by the download loop; volatile makes the write
     * visible to this thread.
     */
    private volatile boolean stopped;

    public DownAPKThread(String url, Handler handler, Activity activity) {
        this.url = url;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        File file = new File(MyApplication.getInstance().CLIENT_SAVE_PATH + "shiprefuel.apk");
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(ServerSetting.url(url)).openConnection();
            // Any status other than 200 stops before a file is opened and is reported as
            // DOWN_NOTFOUNDAPK.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                handler.sendEmptyMessage(ClientUpdate.DOWN_NOTFOUNDAPK);
                return;
            }
            // -1 when the server sends no length; the percent then stays 0 and no progress steps
            // are sent.
            long total = conn.getContentLength();
            // Creates missing parent folders so that FileOutputStream can open the target.
            file.getParentFile().mkdirs();
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            long done = 0;
            int percent = 0;
            int len;
            while ((len = is.read(buffer)) != -1) {
                // Checked before each chunk is written: a cancel discards the partial file and
                // reports DOWN_CANCEL instead of DOWN_OK.
                if (stopped) {
                    is.close();
                    fos.close();
                    file.delete();
                    handler.sendEmptyMessage(ClientUpdate.DOWN_CANCEL);
                    return;
                }
                fos.write(buffer, 0, len);
                done += len;
                // Integer percent, e.g. 1,536,000 of 5,120,000 bytes gives 30.
                int now = total > 0 ? (int) (done * 100 / total) : 0;
                // Only a rise sends a message, and arg1 is the gain, e.g. a step from 30 to 32
                // sends 2 and percent becomes 32.
                if (now > percent) {
                    handler.sendMessage(handler.obtainMessage(ClientUpdate.DOWN_PROGRESSSTEP, now - percent, 0));
                    percent = now;
                }
            }
            is.close();
            fos.close();
            handler.sendEmptyMessage(ClientUpdate.DOWN_OK);
        } catch (FileNotFoundException e) {
            // A FileNotFoundException, e.g. when the target file can't be opened, is reported as
            // DOWN_FAILREADABLE.
            handler.sendEmptyMessage(ClientUpdate.DOWN_FAILREADABLE);
        } catch (IOException e) {
            // A non-null fos means the file was opened, so the partial file is closed and deleted.
            if (fos != null) {
                ApkVersionTool.closeQuietly(fos);
                file.delete();
            }
            handler.sendEmptyMessage(ClientUpdate.DOWN_FAILCONNECT);
        } finally {
            // Runs on every path, the early returns included, releasing whatever was opened and
            // disconnecting the connection if one was created.
            ApkVersionTool.closeQuietly(is);
            ApkVersionTool.closeQuietly(fos);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button cancels, and the loop sees the flag at its next chunk; any other
        // button only tells the handler that the download goes on in the background while the
        // thread keeps running.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            stopped = true;
        } else {
            handler.sendEmptyMessage(ClientUpdate.DOWN_BACKGROUND);
        }
    }
}
