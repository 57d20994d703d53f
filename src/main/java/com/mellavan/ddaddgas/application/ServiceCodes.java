/*
 * Holds the endpoint addresses and remote service codes the app calls, choosing development or
 * production values from Constants.DEBUG. Three static initializers run in source order when the
 * class is first used. The first picks the base hosts and the tenant id. The second builds the
 * station-data path from that tenant id. The third joins the base host and the H5 host with fixed
 * suffixes to form the remaining URLs. Most fields are public and non-final, so any code can
 * reassign them after loading; only getStoreDataPath and getServiceHost compute their result on
 * each call.
 */
package com.mellavan.ddaddgas.application;

import android.content.Context;

/**
 * 服务端编码
 */

public class ServiceCodes {

	/** 1101 SERVICE CODE START **/

	public static String getServiceHost(Context context) {
		// Picks the development endpoint when Constants.DEBUG is true and the production endpoint
		// otherwise, checking the flag on every call rather than caching the result.
		if (Constants.DEBUG) {
			//开发环境
			return "https://dev-efom.fuel-service.example/efom/http/HTTPService.action";
		} else {
			//正式环境
			return "https://efom.fuel-service.example/efom/http/HTTPService.action";
		}
	}

	/**
	 * 协议和域名
	 */
	public static String HALF_URL ;


	/**
	 * 广告图片请求路径
	 */
	public static String SERVICE_AD_PATH ;

	/**
	 * Set in the first static block; both values end with a question mark, so any text appended to
	 * this field becomes its query string.
	 */
	public static String HOME_URL ;

	/**
	 * In production this points at the HTTPS host, while the neighbouring production addresses use
	 * plain HTTP hosts.
	 */
	public static String NEWS_INFO ;

	/**
	 * The four message paths differ only in their numbered file name, and within each environment
	 * all four share one storage bucket.
	 */
	public static String CRM_INFO_NOTICE;
	public static String CRM_INFO_COUPON;
	public static String CRM_INFO_NEWS;
	public static String CRM_SERVICE_PEOPLE;

	public static String SERVICE_VERSION_PATH ;

	/**
	 * Unlike the environment-dependent fields around them, these four paths are final and stay the
	 * same whether Constants.DEBUG is true or false.
	 */
	public static final String MALL_DATA_VERSION_PATH = "http://www.fuel-portal.example/html/mobile/mss_mall_data_version.txt";

	public static final String NOTICE_DATA_VERSION_PATH = "http://www.fuel-portal.example/html/mobile/mss_msg_data_version_lev2.txt";

	/**
	 * Holds the same address as the development value of SERVICE_AD_PATH and does not switch with
	 * Constants.DEBUG.
	 */
	public static final String SERVICE_LOGO_PATH = "http://crm.fuel-dev.example/mobile/mobile/mss_advertimage_01_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";

	public static final String CAR_BRAND_INFO_VERSION_PATH = "http://wap.fuel-portal.example/pic/mobile/mss_carbrand_data_version.txt";

	public static final String VERSION = "4.0.0";
	
	/**
	 * Fixed per-city tenant ids, kept separate from TANANT_ID, which the first static block sets
	 * by environment.
	 */
	public static final String TANANT_ID_BEIJING = "f652e66ac0714627aa66c58471455680";//北京的租户id
	public static final String TANANT_ID_SHANGHAI = "1999056c35d446d590df5312d3f47d66";//上海的租户id
	public static final String TANANT_ID_TIANJIN = "95e8a2f0301446cf91fa060cbd159e91";//天津的租户Id

	/**
	 * Both exchange addresses are set in the first static block, each pointing at a different host
	 * per environment.
	 */
	public static String COUPON_URL ;
	public static String EXCHANGE_URL ;
	/**
	 * Must be set before the third static block runs, because several page addresses there are
	 * built by appending route fragments to it.
	 */
	public static String H5_HOST ;

