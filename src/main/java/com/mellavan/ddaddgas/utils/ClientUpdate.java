package com.mellavan.ddaddgas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dratatec.basic.conn.ServerSetting;
import com.dratatec.basic.dialog.Dialog;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用升级类(核对服务器应用版本号，若有变化则下载新版apk后自动安装)
 */
public class ClientUpdate {

    /**
     * Relative path; checkVersion resolves it through ServerSetting.url, while the manual-update
     * message in dialog() shows it unresolved.
     */
    private static String httpurl = ServiceCodes.SERVICE_VERSION_PATH;
    /**
     * VERSIONCODE, DOWNPATH and NEWCHARACTER index the non-empty response lines: 0 is the version
     * string, 1 the APK download path, 2 the release notes joined by "||".
     */
    public static int VERSIONCODE = 0;
    public static int DOWNPATH = 1;
    public static int NEWCHARACTER = 2;
    /**
     * Replaced wholesale from the check thread and read on the handler's thread and in dialog()
     * and down().
     */
    private static List<String> info = new ArrayList<String>();
    private Activity activity;
    

    /**
     * Values for Message.what handled by the handler below.
     */
    public static final int DOWN_OK = 0;
    public static final int DOWN_FAIL = 100;
    public static final int DOWN_NOTFOUNDAPK = 101;
    public static final int DOWN_FAILCONNECT = 102;
    public static final int DOWN_FAILNumberFormat = 103;
    public static final int DOWN_FAILREADABLE = 105;
    public static final int DOWN_PROGRESSSTEP = 106;
    public static final int CHECKVERSION_OK = 107;
    public static final int DOWN_BACKGROUND = 108;
    public static final int DOWN_CANCEL = 109;

    /**
     * Created only in down(); the DOWN_PROGRESSSTEP case uses it without a null check, so progress
     * messages must arrive only after down() has run.
     */
    private static ProgressDialog processDialog;
    private static DownAPKThread myThread;
    String updateTitle ;

    public ClientUpdate(Activity a) {
        this.activity = a;
        this.updateTitle = activity.getString(R.string.update_title);
    }


