/*
 * Checks a remote text file for a newer data version and downloads the file it points to. exec
 * stores its arguments and calls init, which reads the locally saved "version" from the
 * SharedPreferences named by versionKey. init can show a spinner and then calls findData, which
 * reads the first two non-blank lines of fullPath on a background thread into info. Background
 * threads report only through handler messages, and UPDATE_COMPARED leads to compareVersion. When
 * the remote number is larger, down() starts ProcessThread, which writes the file to private app
 * storage. On DOWN_SUCCESS the new version is saved and callback.exec gets the file name.
 */
package com.mellavan.ddaddgas.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dratatec.basic.BasicActivity;
import com.dratatec.basic.dialog.Dialog;
import com.dratatec.basic.utils.SystemTool;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * apk版本检测
 * 
 */
public class ApkVersionTool
{
	private Activity activity;
	private CallBack callback;
	private SharedPreferences mSP;
	private ProgressDialog mapDialog;
	private ProcessThread myThread;
	private ProgressDialog processDialog;
	/**
	 * MK_APP_DATA_VERSION holds the local version string read in init and compared in
	 * compareVersion.
	 */
	public String fullPath, fileName, versionKey, MK_APP_DATA_VERSION;
	/**
	 * info[0] holds the remote version number and info[1] the download URL, both filled by
	 * findData; either stays null if the file has fewer non-blank lines.
	 */
	private String[] info = new String[2];
	/**
	 * Only the six-argument exec sets this; when true, init shows a loading spinner that
	 * compareVersion or a failure message dismisses.
	 */
	private boolean isEnforce;

	/**
	 * Handler message codes: UPDATE_STOP and the status codes below are matched in handleMessage.
	 */
	public static final int UPDATE_STOP = 1;
	// status
	public static final int DOWN_SUCCESS = 0;
	public static final int DOWN_WRONGADDRESS = 100;
	public static final int DOWN_NONEW = 101;
	public static final int DOWN_CONNECTIONFAIL = 102;
	public static final int DOWN_CANCEL = 103;
	public static final int UPDATE_FAIL = 104;
	public static final int UPDATE_FAILNOSPACE = 105;
	public static final int UPDATE_COMPARED = 106;
	public static final int DOWN_EXCEPTION = 107;

	/**
	 * callback: 回调类，用于自动更新完成时进行扩展。<br>
	 * fullPath: 版本号检测地址，请按照“版本号换行下载地址与一行”的格式进行存放。<br>
	 * fileName: 下载保存的文件名。<br>
	 * versionKey: 保存版本号的SharedPreferences名称
	 */
	public void exec(final BasicActivity activity, final CallBack callback, String fullPath, String fileName,
			String versionKey)
	{
		this.activity = activity;
		this.callback = callback;
		this.fullPath = fullPath;
		this.fileName = fileName;
		this.versionKey = versionKey;
		init();
	}
	
	/**
	 * Same as the other overload but also sets isEnforce.
	 */
	public void exec(final Activity activity, final CallBack callback, String fullPath, String fileName,
			String versionKey,boolean isEnforce)
	{
		this.activity = activity;
		this.callback = callback;
		this.fullPath = fullPath;
		this.fileName = fileName;
		this.versionKey = versionKey;
		this.isEnforce = isEnforce;
		init();
	}

	private void init()
	{
		// "-1" is used when nothing is stored yet, so any non-negative remote version counts as
		// newer; for example, remote "3" > -1 starts a download.
		String _version = "-1";
		mSP = activity.getSharedPreferences(versionKey, 0);
		Map<String, ?> map = mSP.getAll();
		if (map != null && map.containsKey("version"))
		{
			_version = map.get("version").toString();
		}
		if (_version != null && !"".equals(_version))
		{
			MK_APP_DATA_VERSION = _version;
		}
		if(isEnforce)
		{
			mapDialog = new ProgressDialog(activity);
			mapDialog.setMessage("正在加载数据，请稍等...");
			mapDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mapDialog.setCanceledOnTouchOutside(false);
			mapDialog.setIndeterminate(false);
			mapDialog.setCancelable(true);
			mapDialog.show();
		}
		findData();
	}

