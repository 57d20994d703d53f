/*
 * Holds a merchant order's payment parameters and renders them as a pipe-separated name=value
 * string, which three getters wrap in context or merStr tags. toString reflects over the fields
 * declared on the runtime class and passes their names to SDKUtils.getASCArray. It then looks up
 * each value through getAttributeByName and skips null or empty ones. The no-argument constructor
 * keeps the field initializers and sets the notify URL; the ten-argument one replaces every field.
 */
package com.ixvolin.entity;

import android.text.TextUtils;

import com.ixvolin.utils.SDKUtils;

import java.lang.reflect.Field;

/**
 * 商家支付相关参数 对象 --根据字段名 大小 字母序 转换为 String
 */
public class FCPayModel {

	/**
	 * 商家号
	 */
	private String merchantId = "YOUR_MERCHANT_ID";
	// 测试订单金额
	private String merchantOrderAmt = "1200";
	private String merchantOrderCurrency = "156"; // 默认用人民币

	/**
	 * 商家订单ID
	 */
	private String merchantOrderId = "ZSHELY001";

	/**
	 * 商家订单时间
	 */
	private String merchantOrderTime = "20150624132023";
	private String merchantOrderDesc = "";

	// 商家用户ID
	private String merchantUserId = "U001";

	private String notifyURL; // 支付结果回调地址

	// 预留字段
	private String msgExt;
	private String misc;

	/**
	 * Every field other than notifyURL keeps its initializer. merchantOrderDesc starts as "" and
	 * msgExt and misc start null, so toString omits those three.
	 */
	public FCPayModel() {
		notifyURL = "http://203.0.113.10:22966/webTest/mockb2c/testMessage";

	}

	/**
	 * Arguments are positional Strings. A null or empty one is left out of toString rather than
	 * written as an empty value.
	 */
	public FCPayModel(String merchantId, String merchantOrderAmt,
			String merchantOrderCurrency, String merchantOrderId,
			String merchantOrderTime, String merchantOrderDesc,
			String merchantUserId, String notifyURL, String msgExt, String misc) {
		super();
		this.merchantId = merchantId;
		this.merchantOrderAmt = merchantOrderAmt;
		this.merchantOrderCurrency = merchantOrderCurrency;
		this.merchantOrderId = merchantOrderId;
		this.merchantOrderTime = merchantOrderTime;
		this.merchantOrderDesc = merchantOrderDesc;
		this.merchantUserId = merchantUserId;
		this.notifyURL = notifyURL;
		this.msgExt = msgExt;
		this.misc = misc;
	}

	/**
	 * 商户号
	 * 
	 * @return
	 */
	public String getMerchantId() {
		return merchantId;
	}

	/**
	 * 商家金额
	 * 
	 * @return
	 */
	public String getMerchantOrderAmt() {
		return merchantOrderAmt;
	}

	/**
	 * 币种
	 * 
	 * @return
	 */
	public String getMerchantOrderCurrency() {
		return merchantOrderCurrency;
	}

	/**
	 * 交易描述
	 * 
	 * @return
	 */
	public String getMerchantOrderDesc() {
		return merchantOrderDesc;
	}

	/**
	 * 商家订单号
	 * 
	 * @return
	 */
	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	/**
	 * 返回未加密的签名 Xml 字符串
	 * 
	 * @return
	 */
	public String getMerchantOrderSignXml() {
		// If only merchantUserId held U001, this would yield
		// <context>merchantUserId=U001</context>; only the wrapping tag differs from
		// getMerchantOrderXml.
		return new StringBuffer().append("<context>").append(toString())
				.append("</context>").toString();

	}

	/**
	 * 商家订单时间
	 */
	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	/**
	 * 返回 MerXml 字符串
	 * 
	 * @return
	 */
	public String getMerchantOrderXml() {
		return new StringBuffer().append("<merStr>").append(toString())
				.append("</merStr>").toString();

	}

	/**
	 * 特殊情况下使用 返回 MerXml 字符串 传入signature
	 * 
	 * @return
	 */
	public String getMerchantOrderXmlSpecial() {

		// The signature pair comes after toString's last value, so the '|' written here supplies
		// the separator that toString strips from its end.
		return new StringBuffer()
				.append("<merStr>")
				.append(toString())
				.append("|signature="+SDKUtils.getSignature())
				.append("</merStr>").toString();

	}

