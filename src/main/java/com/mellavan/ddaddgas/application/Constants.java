/*
 * Collects the app's shared keys, file names, storage paths and numeric codes as static fields of
 * one class. The storage paths are built from the external storage directory when the class is
 * first loaded, so they keep that value for the life of the process.
 */
package com.mellavan.ddaddgas.application;

import android.os.Environment;

public class Constants {

	// 日志标识
	public static final String LOG_TAG = "com.mellavan.mssclientcrm";

	// 调试使用静态标识
	public static boolean DEBUG = false;

	public static final String TEST_USER_ID = "9i9o0u8iy789inuihhmuii00";

	// localconfig文件的引用键值
	public static final String CLIENT_FIRST_START = "client_first_start"; // 是否第一次启动客户端
	public static final String CLIENT_RESOURCE_NAME = "MobileIM";
	public static final String CLIENT_PROXY_START = "client_proxy_start";
	public static final String CLIENT_PROXY_HOST = "client_proxy_host";
	public static final String CLIENT_PROXY_PORT = "client_proxy_port";
	public static final String CLIENT_USE_SYSTEM_PROXY = "client_use_system_proxy";
	// 客户端下载文件名称
	public static final String CLIENT_SAVE_FILENAME = "shiprefuel.apk";
	/**
	 * Both image paths sit under the same shiprefuel folder on external storage, while the error
	 * log and logo paths below use a msscrm folder.
	 */
	public static final String FILE_CACHE_PATH = Environment
			.getExternalStorageDirectory() + "/shiprefuel/cache/images";
	public static final String GASSTATION_PIC_PATH = Environment
			.getExternalStorageDirectory() + "/shiprefuel/gastation";

	public static final String CLIENT_FIRST_START_TO_MY = "client_first_start_to_my";

	// 储存Get获取的用户相关信息的jason名字
	public static final String USER_DATA_FILE = "user_data_file";
	// 下拉框未选择
	public static final String SPINNERNOCHOOSE = "-1";

	// 发票类型：1：普通发票  2：增值税发票
	public static final int INVOICE_PLAIN = 1;
	public static final int INVOICE_VAT = 2;

	/**
	 * The trailing slash lets USER_ERROR_LOG_FILE_NAME be appended directly to form the full log
	 * path.
	 */
	public static final String USER_ERROR_LOG_FILE_PATH = Environment
			.getExternalStorageDirectory() + "/msscrm/err/";
	public static final String USER_ERROR_LOG_FILE_NAME = "error.log";

	public static final String LOGO_CACHE_PATH = Environment
			.getExternalStorageDirectory() + "/msscrm/logo";
	public static final String USER_LOGO_FILE_NAME = "logo.mss";

	public static final String LOGO_VERSION = "logo_version";

	/**
	 * The codes run from 0 for WATERALL to 3 for JINHANGWATER, so each value is distinct.
	 */
	public static final int WATERALL = 0;
	public static final int CHANGJIANGWATER = 1;
	public static final int ZHUJIANGWATER = 2;
	public static final int JINHANGWATER = 3;

	public static final String LOGO_JSON = "mss_appLogo_data.json";

	// 网点信息
	public static final String STORES_INFO_VERSION_FILE_NAME = "mss_stn_info_data_version";
	public static final String STORES_INFO_DATA_NAME = "mss_stn_info_data.json";

	// 商城
	public static final String MALL_VERSION_FILE_NAME = "mss_mall_data_version";
	public static final String MALL_DATA_NAME = "mss_mall_data.json";
	// 通知
	public static final String NOTICE_VERSION_FILE_NAME = "mss_notice_data_version";
	public static final String NOTICE_DATA_NAME = "mss_notice_data.json";

	/**
	 * Holds the same key string as LOGO_VERSION, so the two names refer to one key.
	 */
	public static final String AD_VERSION = "logo_version";
	/**
	 * Built once from ServiceCodes.TANANT_ID when this class loads, so the file name differs for
	 * each value of that field.
	 */
	public static final String AD_JSON = "mss_advertimage_01_"+ServiceCodes.TANANT_ID+".json";
	public static final int MVALIDATELENGTH = 4;
	
	public static final String CAR_BRAND_VERSION_FILE_NAME = "mss_car_brand_data_version";
	public static final String CAR_BRAND_DATA_NAME = "mss_car_brand_data.json";
	public static final int VCODE_VALIDATE_TIME = 60;
}
