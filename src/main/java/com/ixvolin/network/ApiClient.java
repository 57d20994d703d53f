/*
 * Builds one XML request for each payment-server operation, posts it through a single helper and
 * wraps the reply in a response object for that operation. Each public method writes the same FK
 * root element, which carries terminal attributes from ApiConfig.token and ApiConfig.version and
 * an application name (usually the request's message type). It then adds the merchant block from
 * Constants.getFCPayModel() and its own child elements, passes the whole document through
 * SDKUtils.encode and calls postXml. On a server error reply postXml stores the code and message
 * in ApiConfig.orderNo and ApiConfig.merchantNo and returns null, so a caller that gets null back
 * should read those fields before sending another request.
 */
package com.ixvolin.network;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.dratatec.basic.conn.ServerSetting;
import com.ixvolin.entity.APPAccountConsumeRequest;
import com.ixvolin.entity.BankAndPayResponse;
import com.ixvolin.entity.BankBindExpressRequest;
import com.ixvolin.entity.BankBindPayRequest;
import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.GetBankInfoRequest;
import com.ixvolin.entity.GetKeyBoardKeyRequest;
import com.ixvolin.entity.GetMobileMacRequest;
import com.ixvolin.entity.GetMobileMacResponse;
import com.ixvolin.entity.GetPanBankBindListRequest;
import com.ixvolin.entity.KeyBoardKeyResponse;
import com.ixvolin.entity.PaymentRequest;
import com.ixvolin.entity.SignResponse;
import com.ixvolin.entity.SubmitOrderRequest;
import com.ixvolin.entity.UserAPPAccountConsumeResponse;
import com.ixvolin.entity.UserBankBindExpressResponse;
import com.ixvolin.entity.UserGetBankInfoResponse;
import com.ixvolin.entity.UserGetPanBankBindListResponse;
import com.ixvolin.entity.UserLoginRequest;
import com.ixvolin.entity.UserLoginResponse;
import com.ixvolin.entity.UserRegRequest;
import com.ixvolin.entity.UserRegisterResponse;
import com.ixvolin.entity.UserSubmitOrderResponse;
import com.ixvolin.entity.UserSubmitOrderResponse2;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.SDKUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Holds only static methods that share the static ApiConfig fields. Each call opens its own HTTP
 * client and blocks the calling thread until the server answers or the request fails.
 */
public final class ApiClient {
	/**
	 * Asks the server for a signature. The application attribute is fixed to GetSign.Req, and the
	 * body holds only the merchant sign XML, with no sendTime or sendSeqId. The reply is parsed as
	 * a SignResponse but returned as BaseResponse2.
	 */
	public static BaseResponse2 getSign() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"GetSign.Req"
				+ "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderSignXml());
		// </FK>
		sb.append("</FK>");