    /**
     * The handler is built in a field initializer with Handler's no-argument constructor, so the
     * ClientUpdate must be constructed on a thread that has a Looper.
     */
    private SecurityHandler handler = new SecurityHandler(new SecurityHandler.HandleMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OK:
                	Log.d("okhttp","down apk finish............");
                    if (processDialog != null) {
                        processDialog.dismiss();
                    }
                    Log.d("okhttp","activity is when down finish"+activity);
                    // The download must have been saved under this exact name in CLIENT_SAVE_PATH
                    // for the installer to find it.
                    InstallApkUtil.installApk(activity, MyApplication.getInstance().CLIENT_SAVE_PATH +"shiprefuel.apk");
                    break;

                case DOWN_FAIL:
                    if (processDialog != null) {
                        processDialog.dismiss();
                    }
                    // info.get(1) appends the download path to the retry message.
                    Dialog.dialog(activity, updateTitle, activity.getString(R.string.update_fail_retry) + info.get(1));
                    break;

                case DOWN_NOTFOUNDAPK:
                    if (processDialog != null) {
                        processDialog.dismiss();
                    }
                    Dialog.dialog(activity, updateTitle, activity.getString(R.string.update_fail_newnotfound));
                    break;

                case DOWN_FAILCONNECT:
                    if (processDialog != null) {
                        processDialog.dismiss();
                    }
                    // Tells "no network at all" apart from "network up but server unreachable".
                    if (!SystemTool.getNetWorkStatus(activity))
                        Dialog.netWorkErrDialog(activity, updateTitle);
                    else
                        Dialog.dialog(activity, updateTitle, activity.getString(R.string.server_connect_fail));
                    break;

                case DOWN_FAILNumberFormat:
                    if (processDialog != null) {
                        processDialog.dismiss();
                    }
                    Dialog.dialog(activity, updateTitle, activity.getString(R.string.update_cancel));
                    break;

                case DOWN_FAILREADABLE:
                    if (processDialog != null) {
                        processDialog.dismiss();
                    }
                    Dialog.dialog(activity, updateTitle, activity.getString(R.string.update_fail_cantwrite));
                    break;

                case DOWN_PROGRESSSTEP:
                    // arg1 is added to the current progress rather than set, so with max 100 the
                    // steps must sum to 100 to fill the bar.
                    int step = msg.arg1;
                    processDialog.incrementProgressBy(step);
                    Log.d("steven","down apk progress:"+step);
                    break;

                case CHECKVERSION_OK:
                	// An empty list means the request failed or returned nothing; no dialog is
                	// shown in that case.
                	if (info.size() > 0) {
                        String versionCode = info.get(VERSIONCODE);
                        Log.d("steven","应用版本升级检测 " + "字符串比较4.0.0" + " 本地版本4.0.0" + "   网络版本" + versionCode);
                        if (versionCode != null) {
                            // For example a server version "4.1" gives compareVersion > 0, so
                            // isUpdate is set and the prompt appears; "4.0.0" or lower shows
                            // nothing.
                            if (compareVersion(versionCode, "4.0.0") > 0) {
                                ServiceCodes.isUpdate = true;
                                dialog();
                            }
                        }
                    }
                    break;

                case DOWN_BACKGROUND:
                    break;

                case DOWN_CANCEL:
                    break;
            }
        }
    });

    /**
     * Looks for an already downloaded APK at apkname and returns true only when its versionName is
     * newer than "4.0.0"; a file that is not newer, or that PackageManager cannot read as a
     * package, is deleted. A missing file returns false.
     */
    public static boolean hasNewVersionAPK(Context context,String apkname){
    	File file = new File(apkname);
    	if(file.exists()){
    		PackageManager pm = context.getPackageManager();
    		PackageInfo info = pm.getPackageArchiveInfo(apkname, PackageManager.GET_ACTIVITIES);
            if (info != null) {
            	if (compareVersion("4.0.0", info.versionName) < 0) {
            		return true;
            	}else{
            		file.delete();
            		return false;
            	}
            }else{
            	file.delete();
            	return false;
            }
    	}
    	return false;
    }

    /**
     * Returns only a sign, positive when a is greater. Each dot segment is cut at its first
     * non-digit and stripped of leading zeros, then a longer digit string wins and equal lengths
     * compare as text, which matches numeric order. For "4.10.0" against "4.9.0" the second
     * segments "10" and "9" differ in length, giving 1.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            // A missing segment becomes "", as does "0" after the leading-zero strip, so "4.0" and
            // "4.0.0" tie in this loop.
            String y = i < pb.length ? pb[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            if (x.length() != y.length()) return x.length() - y.length();
            int c = x.compareTo(y);
            if (c != 0) return c;
        }
        // Tie-break on the raw strings, so only identical trimmed strings return 0; "4.0.0"
        // against "4.0" comes out positive here.
        return a.trim().compareTo(b.trim());
    }
    
    
    /**
     * Blocking HTTP request, called from the thread in checkUpdate. Never returns null: a non-200
     * response or an exception before reading yields an empty list, and a failure mid-read keeps
     * the lines read so far.
     */
    public List<String> checkVersion() {
        List<String> list = new ArrayList<String>();
        HttpURLConnection con = null;
        BufferedReader buffer = null;
        try {
            URL urlInfo = new URL(ServerSetting.url(httpurl));
            con = (HttpURLConnection) urlInfo.openConnection();
            if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
                InputStreamReader reader = new InputStreamReader(con.getInputStream());
                buffer = new BufferedReader(reader);
                String tempStr;
                while (true) {
                    tempStr = buffer.readLine();
                    if (tempStr == null)
                        break;
                    Log.d("steven","update apk info:"+tempStr);
                    // Blank lines are dropped, so the VERSIONCODE/DOWNPATH/NEWCHARACTER indices
                    // count only non-empty lines.
                    if(!"".equals(tempStr))
                    	list.add(tempStr);
                }
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // The reader is closed before the connection is disconnected, and each is skipped if
            // it was never opened.
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
        return list;
    }

    /**
     * 新开线程
     */
    public void checkUpdate() {
        // The catch covers only creating and starting the thread; errors inside run are not caught
        // here.
        try {
            new Thread() {
                @Override
                public void run() {
                    info = checkVersion();
                    // The handler processes this on its own Looper thread, after info has been
                    // assigned.
                    handler.sendEmptyMessage(CHECKVERSION_OK);
                }
            }.start();
        } catch (Exception e) {
        }
    }

    /**
     * Needs at least two lines in info, since info.get(DOWNPATH) throws otherwise; dialog()'s
     * confirm listener catches that and shows the manual-update message.
     */
    public void down() {
        myThread = new DownAPKThread(info.get(DOWNPATH), handler , activity);
        processDialog = new ProgressDialog(activity);
        processDialog.setTitle(activity.getString(R.string.update_dialog_title));
        processDialog.setMessage(activity.getString(R.string.push_client_type_text));
        processDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        processDialog.setIndeterminate(false);
        processDialog.setCancelable(true);
        processDialog.setMax(100);
        processDialog.setProgress(0);
        processDialog.setCanceledOnTouchOutside(false);
        // myThread is passed as the click listener for both buttons, so it must implement
        // DialogInterface.OnClickListener and tell the "cancel" and "background" buttons apart by
        // the which argument.
        processDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.cancel), myThread);
        processDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.background), myThread);
        processDialog.show();
        // Started only after show(), so the dialog already exists when the thread begins reporting
        // progress.
        myThread.start();
    }

    public void dialog() {
        final StringBuffer sb = new StringBuffer("");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if(info.size() >= 3){
        	String[] extStr = info.get(NEWCHARACTER).split("\\|\\|");
        	for (String string : extStr) {
        		sb.append("\n" + string);
        	}
        }
        builder.setMessage("您正在使用的版本 4.0.0 发现新版本 " + info.get(VERSIONCODE) + sb.toString() + "\n请点击确认进行更新！");
        builder.setTitle(activity.getString(R.string.update_title));
        builder.setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    down();
                } catch (Exception e) {
                    e.printStackTrace();
                    Dialog.dialog(activity, activity.getString(R.string.update_fail_title), "请手动下载文件进行更新\n" + httpurl);
                }
            }
        });
        builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        builder.create().show();
    }

    /**
     * Static nested Handler, so it holds no implicit reference to a ClientUpdate; it forwards each
     * message to the HandleMessage delegate and drops messages when the delegate is null.
     */
    static class SecurityHandler extends Handler{

        /** 业务逻辑实现接口*/
        private HandleMessage wk_handleMessage;
        public SecurityHandler(HandleMessage wk_handleMessage) {
            this.wk_handleMessage = wk_handleMessage;
        }

        @Override
        public void handleMessage(Message msg) {

            if(wk_handleMessage != null)
                wk_handleMessage.handleMessage(msg);
        }

        /** 业务逻辑实现接口*/
        public static interface HandleMessage{
            public void handleMessage(Message msg);
        }
    }

}