	static {
		// Every field read by the later static blocks must be assigned in both branches; otherwise
		// string concatenation there would produce addresses starting with the literal text null.
		if (Constants.DEBUG) {
			HALF_URL = "https://dev-efom.fuel-service.example/";
			EXCHANGE_URL = "http://dev.efom.fuel-dev.example/efom/exchange/toGoodsListPage.action";
			COUPON_URL = "http://dev.efom.fuel-dev.example/efom/exchange/toExchangeDetailPage.action";
			SERVICE_AD_PATH = "http://crm.fuel-dev.example/mobile/mobile/mss_advertimage_01_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";
			HOME_URL = "http://dev.efom.fuel-dev.example/efom/appCommon/toHomePage.action?";
			NEWS_INFO =  "http://dev.efom.fuel-dev.example/efom/appCommon/toHomeNewMessagePage.action";
			CRM_INFO_NOTICE = "http://dev-bucket.storage.example/mobile/mobile/mss_msg_01_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";
			CRM_INFO_COUPON = "http://dev-bucket.storage.example/mobile/mobile/mss_msg_02_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";
			CRM_INFO_NEWS = "http://dev-bucket.storage.example/mobile/mobile/mss_msg_03_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";
			CRM_SERVICE_PEOPLE = "http://dev-bucket.storage.example/mobile/mobile/mss_msg_04_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";
			SERVICE_VERSION_PATH = "http://crm.fuel-dev.example/mobile/mobile/ddaddgasversion_rly.txt";
			H5_HOST = "https://dev-efom.fuel-service.example/efom/page/pointsMallPage.action";
			// Assigns TANANT_ID before its declaration appears. This is legal because the
			// declaration further down has no initializer, so nothing resets the value when
			// initialization reaches it. Adding an initializer there would overwrite the id chosen
			// here.
			TANANT_ID = "48b810fbbba141a5987d33ab719dfd34";
		} else {
			HALF_URL =  "https://efom.fuel-service.example/";
			EXCHANGE_URL = "http://efom.fuel-app.example/efom/exchange/toGoodsListPage.action";
			COUPON_URL = "http://efom.fuel-app.example/efom/exchange/toExchangeDetailPage.action";
			SERVICE_AD_PATH = "http://crm.fuel-app.example/mobile/mobile/mss_advertimage_01_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";
			HOME_URL = "http://efom.fuel-app.example/efom/appCommon/toHomePage.action?";
			NEWS_INFO =  "https://efom.fuel-service.example/efom/appCommon/toHomeNewMessagePage.action";
			CRM_INFO_NOTICE = "http://bucket.storage.example/mobile/mobile/mss_msg_01_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";
			CRM_INFO_COUPON = "http://bucket.storage.example/mobile/mobile/mss_msg_02_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";
			CRM_INFO_NEWS = "http://bucket.storage.example/mobile/mobile/mss_msg_03_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";
			CRM_SERVICE_PEOPLE = "http://bucket.storage.example/mobile/mobile/mss_msg_04_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";
			SERVICE_VERSION_PATH = "http://bucket.storage.example/mobile/mobile/shipfuel/shiprefuel.txt";
			H5_HOST = "https://efom.fuel-service.example/efom/page/pointsMallPage.action";
			// Production tenant id, which is also the suffix shared by the production message and
			// advert file names above.
			TANANT_ID = "6fd38dda2bc94d8da7fe8dd25aded707";
		}
	}


	/**
	 * Its initializer runs after the first static block in source order, and the field stays true
	 * until other code reassigns it.
	 */
	public static boolean isUpdate = true;
	// 租户id,随环境不同而取值
	public static String TANANT_ID;

	/**
	 * Computed once during class initialization from whatever TANANT_ID held at that moment.
	 */
	public static String MAPSTOTE_PATH ;
	/**
	 * Builds the same address as MAPSTOTE_PATH, but on every call. If TANANT_ID is reassigned at
	 * runtime, this returns the new id's file while MAPSTOTE_PATH keeps the old one.
	 */
	public static String getStoreDataPath() {
		return "http://203.0.113.10/pic/mobile/mss_stninfo_data_version_" + TANANT_ID + ".txt";
	}
	static {
		// Works only because this block follows the first one. Moved above it, the concatenation
		// would read an unset TANANT_ID and embed null in the path.
		MAPSTOTE_PATH = "http://203.0.113.10/pic/mobile/mss_stninfo_data_version_" +
				TANANT_ID +
				".txt";
	}

