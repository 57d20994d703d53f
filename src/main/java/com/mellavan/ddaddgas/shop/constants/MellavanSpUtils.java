/*
 * Names the stored keys for cached user, account, organisation and feature-flag data, and offers
 * static getters that read them through EWSharedPreferencesUtil.getData. Each getter passes a
 * fallback whose type matches its cast: "" for String reads, 0 for int flags and 0L for the long
 * date, then casts the returned Object. The class only reads. Several constants share one string,
 * so they address the same entry; for example MOBILEPHONE_TEXT, TEXT_MOBILEPHONE and
 * UNI_MOBILEPHONE are all "uni_mobilephone".
 */
package com.mellavan.ddaddgas.shop.constants;

import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;

/**
 * 本地缓存的用户信息键及读取方法
 */
public class MellavanSpUtils {

    /**
     * getIsFreePwd casts this entry to int, so it must hold an Integer.
     */
    public static final String TEXT_ISFREEPWD = "isFreePwd";
    /**
     * Same text as TEXT_MOBILEPHONE and UNI_MOBILEPHONE, so getMobilePhone and get() read one
     * entry.
     */
    public static final String MOBILEPHONE_TEXT = "uni_mobilephone";
    /**
     * Same text as TEXT_USERNAME and UNI_USERNAME; getUserName reads through this one.
     */
    public static final String USERNAME_TEXT = "uni_username";
    /**
     * Same text as TEXT_USERID, UNI_USERID and TEXT_UNIONID, so getUserId and getUnionid return
     * the same stored value.
     */
    public static final String USERID_TEXT = "uni_userid";
    public static final String ISFREE_CONFIRM_TEXT = "isFreeConfirm";
    /**
     * Same text as TEXT_CERTNO and as the literal that getCertNo reads.
     */
    public static final String CERT_NO = "certno";
    /**
     * 手机号码
     */
    public static final String TEXT_MOBILEPHONE = "uni_mobilephone";


    /**
     * 加密手机号
     */
    public static final String UNI_MOBILEPHONE = "uni_mobilephone";

    /**
     * USERNAME
     */
    public static final String TEXT_USERNAME = "uni_username";

    /**
     * uni_username
     */
    public static final String UNI_USERNAME = "uni_username";

    /**
     * USERID
     */
    public static final String TEXT_USERID = "uni_userid";


    /**
     * uni_userid
     */
    public static final String UNI_USERID = "uni_userid";


    /**
     * Thirduid
     */
    public static final String TEXT_THIRDUID = "thirduid";


    /**
     * Systhirduid
     */
    public static final String TEXT_SYSTHIRDUID = "Systhirduid";

    /**
     * unionid
     */
    public static final String TEXT_UNIONID = "uni_userid";


    /**
     * csrSmy
     */
    public static final String TEXT_CSRSMY = "csrSmy";

    /**
     * sysusercode
     */
    public static final String TEXT_SYSUSERCODE = "sysusercode";


    /**
     * accid
     */
    public static final String TEXT_ACCID = "accid";

    /**
     * accname
     */
    public static final String TEXT_ACCNAME = "accname";

    /**
     * prv_code_Flag
     */
    public static final String TEXT_PROVINCE_CODE = "prv_code_Flag";

    /**
     * orgCode
     */
    public static final String TEXT_ORGCODE = "orgCode";

    /**
     * ORGNAME
     */
    public static final String TEXT_ORGNAME = "orgname";

    /**
     * mchCode
     */
    public static final String TEXT_MCHCODE = "mchCode";

    /**
     * syssource
     */
    public static final String TEXT_SYSSOURCE = "syssource";

    /**
     * crmnumber
     */
    public static final String TEXT_CRMNUMBER = "crmnumber";

    /**
     * token
     */
    public static final String TEXT_MEMBERSHIP_TOKEN = "token";


    /**
     * memcardnum
     */
    public static final String TEXT_MEMCARDNUM = "memcardnum";


    /**
     * rcode
     */
    public static final String TEXT_RCODE = "rcode";

    /**
     * packagename
     */
    public static final String TEXT_PACKAGENAME = "packagename";

    /**
     * stnServiceType
     */
    public static final String TEXT_STNSERVICETYPE = "stnServiceType";

    /**
     * thridrcode
     */
    public static final String TEXT_THIRD_RCODE = "thridrcode";

    /**
     * certno
     */
    public static final String TEXT_CERTNO = "certno";

    /**
     * preCertNo
     */
    public static final String TEXT_PRE_CERTNO = "preCertNo";

    /**
     * preName
     */
    public static final String TEXT_PRE_NAME = "preName";

    /**
     * ccbpayscheme
     */
    public static final String TEXT_CCBPAY_SCHEME = "ccbpayscheme";