		String s = null;
		try {
			// The whole document, including the XML declaration, is run through SDKUtils.encode
			// and the builder is replaced by the encoded text. postXml sends that text unchanged
			// as the request body.
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(),
					ApiConfig.payerName);
		} catch (Exception e) {
			// postXml catches its own exceptions, so what lands here comes mainly from encoding.
			// It is only printed; s stays null and the method returns null below.
			e.printStackTrace();
		}

		// TextUtils.isEmpty treats a null reply (server error) and an empty one (a non-200 status
		// or a failed request) the same way, so both give null.
		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			SignResponse resp = new SignResponse(s);
			return resp;
		} else {
			return null;
		}
	}

	/**
	 * Uses the special merchant block and takes sendSeqId from the caller's requestSeqId. Most
	 * other methods here reuse the send time as the sequence id instead.
	 */
	public static UserSubmitOrderResponse submitOrder(
			SubmitOrderRequest subOrderReq) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"" + subOrderReq.getMsgType() + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXmlSpecial());
		// 查询号
		sb.append("<sendSeqId>" + subOrderReq.getRequestSeqId()
				+ "</sendSeqId>");
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		// </FK>
		sb.append("</FK>");

		String s = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(),
					ApiConfig.payerName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			UserSubmitOrderResponse resp = new UserSubmitOrderResponse(s);
			return resp;
		} else {
			return null;
		}
	}

	/**
	 * Builds the same header and sequence fields as submitOrder, adds the account value and fixed
	 * currency and business-type elements, and parses the reply as UserSubmitOrderResponse.
	 */
	public static UserSubmitOrderResponse queryAccount(
			SubmitOrderRequest subOrderReq, String userId4Query) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"" + subOrderReq.getMsgType() + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXmlSpecial());
		// 查询号
		sb.append("<sendSeqId>" + subOrderReq.getRequestSeqId()
				+ "</sendSeqId>");
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		// escapeXml turns characters such as < and & into entities, so the account value cannot
		// break the element. A null id becomes the literal text null.
		sb.append("<accountValue>" + escapeXml(userId4Query) + "</accountValue>");
		// Currency and business type are constants written for every query; they are not taken
		// from the request.
		sb.append("<merchantOrderCurrency>" + "156" + "</merchantOrderCurrency>");
		sb.append("<bizType>" + "01" + "</bizType>");

		// </FK>
		sb.append("</FK>");

		String s = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(),
					ApiConfig.payerName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			UserSubmitOrderResponse resp = new UserSubmitOrderResponse(s);
			return resp;
		} else {
			return null;
		}
	}

	/**
	 * Sends the card-binding data. Each getter is written into the element named on its line, and
	 * the server reads the values by those element names, so moving a getter to another tag
	 * changes what the server receives in that field.
	 */
	public static BaseResponse2 bindBankCard(BankBindPayRequest bindBankReq) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"");
		sb.append(" standalone=\"yes\"");
		sb.append("?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"" + bindBankReq.getMsgType() + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXml());
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		// 查询号
		sb.append("<sendSeqId>" + SDKUtils.getMerchantOrderTime()
				+ "</sendSeqId>");
		// userId comes from the stored ApiConfig.payerName, not from the request. The sendSeqId
		// above is a fresh call to SDKUtils.getMerchantOrderTime(), just like sendTime.
		sb.append("<userId>" + ApiConfig.payerName + "</userId>");
		sb.append("<bankNum>" + escapeXml(bindBankReq.getCardNumber()) + "</bankNum>");		
		sb.append("<bankId>" + escapeXml(bindBankReq.getBankCode()) + "</bankId>");
		sb.append("<bankMobileNum>" + escapeXml(bindBankReq.getIdType()) + "</bankMobileNum>");
		sb.append("<bankType>" + escapeXml(bindBankReq.getIdNumber()) + "</bankType>");
		sb.append("<name>" + escapeXml(bindBankReq.getName()) + "</name>");
		sb.append("<idcardType>" + escapeXml(bindBankReq.getPhoneNumber()) + "</idcardType>");
		sb.append("<idcardNum>" + escapeXml(bindBankReq.getValidDate()) + "</idcardNum>");
		sb.append("<isSetPay>" + escapeXml(bindBankReq.getCvv2()) + "</isSetPay>");
		sb.append("<mobileMac>" + escapeXml(bindBankReq.getSessionId()) + "</mobileMac>");
		sb.append("<transType>" + escapeXml(bindBankReq.getSmsCode()) + "</transType>");
		sb.append("<transId>" + escapeXml(bindBankReq.getOrderId()) + "</transId>");
		sb.append("<transTime>" + escapeXml(bindBankReq.getOrderTime()) + "</transTime>");
	
		sb.append("<bankName>" + escapeXml(bindBankReq.getRemark()) + "</bankName>");
		sb.append("<payPassWord>" + escapeXml(bindBankReq.getToken()) + "</payPassWord>");
		// Optional elements are written only when their value is non-empty. A null or empty bind
		// sequence number or remark leaves the tag out entirely instead of sending the text null.
		if (!TextUtils.isEmpty(bindBankReq.getBindSeqNo())) {
			sb.append("<panDate>" + escapeXml(bindBankReq.getBindSeqNo()) + "</panDate>");
		}
		if (!TextUtils.isEmpty(bindBankReq.getBindRemark())) {
			sb.append("<cvn2>" + escapeXml(bindBankReq.getBindRemark()) + "</cvn2>");
		}
		// </FK>
		sb.append("</FK>");

		String s = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(),
					ApiConfig.payerName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			BankAndPayResponse resp = new BankAndPayResponse(s);
			return resp;
		} else {
			return null;
		}
	}

	/**
	 * Sends only the common header, the merchant block, the send time and a time-based sequence
	 * id. It passes an empty userId to postXml, which therefore adds no userId header.
	 */
	public static BaseResponse2 getKeyBoardKey(
			GetKeyBoardKeyRequest merchantOrderReq) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"" + merchantOrderReq.getMsgType() + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXml());
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		// 查询号
		sb.append("<sendSeqId>" + SDKUtils.getMerchantOrderTime()
				+ "</sendSeqId>");
		// </FK>
		sb.append("</FK>");

		String s = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(), "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			KeyBoardKeyResponse  resp = new KeyBoardKeyResponse(s);
			return resp;
		} else {
			return null;
		}
	}
	
	/**
	 * Builds the common header and then the fields from the request object. A bindId element is
	 * added only when the request's sign is non-empty.
	 */
	public static BaseResponse2 getMobileMac(
			GetMobileMacRequest payByBindCardReq) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"");
		sb.append(" standalone=\"yes\"");
		sb.append("?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"" + payByBindCardReq.getMsgType() + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXml());
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		sb.append("<sendSeqId>" + SDKUtils.getMerchantOrderTime()
				+ "</sendSeqId>");
		sb.append("<macType>" + escapeXml(payByBindCardReq.getCardNo()) + "</macType>");
		sb.append("<mobileNum>" + escapeXml(payByBindCardReq.getMobileNum()) + "</mobileNum>");
		sb.append("<transType>" + escapeXml(payByBindCardReq.getSessionId()) + "</transType>");
		sb.append("<userId>" + escapeXml(payByBindCardReq.getTransTime()) + "</userId>");
		// The merchant id is concatenated without escapeXml, so its toString() value, or the text
		// null, goes into bankNum unchanged.
		sb.append("<bankNum>" +payByBindCardReq.getMerchantId() + "</bankNum>");		
		sb.append("<bankType>" +escapeXml(payByBindCardReq.getMerchantUserId()) + "</bankType>");
		
		sb.append("<bankId>" +escapeXml(payByBindCardReq.getMerchantOrderId()) + "</bankId>");
		sb.append("<name>" +escapeXml(payByBindCardReq.getName()) + "</name>");
		if (!TextUtils.isEmpty(payByBindCardReq.getSign())) {
			sb.append("<bindId>" + escapeXml(payByBindCardReq.getSign()) + "</bindId>");
		}
		// </FK>
		sb.append("</FK>");

		String s = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(),
					ApiConfig.payerName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			GetMobileMacResponse resp = new GetMobileMacResponse(s);
			return resp;
		} else {
			return null;
		}
	}
	
	/**
	 * The application name is fixed to UserReg.Req rather than read from the request. The call
	 * posts with an empty userId, so no userId header is sent.
	 */
	public static BaseResponse2 registerUser(UserRegRequest userRegisterRequest) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"UserReg.Req" + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXml());
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		// 查询号
		sb.append("<sendSeqId>" + SDKUtils.getMerchantOrderTime()
				+ "</sendSeqId>");
		// Each value goes through escapeXml, so a null field becomes the text null inside its
		// element, not an omitted tag.
		sb.append("<mobileNum>" + escapeXml(userRegisterRequest.getMobileNum()) + "</mobileNum>");
		sb.append("<password>" + escapeXml(userRegisterRequest.getPassword()) + "</password>");
		sb.append("<payPassword>" + escapeXml(userRegisterRequest.getRegType()) + "</payPassword>");
		sb.append("<mobileMac>" + escapeXml(userRegisterRequest.getVerifyCode()) + "</mobileMac>");
		// </FK>
		sb.append("</FK>");

		String s = null;
		UserRegisterResponse resp = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(), "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			resp = new UserRegisterResponse(s);
			return resp;
		} else {
			return null;
		}
	}

	/**
	 * Sends the token in payPassWord and the stored payer name as userId, then parses the reply as
	 * UserAPPAccountConsumeResponse.
	 */
	public static UserAPPAccountConsumeResponse accountConsume(
			APPAccountConsumeRequest merchantOrderReq) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"" + merchantOrderReq.getMsgType() + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXml());
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		// 查询号
		sb.append("<sendSeqId>" + SDKUtils.getMerchantOrderTime()
				+ "</sendSeqId>");
		// The token is concatenated directly, while the payer name on the next line goes through
		// escapeXml.
		sb.append("<payPassWord>" +merchantOrderReq.getToken() + "</payPassWord>");	
		sb.append("<userId>" +escapeXml(ApiConfig.payerName) + "</userId>");
		// </FK>
		sb.append("</FK>");

		String s = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(),
					ApiConfig.payerName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			UserAPPAccountConsumeResponse  resp = new UserAPPAccountConsumeResponse(s);
			return resp;
		} else {
			return null;
		}
	}

	/**
	 * Sends card details for a bind request. The fixed fields are always written; cvn, valid date,
	 * sign, extra and mac are added only when present.
	 */
	public static UserBankBindExpressResponse submitCardInfo(
			BankBindExpressRequest backBindBankReq) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"");
		sb.append(" standalone=\"yes\"");
		sb.append("?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"" + backBindBankReq.getMsgType() + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXml());
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		// 查询号
		sb.append("<sendSeqId>" + SDKUtils.getMerchantOrderTime()
				+ "</sendSeqId>");
		sb.append("<userId>" + ApiConfig.payerName + "</userId>");
		sb.append("<bankNum>" +escapeXml(backBindBankReq.getCardNo()) + "</bankNum>");
		sb.append("<bankId>" +escapeXml(backBindBankReq.getBankId()) + "</bankId>");
		sb.append("<bankMobileNum>" +escapeXml(backBindBankReq.getMobileNum()) + "</bankMobileNum>");
		// The bank type is concatenated without escaping. Its value also decides below whether
		// panDate is sent.
		sb.append("<bankType>" +backBindBankReq.getBankType() + "</bankType>");	
		sb.append("<name>" +escapeXml(backBindBankReq.getName()) + "</name>");
		sb.append("<idcardType>" +escapeXml(backBindBankReq.getIdType()) + "</idcardType>");
		sb.append("<idcardNum>" +escapeXml(backBindBankReq.getIdNo()) + "</idcardNum>");
		sb.append("<isSetPay>" +escapeXml(backBindBankReq.getFlag()) + "</isSetPay>");
		if (!TextUtils.isEmpty(backBindBankReq.getCvn())) {
			sb.append("<sessionId>" + escapeXml(backBindBankReq.getCvn()) + "</sessionId>");
		}
		if (!TextUtils.isEmpty(backBindBankReq.getValidDate())) {
			sb.append("<mobileMac>" + escapeXml(backBindBankReq.getValidDate()) + "</mobileMac>");
		}
		// getBankType() is called before the sign check, so a null bank type throws a
		// NullPointerException here. This runs outside the try block, so the exception reaches the
		// caller. For example, bank type "01" with a sign omits panDate, and "02" with a non-empty
		// sign sends it.
		if (backBindBankReq.getBankType().equals("02") && !TextUtils.isEmpty(backBindBankReq.getSign())) {
			sb.append("<panDate>" + escapeXml(backBindBankReq.getSign()) + "</panDate>");
		}
		if (!TextUtils.isEmpty(backBindBankReq.getExtra())) {
			sb.append("<cvn2>" + escapeXml(backBindBankReq.getExtra()) + "</cvn2>");
		}
		
		// payPassWord is written only when the mac is non-empty.
		if (!TextUtils.isEmpty(backBindBankReq.getMac())) {
			sb.append("<payPassWord>" + escapeXml(backBindBankReq.getMac()) + "</payPassWord>");
		}
		// </FK>
		sb.append("</FK>");

		String s = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(),
					ApiConfig.payerName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			UserBankBindExpressResponse  resp = new UserBankBindExpressResponse(s);
			return resp;
		} else {
			return null;
		}
	}

	/**
	 * Looks up information for one card number and uses the caller's requestSeqId as sendSeqId,
	 * then parses the reply as UserGetBankInfoResponse.
	 */
	public static UserGetBankInfoResponse queryCardInfo(
			GetBankInfoRequest getCardReq) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"" + getCardReq.getMsgType() + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXml());
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		// 查询号
		sb.append("<sendSeqId>" + getCardReq.getRequestSeqId()
				+ "</sendSeqId>");
		sb.append("<cardNo>" + escapeXml(getCardReq.getCardNo()) + "</cardNo>");
		// </FK>
		sb.append("</FK>");

		String s = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(),
					ApiConfig.payerName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			UserGetBankInfoResponse  resp = new UserGetBankInfoResponse (s);
			return resp;
		} else {
			return null;
		}
	}

	/**
	 * Requests the bind list for the stored payer; the only request-specific element is userId
	 * from ApiConfig.payerName.
	 */
	public static UserGetPanBankBindListResponse getPanBankBindList(
			GetPanBankBindListRequest getPanInfoReq) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"" + getPanInfoReq.getMsgType() + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXml());
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		// 查询号
		sb.append("<sendSeqId>" + SDKUtils.getMerchantOrderTime() + "</sendSeqId>");
		sb.append("<userId>" + ApiConfig.payerName + "</userId>");
		// </FK>
		sb.append("</FK>");

		String s = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(),
					ApiConfig.payerName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			UserGetPanBankBindListResponse  resp = new UserGetPanBankBindListResponse (s);
			return resp;
		} else {
			return null;
		}
	}
	
	/**
	 * Sends the mobile number and password under the request's message type. It posts with an
	 * empty userId, so no userId header is added.
	 */
	public static UserLoginResponse loginUser(UserLoginRequest userRegisterRequest) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"" + userRegisterRequest.getMsgType() + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXml());
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		// 查询号
		sb.append("<sendSeqId>" + SDKUtils.getMerchantOrderTime()
				+ "</sendSeqId>");
		sb.append("<mobileNum>" + escapeXml(userRegisterRequest.getMobileNum()) + "</mobileNum>");
		sb.append("<password>" + escapeXml(userRegisterRequest.getPassword()) + "</password>");
		// </FK>
		sb.append("</FK>");

		String s = null;
		UserLoginResponse resp = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(), "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			resp =  new UserLoginResponse(s);
			return resp;
		} else {
			return null;
		}
	}
	
	/**
	 * Sends the payment confirmation with every card and order field, plus panDate and cvn2 only
	 * when sign and extra are non-empty. The reply is parsed as UserSubmitOrderResponse2.
	 */
	public static UserSubmitOrderResponse2 confirmPayment(
			PaymentRequest payReq) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"");
		sb.append(" standalone=\"yes\"");
		sb.append("?>");
		sb.append("<FK terminalPhysicalNo=\"" + ApiConfig.token
				+ "\" pluginSerialNo=\"1.0"
				+ "\" pluginVersion=\"" + ApiConfig.version
				+ "\" terminalOs=\"Android 2.3"
				+ "\" terminalModel=\"3GW100"
				+ "\" version=\"1.0.0"
				+ "\" application=\"" + payReq.getMsgType() + "\">");
		// <FK>
		// 1)XML标签
		// 系统接入信息
		sb.append(Constants.getFCPayModel().getMerchantOrderXml());
		// 发报时间
		sb.append("<sendTime>" + SDKUtils.getMerchantOrderTime()
				+ "</sendTime>");
		sb.append("<sendSeqId>" + SDKUtils.getMerchantOrderTime()
				+ "</sendSeqId>");
		// The amount is concatenated without escaping, so its toString() form is what the server
		// receives.
		sb.append("<mobileMac>" +payReq.getAmount() + "</mobileMac>");	
		sb.append("<transType>" +escapeXml(payReq.getTransId()) + "</transType>");
		sb.append("<bankId>" + escapeXml(payReq.getBankId()) + "</bankId>");
		sb.append("<bindId>" + escapeXml(payReq.getOrderNo()) + "</bindId>");
		sb.append("<bankNum>" + escapeXml(payReq.getCardNo()) + "</bankNum>");
		sb.append("<bankMobileNum>" + escapeXml(payReq.getMobileNum()) + "</bankMobileNum>");
		sb.append("<bankType>" + escapeXml(payReq.getBankType()) + "</bankType>");
		// The name is concatenated without escapeXml here, so any markup characters in it reach
		// the XML as written.
		sb.append("<name>" + payReq.getName() + "</name>");	
		sb.append("<idcardType>" + escapeXml(payReq.getIdType()) + "</idcardType>");
		sb.append("<idcardNum>" + escapeXml(payReq.getIdNo()) + "</idcardNum>");
		sb.append("<bankName>" + escapeXml(payReq.getCvn()) + "</bankName>");
		sb.append("<payPassWord>" + escapeXml(payReq.getMac()) + "</payPassWord>");
		sb.append("<transId>" + escapeXml(payReq.getExpireDate()) + "</transId>");
		sb.append("<transTime>" + escapeXml(payReq.getCvv()) + "</transTime>");
		if (!TextUtils.isEmpty(payReq.getSign())) {
			sb.append("<panDate>" + escapeXml(payReq.getSign()) + "</panDate>");
		}
		if (!TextUtils.isEmpty(payReq.getExtra())) {
			sb.append("<cvn2>" + escapeXml(payReq.getExtra()) + "</cvn2>");
		}
		// </FK>
		sb.append("</FK>");

		String s = null;
		try {
			sb = new StringBuilder(SDKUtils.encode(sb.toString()));
			/**
			 * prepare HTTP parameter
			 */
			s = postXml(ApiConfig.URL, sb.toString(),
					ApiConfig.payerName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(s)) {
			// process the resp code
			UserSubmitOrderResponse2  resp = new UserSubmitOrderResponse2(s);
			return resp;
		} else {
			return null;
		}
	}

	/**
	 * Takes Object so that any getter result can be passed. String.valueOf maps null to "null"
	 * before TextUtils.htmlEncode replaces markup characters with entities; for example "A&B"
	 * becomes "A&amp;B".
	 */
	private static String escapeXml(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	//包含有特征码的XML，调用服务器，发送数据。
	// An error reply has the form "code|errorCode|base64Message"; its parts are kept in ApiConfig and null is returned.
	private static String postXml(String url, String xmlMessage, String userId) {
		HttpPost method = new HttpPost(ServerSetting.url(url));
		String responseText = "";
		// Both error fields are cleared before every request. After this call they hold either
		// this call's error or empty strings, never an earlier call's error.
		ApiConfig.orderNo = ApiConfig.merchantNo = "";
		// A new client is created for each request, and the finally block shuts its connection
		// manager down on every outcome.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			method.setEntity(new StringEntity(xmlMessage, "UTF-8"));
			// Adds the header only for a non-empty userId. getKeyBoardKey, registerUser and
			// loginUser pass "" and so send none.
			if (!TextUtils.isEmpty(userId)) {
				method.addHeader("userId", userId);
			}
			HttpResponse response = client.execute(method);
			// Any status other than 200 skips parsing and leaves responseText empty, which the
			// callers treat as no response.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseText = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				// The first character is a status flag. "1" sends the whole text to
				// SDKUtils.decode; anything else is split on |. An empty body makes substring
				// throw, the catch below prints it, and the empty text is returned.
				String resultCode = responseText.substring(0, 1);
				if (!resultCode.equals("1")) {
					String code = new String(responseText.split("\\|")[1]);
					// Part 1 of the split is the error code and part 2 is Base64 text, decoded
					// with Base64.DEFAULT and logged under the tag HttpUtils.
					String message = new String(Base64.decode(responseText.split("\\|")[2], Base64.DEFAULT));
					ApiConfig.orderNo = code;
					ApiConfig.merchantNo = message;
					Log.i("HttpUtils", message);
					// Returning null skips decoding and tells the public method to return null,
					// leaving the code and message in ApiConfig for the UI to show.
					return null;
				} else {
					// The whole reply, leading flag included, is passed to SDKUtils.decode, and
					// its result is what the response constructors receive.
					responseText = SDKUtils
							.decode(responseText);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Every exception is only printed, and the method returns whatever responseText held
			// at that point, which is empty if the failure came before the body was read.
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager frees this client's connections, so the same
			// client is never used for a second request.
			client.getConnectionManager().shutdown();
		}
		return responseText;
	}
}