	/**
	 * Each service code is a fully qualified service class name and a method name joined by a
	 * comma.
	 */
	public static final String DDG_GASCOMMENTSLIST = "com.ptpec.mobile.service.StnInfoService,reviewList";// 评论接口

	public static final String DDG_GASPRICELIST = "com.ptpec.mobile.service.StnInfoService,priceList";// 价格接口

	public static final String DDG_GASSTATIONLIST = "com.ptpec.mobile.service.StnInfoService,stnListNew";// 获取油站列表接口

	public static final String DDG_BARCODE = "com.ptpec.mobile.service.UsersInfoService,getQRCode";// 加油条形码接口

	public static final String DDG_RECOMMENDLIST = "com.ptpec.mobile.service.StnInfoService,recommendList";// 重点推荐接口

	public static final String DDG_INTEGRALLIST = "com.ptpec.mobile.service.StnInfoService,getIntegration";// 用户积分接口

	public static final String DDG_ORDERCOMMENT = "com.ptpec.mobile.service.CustomerReviewsService,addReviews";// 订单评论上传

	public static final String DDG_PAYINGNUMBER = "com.ptpec.mobile.service.FuelOrderService,getOrderCountByStatus";// 获取支付订单

	public static final String DDG_SHIPATTRMAP = "com.ptpec.mobile.service.StnInfoService,getIdentifier";//获取船舶类型及燃油级别的接口

	public static final String DDG_MYSHIPLIST = "com.ptpec.mobile.service.StnInfoService,getVesselsList";//获取我的船舶列表接口

	public static final String DDG_MYSHIP_DEL = "com.ptpec.mobile.service.StnInfoService,deleteVessel";//删除我的船舶接口

	public static final String DDG_RECOMMEND = "com.ptpec.mobile.service.StnInfoService,recommend";//油站上报接口

	public static final String DDG_MYSHIP_EDIT = "com.ptpec.mobile.service.StnInfoService,setVessel";//编辑我的船舶接口

	public static final String ORDER_BARCODE = "com.ptpec.mobile.service.FuelOrderService,onlinePayQRCode";// 订单条形码接口
	
	public static final String RECLAIM_STATION_LIST = "com.ptpec.mobile.service.FuelOrderService,getStationNew";// 油渣回收站点查询接口

	// 首页---天气、水位、闸口、潮汐接口
	public static String CRM_WEATHER = "com.ptpec.mobile.service.WeatherService,findWeatherInfo,";// 天气接口
	/**
	 * Unlike the final codes above, these are not final, and most of them end with a comma after
	 * the method name.
	 */
	public static String CRM_WATER_LEVEL = "com.ptpec.mobile.service.WaterReportService,findWaterReportInfo,";// 水位接口
	public static String CRM_GATE = "com.ptpec.mobile.service.WaitingInfoService,findWaitingInfo,";// 等待船只接口
	public static String CRM_TIDE = "com.ptpec.mobile.service.TideService,findTideInfo,";// 潮汐接口
	