    /**
     * csreffectdate
     */
    public static final String TEXT_CSREFFECTDATE = "csreffectdate";

    /**
     * WXLaunchMiniAPPID
     */
    public static final String TEXT_WXLAUNCHMINI_APPID = "WXLaunchMiniAPPID";

    /**
     * 是否开通nfc  默认为0
     */
    public static final String TEXT_ISNFC = "isnfc";

    /**
     * 是否开通扫码  默认为0
     */
    public static final String TEXT_ISOPENSM = "isopensm";

    /**
     * 是否开通刷卡 默认为0
     */
    public static final String TEXT_ISOPENSW = "isopensw";


    /**
     * 刷卡 TenantId 第三方传递
     */
    public static final String TEXT_SDK_TENANT_ID = "TextSdkTenantId";

    /**
     * 刷卡 编号 第三方传递
     */
    public static final String TEXT_SDK_STN_CODE = "TextSdkStncode";


    /**
     * 获取SysUserCode  用户系统编号
     */
    public static String getSysUserCode() {
        // The String cast needs the stored value to be a String or null; any other type throws
        // ClassCastException here, and the same holds for every String getter below.
        return (String) EWSharedPreferencesUtil.getData(TEXT_SYSUSERCODE, "");
    }

    /**
     * 获取userid
     */
    public static String getUserId() {
        // Reads "uni_userid", the same entry getUnionid reads through TEXT_UNIONID.
        return (String) EWSharedPreferencesUtil.getData(USERID_TEXT, "");
    }

    /**
     * 获取mobilephone
     */
    public static String getMobilePhone() {
        // get() reads this same entry through TEXT_MOBILEPHONE, so both methods return equal
        // results.
        return (String) EWSharedPreferencesUtil.getData(MOBILEPHONE_TEXT, "");
    }

    /**
     * 获取mobilephone 手机号
     */
    public static String get() {
        // Key text matches MOBILEPHONE_TEXT, so this returns exactly what getMobilePhone returns.
        return (String) EWSharedPreferencesUtil.getData(TEXT_MOBILEPHONE, "");
    }

