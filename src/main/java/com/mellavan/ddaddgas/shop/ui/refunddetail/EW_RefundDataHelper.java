/*
 * Keeps the refund being viewed in a lazily created, process-wide singleton, so the refund screens
 * can read the same details, line items, type and status without passing them around.
 * setRefundDetailsBean is the main entry. It records the bean and refund number. When the bean has
 * detail lines, it also sets the refund type, keeps the lines, sums their quantities and passes
 * the order status to EW_OrderCommonUtils. Values persist until overwritten, so a later bean
 * without detail lines keeps the previous type, lines and count.
 */
package com.mellavan.ddaddgas.shop.ui.refunddetail;

import com.mellavan.ddaddgas.shop.bean.order.OcOrderdetailsBean;
import com.mellavan.ddaddgas.shop.bean.refund.RefundDetailsBean;
import com.mellavan.ddaddgas.shop.ui.order.details.EW_OrderCommonUtils;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;

import java.util.List;

public class EW_RefundDataHelper {

    private RefundDetailsBean refundDetailsBean;
    private List<OcOrderdetailsBean> ocOrderdetailsBeans;
    private int refundCound = 0;
    private String refundType;//0 仅退款 1退换货
    private String refundNo;
    /**
     * Numeric code read by EW_RefundBaseActivity.setRefundStatus. Within this class it is changed
     * only through setRefundStatus.
     */
    private int refundStatus;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile EW_RefundDataHelper singleton;
    private String refundTypeStr;
    private boolean isRefundSuccess;

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static EW_RefundDataHelper getInstance() {
        if (singleton == null) {
            synchronized (EW_RefundDataHelper.class) {
                if (singleton == null) {
                    singleton = new EW_RefundDataHelper();
                }
            }
        }
        return singleton;
    }

    public boolean isRefundSuccess() {
        return isRefundSuccess;
    }

    public void setRefundSuccess(boolean refundSuccess) {
        isRefundSuccess = refundSuccess;
    }

    public List<OcOrderdetailsBean> getOcOrderdetailsBeans() {
        return ocOrderdetailsBeans;
    }

    public void setOcOrderdetailsBeans(List<OcOrderdetailsBean> ocOrderdetailsBeans) {
        this.ocOrderdetailsBeans = ocOrderdetailsBeans;
    }

    public RefundDetailsBean getRefundDetailsBean() {
        return refundDetailsBean;
    }

    public void setRefundDetailsBean(RefundDetailsBean refundDetailsBean) {
        this.refundDetailsBean = refundDetailsBean;
        refundNo = refundDetailsBean.getReturnbillno();
        if (EmptyUtils.isNotEmpty(refundDetailsBean)){
            if (EmptyUtils.isNotEmpty(refundDetailsBean.getDetail())) {
                // Reset before summing so that a repeated call does not add to the previous count;
                // for example, lines with quantities 2 and 3 give 5.
                refundCound = 0;
                setRefundType(refundDetailsBean.getOrdertype());

                ocOrderdetailsBeans = refundDetailsBean.getDetail();
                for (OcOrderdetailsBean detailsBean : ocOrderdetailsBeans) {
                    refundCound += detailsBean.getQuantity();

                }

                EW_OrderCommonUtils.seRefundSuccess(refundDetailsBean.getOrderstatus());
                EW_OrderCommonUtils.setRefundStatus(refundDetailsBean.getOrderstatus());
            }
        }
    }

    public int getRefundCound() {
        return refundCound;
    }

    public void setRefundCound(int refundCound) {
        this.refundCound = refundCound;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    /**
     * A type that EmptyUtils considers empty reads as "0", so the screens treat it as a money-only
     * refund.
     */
    public String getRefundType() {

        return EmptyUtils.isEmpty(refundType) ? "0" : refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundTypeStr() {
        return refundTypeStr;
    }

    public void setRefundTypeStr(String refundTypeStr) {
        this.refundTypeStr = refundTypeStr;
    }
}