	// 预约--查询可预约的区域、燃油单位、油站、级别、绑定船舶、默认船舶、有效的预约时间、上报信息、是否可预约、提交预约、网上预约、预约订单列表、支付、优惠金额、取消
	public static String CRM_APPOINT_AREA = "com.ptpec.mobile.service.FuelOrderService,getAera,";// 查询可预约的区域接口
	public static String CRM_APPOINT_STATIONUNIT = "com.ptpec.mobile.service.FuelOrderService,getAttrVal,";// 查询可预约的燃油单位接口
	public static String CRM_APPOINT_GASSTATION = "com.ptpec.mobile.service.FuelOrderService,getStation,";// 查询可预约的油站接口
	public static String CRM_APPOINT_GASLEVEL = "com.ptpec.mobile.service.FuelOrderService,getOilType,";// 查询可预约的级别接口
	public static String CRM_APPOINT_GASNO = "com.ptpec.mobile.service.FuelOrderService,getVessels,";// 查询可预约的绑定船舶接口
	/**
	 * This code has no trailing comma after the method name, unlike the rest of its group.
	 */
	public static String GET_VESSELS_LIST_BY_NAME = "com.ptpec.mobile.service.VesselService,getVesselsListByName";//字符串搜索获取船明细列表
	public static String CRM_APPOINT_ALLOWED = "com.ptpec.mobile.service.FuelOrderService,isCanAppoint,";// 查询可预约的预约是否被允许接口
	public static String CRM_APPOINT_SUBMIT = "com.ptpec.mobile.service.FuelOrderService,appoint,";// 提交预约
	public static String CRM_APPOINT_ONLINE = "com.ptpec.mobile.service.FuelOrderService,onlineAppoint,";// 网上预约
	public static String CRM_APPOINT_DEFAULTSHIP = "com.ptpec.mobile.service.FuelOrderService,getDefVessel,";// 查询默认船舶
	public static String CRM_APPOINT_TIME = "com.ptpec.mobile.service.FuelOrderService,getIdentifier,";// 查询有效时间
	public static String CRM_APPOINT_ORDERS = "com.ptpec.mobile.service.FuelOrderService,getOrderList,";// 预约订单列表
	public static String CRM_APPOINT_PAY= "com.ptpec.mobile.service.FuelOrderService,pay,";// 支付
	public static String CRM_PROMOTION= "com.ptpec.mobile.service.FuelOrderService,checkPromotion,";// 促销金额
	public static String CRM_MODE= "com.ptpec.mobile.service.FuelOrderService,getMerInfo,";// 商户
	public static String CRM_CANCEL= "com.ptpec.mobile.service.FuelOrderService,cancelOrder,";// 取消订单
	public static String CRM_APPOINT_PAY_RESULT= "com.ptpec.mobile.service.FuelOrderService,checkPayStatus,";//检查网银状态接口
	public static String CRM_CHECK_COUPONS= "com.ptpec.mobile.service.FuelOrderService,checkCoupons,";//优惠券
	
	// 统计接口
	public static String CRM_STATISTICS = "com.ptpec.mobile.service.FuelUserActService,insertUserAct,";//服务名称

	// 登录、注册接口
	public static String CRM_PRO_TANANTID = "com.ptpec.crm.service.crmmobile.CrmAppRegisterService,provinceData,";// 根据省份名获取tantantid
	/**
	 * Login and registration codes mix two service packages, crm.service.crmmobile and
	 * mobile.service, within one group.
	 */
	public static String CRM_SENDVCODE = "com.ptpec.mobile.service.UsersInfoService,captchaNew,";// 注册获取验证码
	public static String CRM_SENDVCODENOTID = "com.ptpec.crm.service.crmmobile.CrmAppRegisterService,mobileVerifyNotTenantid,";// 注册获取验证码不带tantantid
	public static String CRM_USERIDSENDVCODE = "com.ptpec.crm.service.crmmobile.CrmAppRegisterService,userIdmobileVerify,";// 登录后根据用户id获取验证码
	public static String CRM_FORGET_SENDVCODE = "com.ptpec.mobile.service.UsersInfoService,checkuser,";// 忘记密码校验
	public static String RESET_PWD = "com.ptpec.mobile.service.UsersInfoService,updateuser,";// 重置密码
	public static String CRM_EMAIL_SENDVCODE = "com.ptpec.crm.service.crmmobile.CrmAppMailboxSettingsService,appMobilephoneVerify,";// 设置邮箱发送邮件
	public static String MOB_USER_LOGIN_CODE = "com.ptpec.mobile.service.UsersInfoService,loginNew,";// 快捷登录接口
	public static String VCODE_LOGIN = "com.ptpec.mobile.service.UsersInfoService,mobileCodeLogin,";// 验证码登录接口