    /**
     * 获取csrSmy
     */
    public static String getCsrSmy() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_CSRSMY, "");
    }

    /**
     * 获取csrSmy
     */
    public static String getcsrSmy() {
        // Same key and cast as getCsrSmy; the two methods are interchangeable.
        return (String) EWSharedPreferencesUtil.getData(TEXT_CSRSMY, "");
    }


    /**
     * 存储account_id 会员系统账号id
     *
     * @return
     */
    public static String getAccId() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_ACCID, "");
    }


    /**
     * 存储account_id 会员系统账号名称
     *
     * @return
     */
    public static String getAccName() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_ACCNAME, "");
    }


    /**
     * 存储prvCode
     *
     * @return
     */
    public static String getPrv() {
        // The key text "prv_code_Flag", mixed case included, must match the stored key character
        // for character.
        return (String) EWSharedPreferencesUtil.getData(TEXT_PROVINCE_CODE, "");
    }


    /**
     * 存储orgCode
     *
     * @return
     */
    public static String getOrgCode() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_ORGCODE, "");
    }


    /**
     * 存储 平台注册系统生成的 用户账户号？
     *
     * @return
     */
    public static String getSysthirduid() {
        // "Systhirduid" is a separate entry from the "thirduid" that getThirduid reads.
        return (String) EWSharedPreferencesUtil.getData(TEXT_SYSTHIRDUID, "");
    }


    /**
     * 存储 USERNAME
     */
    public static String getUserName() {
        // USERNAME_TEXT has the same text as TEXT_USERNAME and UNI_USERNAME.
        return (String) EWSharedPreferencesUtil.getData(USERNAME_TEXT, "");
    }


    /**
     * 存储 mchCode
     */
    public static String getMchCode() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_MCHCODE, "");
    }

    /**
     * 存储 syssource
     */
    public static String getSysSource() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_SYSSOURCE, "");
    }


    /**
     * 存储 unionid 第三方用户统一标识
     */
    public static String getUnionid() {
        // TEXT_UNIONID is "uni_userid", so the result equals getUserId().
        return (String) EWSharedPreferencesUtil.getData(TEXT_UNIONID, "");
    }


    /**
     * 存储 thirduid  第三方用户的openid?
     */
    public static String getThirduid() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_THIRDUID, "");
    }


    /**
     * 存储 memcardnum 第三方用户的会员卡编号
     */
    public static String getMemcardnum() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_MEMCARDNUM, "");
    }


    /**
     * 存储 crmnumber CRM 系统中生成的 用户的 UUID号
     */
    public static String getCrmnumber() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_CRMNUMBER, "");
    }


    /**
     * 存储 rcode 响应码 判断是否绑卡成功
     */
    public static String getRcode() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_RCODE, "");
    }


    /**
     * 存储 packagename 调用方包名
     */
    public static String getPackageName() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_PACKAGENAME, "");
    }


    /**
     * 存储 orgname 生成手机号时 维护字段
     */
    public static String getOrgName() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_ORGNAME, "");
    }


    /**
     * certno  身份证号码
     */
    public static String getCertNo() {
        // The literal "certno" equals CERT_NO and TEXT_CERTNO, but it is not tied to them; editing
        // either constant leaves this read on "certno".
        return (String) EWSharedPreferencesUtil.getData("certno", "");
    }


    /**
     * isfreepwd  第三方渠道签产品免密支付
     */
    public static int getIsFreePwd() {
        // (int) on an Object casts to Integer and then unboxes: a stored Integer passes, a Long or
        // String throws ClassCastException, and a null result throws NullPointerException. The
        // fallback 0 boxes to Integer.
        return (int) EWSharedPreferencesUtil.getData(TEXT_ISFREEPWD, 0);
    }

    /**
     * isnfc  nfc
     */
    public static int getIsNfc() {
        // Same cast rule as getIsFreePwd: the entry must be an Integer.
        return (int) EWSharedPreferencesUtil.getData(TEXT_ISNFC, 0);
    }


    /**
     * 添加字段后 获取 证件号码
     */
    public static String getPreCertNo() {
        // "preCertNo" is a separate key from "certno", so the two ID numbers are stored and read
        // independently.
        return (String) EWSharedPreferencesUtil.getData(TEXT_PRE_CERTNO, "");
    }
    /**
     * 添加字段后 获取名称
     */
    public static String getPreName() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_PRE_NAME, "");
    }

    /**
     * stnServiceType  服务码
     */
    public static String getStnServiceType() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_STNSERVICETYPE, "");
    }
    /**
     * thridrcode
     */
    public static String getThirdRcode() {
        return (String) EWSharedPreferencesUtil.getData(TEXT_THIRD_RCODE, "");
    }


    /**
     * ccbpayscheme  建行相关
     */
    public static String getCcbpayScheme() {
        // The literal equals TEXT_CCBPAY_SCHEME; both must change together to stay on one entry.
        return (String) EWSharedPreferencesUtil.getData("ccbpayscheme", "");
    }

    /**
     * csreffectdate  建行相关
     */
    public static long getCsreffectdate() {
        // The fallback 0L boxes to Long, and (long) unboxes only a Long; an entry saved as an
        // Integer throws ClassCastException instead of widening. The literal equals
        // TEXT_CSREFFECTDATE.
        return (long) EWSharedPreferencesUtil.getData("csreffectdate", 0L);
    }
    /**
     * WXLaunchMiniAPPID  第三方小程序的 appid
     */
    public static String getWxLaunchminiAppid() {
        // The literal equals TEXT_WXLAUNCHMINI_APPID.
        return (String) EWSharedPreferencesUtil.getData("WXLaunchMiniAPPID", "");
    }


    /**
     * token  第三方渠道 会员系统对接需传递的param
     */
    public static String getToken() {
        // The qualified name is the same constant as TEXT_MEMBERSHIP_TOKEN; the key is the plain
        // text "token".
        return (String) EWSharedPreferencesUtil.getData(MellavanSpUtils.TEXT_MEMBERSHIP_TOKEN, "");
    }

    /**
     * isOpenSM  是否开启了扫码功能
     */
    public static int getIsOpensm() {
        // Int flag with fallback 0; the same Integer cast rule as getIsNfc applies.
        return (int) EWSharedPreferencesUtil.getData(TEXT_ISOPENSM, 0);
    }

    /**
     * isOpenSW 是否开启刷卡功能
     */
    public static int getIsOpensw() {
        // Int flag with fallback 0; the stored value must be an Integer.
        return (int) EWSharedPreferencesUtil.getData(TEXT_ISOPENSW, 0);
    }

    /**
     * 获取 TextSdkTenantId 刷卡 TenantId 第三方传递
     */
    public static String getSdkTenantId() {
        // Key text "TextSdkTenantId" comes from TEXT_SDK_TENANT_ID.
        return (String) EWSharedPreferencesUtil.getData(TEXT_SDK_TENANT_ID, "");
    }
    /**
     * 获取 TextSdkStncode 刷卡 编号 第三方传递
     */
    public static String getSdkStncode() {
        // Key text "TextSdkStncode" comes from TEXT_SDK_STN_CODE.
        return (String) EWSharedPreferencesUtil.getData(TEXT_SDK_STN_CODE, "");
    }




}
