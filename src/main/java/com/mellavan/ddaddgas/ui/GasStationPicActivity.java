/*
 * Shows two pictures of one gas station in a swipeable pager with numbered indicator tabs beneath
 * it. initData either decodes both pictures from the local picture folder or starts two background
 * downloads. Each successful download posts its index to connectHanlder on the main thread, and
 * only when both flags are set does freshViewpager build the pages. Pictures that came from the
 * network are then written to the local folder on their own threads, so a later visit finds them
 * on disk. Swipes and indicator clicks keep the pager and the highlighted indicator in step
 * through onPageSelected and IcoOnClick.
 */
package com.mellavan.ddaddgas.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.ServerSetting;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.Constants;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: GasStationPicActivity 显示两张图的页面
 */
public class GasStationPicActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Points at the page image inflated last; freshViewpager reassigns it on each pass of its
	 * loop.
	 */
	ImageView ad;
	private List<View> pagerList;
	/**
	 * firstok and secondok are set only on the main thread by connectHanlder; the pages are built
	 * once both are true.
	 */
	boolean firstok;
	boolean secondok;
	private ViewPager viewPager;
	private String firstPicName;
	private String secondPicName;
	/**
	 * These codes equal the picture indices 0 and 1, so downPic can send picIndex directly as the
	 * message code.
	 */
	public static final int DOWN_OK1 = 0;
	public static final int DOWN_OK2 = 1;
	/**
	 * Slot 0 holds the first picture and slot 1 the second; download threads write them and
	 * freshViewpager reads them after the handler has seen both.
	 */
	private Bitmap mBitmaps[] = new Bitmap[2];
	private MyViewPagerAdapter viewPagerAdapter;
	/**
	 * True when the pictures came from the network, so freshViewpager writes them to disk and
	 * onDestroy leaves them unrecycled.
	 */
	boolean needSaveLoc;
	InfoProgressDialog dialog;
	TextView titleView;
	GasStation gs;
	/**
	 * Holds one indicator view per page in page order; setIcoBackground relies on child index
	 * matching page index.
	 */
	private ViewGroup viewGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The station arrives under the "bean" key; initData reads its id, short name and both
		// picture URLs.
		gs = (GasStation) getIntent().getSerializableExtra("bean");
		setContentView(R.layout.gas_station_pic);
		titleView = (TextView) findViewById(R.id.title);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		viewGroup = (ViewGroup) findViewById(R.id.icoLayout);

		pagerList = new ArrayList<View>();

		click(R.id.back, new BasicAnimUtil.AnimParams(80) {
			@Override
			public void onAnimationEnd() {
				finishAnim(R.anim.fade_in, R.anim.push_right_out);
			}
		});
		// Must run after the views are looked up, because initData may call freshViewpager
		// synchronously when both files are already on disk.
		initData();
	}

	/**
	 * 
	 * @Title: freshViewpager
	 * @Description: 用两张图片填充ViewPager
	 */
	public void freshViewpager() {
		// For each of the two slots, this inflates a page showing the bitmap and an indicator
		// labelled with its position. It then highlights the first indicator and attaches the
		// adapter and page listener.
		closeDialog();
		Log.d("steven", "freshViewpager  ........");
		for (int i = 0; i < mBitmaps.length; i++) {
			View v = getLayoutInflater().inflate(R.layout.ad_content_layout,
					null);
			ad = (ImageView) v.findViewById(R.id.adPic);
			ad.setImageBitmap(mBitmaps[i]);
			pagerList.add(v);

			v = getLayoutInflater().inflate(R.layout.ad_index_layout, null);
			TextView tv = (TextView) v.findViewById(R.id.textview);
			// Numeric addition happens before the string join, so i = 0 gives the label "1".
			tv.setText(i + 1 + "");
			viewGroup.addView(v);
		}

		// Must follow the loop, since setIcoBackground walks the indicator children just added and
		// also binds their click listeners.
		setIcoBackground(0);
		viewPagerAdapter = new MyViewPagerAdapter(pagerList);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// Pictures decoded from files are already on disk, so only downloaded ones are saved.
		if (needSaveLoc) {
			for (int i = 0; i < mBitmaps.length; i++) {
				savePics(mBitmaps[i], i);
			}
		}
	}

	/**
	 * 
	 * @Title: savePics
	 * @Description: 开线程保存图片到本地
	 */
	public void savePics(final Bitmap bitmap, final int picIndex) {
		// Each picture is saved on its own thread; an IOException is only logged, and a missing
		// file makes the next visit download again.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (picIndex == 0) {
						saveFile(bitmap, firstPicName);
					} else if (picIndex == 1) {
						saveFile(bitmap, secondPicName);
					}
					Log.d("steven", "save ok!");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 
	 * @Title: initData
	 * @Description: 初始化数据
	 */
	public void initData() {
		// Names derive from the station id; an id of 12 gives "12_first.jpg" and "12_second.jpg",
		// used both for the lookup below and for saving.
		firstPicName = gs.getStnId() + "_first.jpg";
		secondPicName = gs.getStnId() + "_second.jpg";
		if (gs != null) {
			titleView.setText(gs.getShortName());
		}
		// The dialog stays up until freshViewpager, a failed download or the missing-URL branch
		// closes it.
		dialog = new InfoProgressDialog(this);
		dialog.setMessage("正在加载图片....");
		dialog.show();

		File f = new File(Constants.GASSTATION_PIC_PATH + File.separator
				+ firstPicName);
		File f2 = new File(Constants.GASSTATION_PIC_PATH + File.separator
				+ secondPicName);

		// Both files must exist; if only one is present, both pictures are downloaded again.
		if (f.exists() && f2.exists()) {// 两张图本地都已经存在
			Log.d("steven", "loc has pic  ........" + f.getAbsolutePath());
			needSaveLoc = false;
			mBitmaps[0] = BitmapFactory.decodeFile(f.getAbsolutePath());
			mBitmaps[1] = BitmapFactory.decodeFile(f2.getAbsolutePath());
			freshViewpager();
		} else {
			needSaveLoc = true;
			// Only when both URLs are blank does this give up; if just one is blank, both
			// downloads still start.
			if (RegexUtils.isNull(gs.getImgPath1())
					&& RegexUtils.isNull(gs.getImgPath2())) {
				showShort("图片链接不正确！");
				closeDialog();
			} else {
				// The downloads run concurrently; completion order does not matter because the
				// handler waits for both flags.
				downPic(gs.getImgPath1(), 0);
				downPic(gs.getImgPath2(), 1);
			}
		}
	}

	/**
	 * 
	 * @Title: closeDialog
	 * @Description: 关闭dialog
	 */
	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * @Title: setIcoBackground
	 * @Description: 设置指示符颜色
	 */
	public void setIcoBackground(int i) {
		// Highlights indicator i and resets the rest; with two children and i = 1, child 0 gets
		// ico and child 1 gets ico_select.
		int count = viewGroup.getChildCount();
		for (int j = 0; j < count; j++) {
			viewGroup.getChildAt(j).setOnClickListener(new IcoOnClick(j));
			TextView tv = (TextView) viewGroup.getChildAt(j).findViewById(
					R.id.textview);
			if (j == i) {
				tv.setBackgroundResource(R.drawable.ico_select);
			} else {
				tv.setBackgroundResource(R.drawable.ico);
			}
		}
	}

	/**
	 * 
	 * @ClassName: IcoOnClick
	 * @Description: 指示符的监听器
	 */
	private class IcoOnClick implements View.OnClickListener {

		/**
		 * Page index this indicator selects.
		 */
		private int position;

		public IcoOnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(position);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// arg0 is the newly selected page index, which equals its indicator's index.
		setIcoBackground(arg0);
	}

	/**
	 * * 通过url获得jpg * * @param path * @return * * @throws Exception
	 */
	public byte[] getImage(String path) throws Exception {
		// Opens the path as given, without ServerSetting.url, and returns the whole body for
		// status 200 or null otherwise.
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 5 * 1000 ms is a five-second connect timeout; no read timeout is set.
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		InputStream inputStream = conn.getInputStream();
		if (conn.getResponseCode() == 200) {
			byte[] data = readStream(inputStream);
			return data;
		}
		return null;
	}

	/**
	 * * 通过url获得jpg * * @param path * @return * * @throws Exception
	 */
	public InputStream getImageStream(String path) throws Exception {
		// The path is passed through ServerSetting.url first; for status 200 the open stream is
		// returned for the caller to close, and any other status disconnects and yields null.
		URL url = new URL(ServerSetting.url(path));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			return conn.getInputStream();
		}
		conn.disconnect();
		return null;
	}

	/**
	 * * 从输入流中获取数据 * * @param inStream * @return * * @throws Exception
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies in 1024-byte chunks until read returns -1, then closes both streams; a 2500-byte
		// body reads as 1024, 1024 and 452.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * * 保存文件 * * @param bm * * @param fileName * * @throws IOException
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// Creates the picture folder if absent, then writes the bitmap as PNG under fileName
		// there, replacing any earlier contents.
		File dirFile = new File(Constants.GASSTATION_PIC_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File myCaptureFile = new File(Constants.GASSTATION_PIC_PATH
				+ File.separator + fileName);
		try {
			// A failure here is ignored; the FileOutputStream below creates the file itself or
			// throws.
			myCaptureFile.createNewFile();
		} catch (IOException e) {
		}

		FileOutputStream bos = null;
		try {
			bos = new FileOutputStream(myCaptureFile);
		} catch (FileNotFoundException e) {
			throw e;
		}
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
		try {
			// Flush and close failures are only logged, so the caller sees no exception from them.
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Slots never filled stay null and are skipped. Downloaded pictures may still be saving
		// on other threads, so they are left to the garbage collector.
		for (Bitmap b : mBitmaps) {
			if (b != null && !needSaveLoc) {
				b.recycle();
			}
		}
	}

	/**
	 * @Title: downPic
	 * @Description: 下载图片
	 */
	public void downPic(final String url, final int picIndex) {
		// Runs off the main thread because Android forbids network access there. A null stream,
		// undecodable data or any network exception all reach the catch, which closes the dialog
		// and shows a toast on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = getImageStream(url);
					try {
						if (picIndex == 0) {
							mBitmaps[picIndex] = BitmapFactory
									.decodeStream(in);
						} else if (picIndex == 1) {
							mBitmaps[picIndex] = BitmapFactory
									.decodeStream(in);
						}
					} finally {
						if (in != null) {
							in.close();
						}
					}
					// Turns a missing bitmap into an exception so it takes the error path instead
					// of reporting success.
					if (mBitmaps[picIndex] == null) {
						throw new IOException("no picture data");
					}
					// Index 0 arrives as DOWN_OK1 and index 1 as DOWN_OK2.
					connectHanlder.sendEmptyMessage(picIndex);
				} catch (Exception e) {
					// Toast 只能在主线程显示
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							closeDialog();
							Toast.makeText(GasStationPicActivity.this, "无法链接网络！",
									Toast.LENGTH_LONG).show();
						}
					});
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs where the
	 * views and flags are touched.
	 */
	private Handler connectHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_OK1: {
				firstok = true;
				Log.d("steven", "down  pic1 ok........");
				// Whichever picture arrives second triggers freshViewpager; the first only records
				// its flag.
				if (firstok && secondok) {
					freshViewpager();
				}
				break;
			}
			case DOWN_OK2: {
				secondok = true;
				Log.d("steven", "down  pic2 ok........");
				if (firstok && secondok) {
					freshViewpager();
				}
				break;
			}
			}
		}
	};
}