	public static String VERIFY_PHONE_CODE = "com.ptpec.mobile.service.UsersInfoService,mobileCodeVerify,";// 注册验证手机号验证码接口
	public static String PERSONAL_REG_CODE = "com.ptpec.mobile.service.UsersInfoService,memberRegister,";// 个人注册接口
	/**
	 * Also written without the trailing comma that follows the method name in its neighbours.
	 */
	public static String COMPANY_REG_LOGIN_CODE = "com.ptpec.mobile.service.UsersInfoService,companyRegister";// 企业注册接口
	public static String CRM_MODIFYPHONE_CODE = "com.ptpec.crm.service.crmmobile.CrmAppEditPhoneService,excuteEditPhone,";// 修改手机号接口
	public static String CRM_MODIFYPWD_CODE = "com.ptpec.mobile.service.UsersInfoService,updatepwd,";// 修改密码接口
	public static String CRM_MYINFO_CODE = "com.ptpec.mobile.service.PersonalService,getUserInfo,";// 用户信息查询
	public static String CRM_SAVEMYINFO_CODE = "com.ptpec.mobile.service.UsersInfoService,updateMemDetail,";// my custom information
	public static String CRM_APPOINT_GASSTATIONPAY = "com.ptpec.mobile.service.StnInfoService,findStnInfoByStncode,";// 通过code值查询油站的信息
	
	/**
	 * These two codes, along with STATION_SERVICE, WPAY_H5_RESULT and WPAY_H5 below, end at the
	 * method name with no comma.
	 */
	public static String RECLAIN_LIST = "com.ptpec.mobile.service.FuelPollutantReclaimManageService,getPollutantReclaimManageList";//油渣回收列表
	public static String RECLAIN_SUBMIT = "com.ptpec.mobile.service.FuelPollutantReclaimManageService,saveFuelPollutantReclaimManage";//提交油渣回收
	
	public static String SUB_COMPANY = "com.ptpec.mobile.service.FuelOrderService,getCompanyOrginfo,";//获取分公司明细

	
	public static String STATION_SERVICE = "com.ptpec.mobile.service.StnInfoService,getStnservices";//获取油站服务设施
	
	public static String WPAY_H5_RESULT = "com.ptpec.mobile.service.FuelOrderService,doWeiXixnPay";//查询微信支付h5的支付状态
	
	public static String WPAY_H5 = "com.ptpec.mobile.service.FuelOrderService,weiXixnPay";//微信h5支付
	/**
	 * This field and those below it start unset and are filled only by the third static block.
	 */
	public static String BANNER;

	public static String STATION_INFO;//油站信息

	public static String COUPONS_LIST;

	public static String HOT_STATION ;

	public static String TICKET_CENTER ;

	public static String ROUND_RANDON ;
	
	public static String NEWS ;

	public static String POINTS_MALL ;

	public static String POINTS_COUPONS_AMOUNT;

	public static String AVAILABLE_COUPONS;

	/**
	 * Like the other derived addresses here, both are assigned in the block below rather than at
	 * their declarations.
	 */
	public static String NEW_INFO_FIRST;//最新消息
	public static String POINTS_LIST;// 积分明细
	public static String PRIVACY;
	static {
		// HALF_URL ends with a slash and each suffix starts without one, so exactly one slash
		// separates the host from the path.
		BANNER = HALF_URL + "efom/appCommon/getBanner.action";

		POINTS_LIST = HALF_URL + "efom/exchange/findPointsDetail.action";
		STATION_INFO = HALF_URL + "efom/http/getStationByCode.action";
		COUPONS_LIST = HALF_URL + "efom/coupon/findCouponListNew.action";
		HOT_STATION = HALF_URL + "efom/appCommon/getSelling.action";

		// H5 pages are fragment routes appended to H5_HOST. For example, POINTS_MALL becomes the
		// points mall page address followed by #/, its root route.
		TICKET_CENTER = H5_HOST + "#/couponList";
		ROUND_RANDON = H5_HOST + "#/zp";
		NEWS = H5_HOST + "#/oilDynamic";
		POINTS_MALL = H5_HOST + "#/";
		PRIVACY = H5_HOST + "#/userText";

		// These three are also derived from HALF_URL, so they follow its environment choice.
		NEW_INFO_FIRST = HALF_URL + "efom/appCommon/getMsgList.action";
		POINTS_COUPONS_AMOUNT = HALF_URL + "efom/coupon/couponsAndIntegral.action";
		AVAILABLE_COUPONS = HALF_URL + "efom/coupon/myAvailableCoupons.action";
	}
	/** 1101 SERVICE CODE END **/
	

}