	/**
	 * Runs on the handler's thread after findData succeeds. Both versions must exist and parse as
	 * int, otherwise callback.error is called. For example, local "2" and remote "3" start down(),
	 * while equal values call callback.nochange.
	 */
	public void compareVersion()
	{
		if (mapDialog != null)
		{
			mapDialog.dismiss();
		}
		if (info[0] == null || MK_APP_DATA_VERSION == null)
		{
			callback.error();
			return;
		}
		try
		{
			int current_version = Integer.parseInt(MK_APP_DATA_VERSION);
			int new_version = Integer.parseInt(info[0]);
			Log.d("ApkVersionTool", "数字比较 数据文件名：" + versionKey + " 本地版本" + current_version + "   网络版本" + new_version);
			if (new_version > current_version)
			{
				try
				{
					down();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (new_version == current_version)
			{
				callback.nochange();
			}
		}
		catch (Exception e)
		{
			callback.error();
		}
	}

	/**
	 * Ignores null and only prints an IOException, so it can run in finally blocks without hiding
	 * the exception that got there.
	 */
	static void closeQuietly(Closeable c)
	{
		if (c == null)
			return;
		try
		{
			c.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * exec receives the saved file name after a download succeeds, nochange reports equal
	 * versions, and error reports a failed check.
	 */
	public interface CallBack
	{
		public abstract void exec(String fileName);

		public abstract void nochange();

		public abstract void error();
	}

	/**
	 * Does network work off the calling thread; results go back only as handler messages, never by
	 * direct callback.
	 */
	public void findData()
	{
		new Thread()
		{
			public void run()
			{
				try
				{
					URL url = new URL(fullPath);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					if (200 == conn.getResponseCode())
					{
						InputStream is = conn.getInputStream();
						InputStreamReader isr = new InputStreamReader(is);
						BufferedReader br = new BufferedReader(isr);
						try
						{
							String s = null;
							int i = 0;
							// Blank lines are skipped and reading stops after two non-blank ones,
							// so the first non-blank line is the version and the second is the
							// URL.
							while (i < info.length && (s = br.readLine()) != null)
							{
								if (!"".equals(s.trim()))
									info[i++] = s.trim();
							}
							is.close();
							isr.close();
							br.close();
						}
						finally
						{
							closeQuietly(br);
							conn.disconnect();
						}
						handler.sendMessage(handler.obtainMessage(UPDATE_COMPARED));

					}
					else
					{
						// Any response code other than 200 is treated as a connection failure.
						handler.sendMessage(handler.obtainMessage(DOWN_CONNECTIONFAIL));
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// Any exception here, including a malformed fullPath, ends in callback.error
					// via DOWN_EXCEPTION.
					handler.sendMessage(handler.obtainMessage(DOWN_EXCEPTION));
				}
			}
		}.start();
	}

	/**
	 * Both dialog buttons get myThread as their listener; the thread starts only after the dialog
	 * is shown, because run calls processDialog.incrementProgressBy.
	 */
	private void down()
	{
		myThread = new ProcessThread();
		processDialog = new ProgressDialog(activity);
		processDialog.setTitle("操作提示！");
		processDialog.setMessage("正在下载，请稍等...");
		processDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		processDialog.setIndeterminate(false);
		processDialog.setCancelable(true);
		processDialog.setMax(100);
		processDialog.setProgress(0);
		processDialog.setCanceledOnTouchOutside(false);
		processDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", myThread);
		processDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "后台", myThread);
		processDialog.show();
		myThread.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates this object, so
	 * dialogs, toasts and callbacks run there; that thread must be the UI thread.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Every message, whatever its code, dismisses the download progress dialog first.
			if (processDialog != null)
			{
				processDialog.dismiss();
			}
			switch (msg.what)
			{
				// 当更新结束
				case DOWN_SUCCESS:
					SharedPreferences.Editor edit = mSP.edit();
					// The remote version is saved only after a successful download, so a failed
					// one is offered again on the next check.
					edit.putString("version", info[0]);
					edit.commit();
					callback.exec(fileName);
					break;
				// 当停止更新
				case UPDATE_STOP:
					myThread.isStopThread = true;
					break;
				// 连接服务器失败
				case DOWN_CONNECTIONFAIL:
					if (mapDialog != null)
						mapDialog.dismiss();
					if (SystemTool.getNetWorkStatus(activity))
					{
						callback.error();
						Dialog.dialog(activity, "更新提示", "与指定主机连接失败，请稍候再试！");
					}
					else
					{
						Toast.makeText(activity, "网络连接失败！", Toast.LENGTH_SHORT).show();
					}
					break;
				// 没有新文件
				case DOWN_NONEW:
					Dialog.dialog(activity, "更新提示", "没有找到最新程序！");
					break;
				// 错误的下载地址
				case DOWN_WRONGADDRESS:
					Dialog.dialog(activity, "更新提示", "自动更新地址不正确，\n请稍候重试或手动下载更新包！" + info[1]);
					break;
				// 用户取消更新
				case DOWN_CANCEL:
					Dialog.dialog(activity, "更新提示", "取消更新！");
					break;
				// 更新失败
				case UPDATE_FAIL:
					Dialog.dialog(activity, "更新提示", "更新失败！");
					break;
				case UPDATE_FAILNOSPACE:
					Dialog.dialog(activity, "更新提示", "更新失败，程序无法向磁盘写入数据，请检查储存设备！");
					break;
				// 比较版本号
				case UPDATE_COMPARED:
					compareVersion();
					break;
				case DOWN_EXCEPTION:
					if (mapDialog != null)
						mapDialog.dismiss();
					callback.error();
					try
					{
						if (SystemTool.getNetWorkStatus(activity))
						{
							Dialog.dialog(activity, "更新提示", "与指定主机连接失败，请稍候再试！");
						}
						else
						{
							Dialog.netWorkErrDialog(activity, "网络连接失败！");
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
			}
		}
	};

	/**
	 * Asks for confirmation and calls down() when the user confirms.
	 */
	public void dialog()
	{
		Dialog.dialog(activity, "更新提示", "数据已经更新，请点击确认按钮下载最新文件。", new Dialog.CallBack()
		{
			public void execution()
			{
				try
				{
					down();
				}
				catch (Exception e)
				{
					Dialog.dialog(activity, "更新失败！", "文件下载失败，请稍后再试！");
					e.printStackTrace();
				}
			}

		});
	}

	public class ProcessThread extends Thread implements DialogInterface.OnClickListener
	{

		/**
		 * Parsing this non-numeric text throws NumberFormatException, which run reports as
		 * DOWN_CANCEL.
		 */
		public String err = "强行停止线程";
		/**
		 * Set on UPDATE_STOP and checked once per 2048-byte read, so the stop takes effect at the
		 * next chunk.
		 */
		public boolean isStopThread = false;

		public void run()
		{
			try
			{
				URL url = new URL(info[1]);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				if (200 == conn.getResponseCode())
				{
					InputStream is = conn.getInputStream();
					FileOutputStream fos = null;
					try
					{
					fos = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
					// Bytes per percent; an unknown length (-1) or one under 100 bytes gives 0,
					// which turns progress updates off. For example, 1,000,000 bytes gives 10,000,
					// and 25,000 bytes read gives progress 2.
					int totalfilesize = conn.getContentLength();
					int everypercent = totalfilesize / 100;
					byte[] b = new byte[2048];
					int len = 0;
					int percentsize = 0;
					int progress = 0;
					while ((len = is.read(b)) != -1)
					{
						// 如果线程被停止
						if (isStopThread)
						{
							// Throws to leave the loop; the partly written file is closed in
							// finally.
							Integer.parseInt(err);
						}
						fos.write(b, 0, len);
						percentsize += len;
						int cha = 0;
						// 长度未知或过小时不更新进度
						if (everypercent > 0 && percentsize / everypercent > progress)
						{
							// Number of whole percent steps gained by this chunk, which can be
							// more than 1 for small files.
							cha = percentsize / everypercent - progress;
						}
						progress += cha;
						// The check skips zero steps and caps the total at 100.
						if (progress <= 100 && (progress - cha != progress))
							processDialog.incrementProgressBy(cha);// 为0是不执行
					}
					is.close();
					fos.flush();
					fos.close();
					}
					finally
					{
						closeQuietly(is);
						closeQuietly(fos);
					}
					handler.sendMessage(handler.obtainMessage(DOWN_SUCCESS));
					// 如果连接的地址不正确
				}
			}
			catch (MalformedURLException e)
			{
				// Subclasses of IOException must be caught before it; a malformed or null info[1]
				// ends here.
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(DOWN_WRONGADDRESS));
				// 如果更新文件是空的
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(DOWN_NONEW));
				// 如果连接失败
			}
			catch (IOException e)
			{
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(DOWN_CONNECTIONFAIL));
				// 当用户直接点击后退取消更新
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(DOWN_CANCEL));
				// 以上之外的更新异常
			}
			catch (Exception e)
			{
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(UPDATE_FAIL));
			}
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
		}
	}
}