	/**
	 * 商户用户ID
	 * 
	 * @return
	 */
	public String getMerchantUserId() {
		return merchantUserId;
	}

	/**
	 * getMisc
	 * 
	 * @return
	 */
	public String getMisc() {
		return misc;
	}

	/**
	 * 预留字段
	 * 
	 * @return
	 */
	public String getMsgExt() {
		return msgExt;
	}

	/**
	 * 返回商户 通知其 重要信息 地址
	 * 
	 * @return
	 */
	public String getNotifyURL() {
		return notifyURL;
	}

	/**
	 * 商户号
	 * 
	 * @param merchantId
	 */
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/**
	 * 商家订单金额
	 * 
	 * @param merchantOrderAmt
	 */
	public void setMerchantOrderAmt(String merchantOrderAmt) {
		this.merchantOrderAmt = merchantOrderAmt;
	}

	public void setMerchantOrderCurrency(String merchantOrderCurrency) {
		this.merchantOrderCurrency = merchantOrderCurrency;
	}

	public void setMerchantOrderDesc(String merchantOrderDesc) {
		this.merchantOrderDesc = merchantOrderDesc;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public void setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
	}

	public void setMisc(String misc) {
		this.misc = misc;
	}

	public void setMsgExt(String reserve) {
		this.msgExt = reserve;
	}

	public void setNotifyURL(String tongzhiUrl) {
		this.notifyURL = tongzhiUrl;
	}

	/**
	 * 获取子类的所有属性以字符串的形式输出 属性名按ASCII排序
	 */
	@Override
	public String toString() {
		// getDeclaredFields lists only fields declared on the runtime class. On a subclass
		// instance, FCPayModel's own fields are therefore not listed, and only subclass field
		// names that getAttributeByName recognises produce output.
		Class clazz = this.getClass(); // 获取子类的Class对象
		Field[] fields = clazz.getDeclaredFields(); // 获取子类的所有字段
		String[] fieldNames = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			fieldNames[i] = fields[i].getName();
			// Prints each field name to standard output on every call.
			System.out.println(fieldNames[i]);
		} // fieldNames 数组具有子类的Field
		// The return value is discarded, so any ordering of the output depends on getASCArray
		// rearranging fieldNames in place. getDeclaredFields itself returns fields in no specified
		// order.
		SDKUtils.getASCArray(fieldNames); // 按照字母进行排序
		StringBuffer rstStBuffer = new StringBuffer();

		// TextUtils.isEmpty treats null and "" alike, so unset fields are skipped; values are
		// appended as they are.
		for (String string : fieldNames) {
			// 如果值不空
			if (!TextUtils.isEmpty(getAttributeByName(string))) {
				rstStBuffer.append(string + "=" + getAttributeByName(string)
						+ "|");
			}

		}
		String en = rstStBuffer.toString();
		// Drops the trailing '|'. For example, "merchantOrderAmt=1200|merchantUserId=U001|"
		// becomes "merchantOrderAmt=1200|merchantUserId=U001". If nothing was appended,
		// substring(0, -1) throws StringIndexOutOfBoundsException.
		return en.substring(0, en.length() - 1);
	}

	/**
	 * 依据Field名称 返回 字段的值
	 * 
	 * @param fieldName
	 * @return
	 */
	private String getAttributeByName(String fieldName) {
		// Maps a field name to its getter, so a new field needs a branch here to appear in
		// toString. Any unmatched name returns "", which the caller skips.
		if (fieldName.equals("merchantId")) {
			return getMerchantId();
		} else if (fieldName.equals("merchantOrderId")) {
			return getMerchantOrderId();
		} else if (fieldName.equals("merchantOrderTime")) {
			return getMerchantOrderTime();
		} else if (fieldName.equals("merchantOrderAmt")) {
			return getMerchantOrderAmt();
		} else if (fieldName.equals("merchantOrderCurrency")) {
			return getMerchantOrderCurrency();
		} else if (fieldName.equals("merchantOrderDesc")) {
			return getMerchantOrderDesc();
		} else if (fieldName.equals("merchantUserId")) {
			return getMerchantUserId();
		} else if (fieldName.equals("merchantOrderDesc")) {
			return getMerchantOrderDesc();
		} else if (fieldName.equals("notifyURL")) {
			return getNotifyURL();
		} else if (fieldName.equals("msgExt")) {
			return getMsgExt();
		} else if (fieldName.equals("misc")) {
			return getMisc();
		}
		return "";
	}

}
