/*
 * Shared base for refund detail screens: it fills the status heading, the explanatory text and the
 * action buttons from refund state held in the EW_RefundDataHelper singleton. setRefundStatus
 * reads the numeric status and picks one handler, and each handler calls refundText and then
 * refundButton with the same code. Subclasses must assign the protected views before
 * setRefundStatus runs. The helper must already hold a RefundDetailsBean, because refundButton
 * reads it for every code. Refund type "0" selects the money-only wording and buttons, and any
 * other type selects the goods-return ones.
 */
package com.mellavan.ddaddgas.shop.ui.refunddetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.MvpActivity1;
import com.mellavan.ddaddgas.shop.bean.refund.RefundDetailsBean;
import com.mellavan.ddaddgas.shop.utils.AppsUtils;

public abstract class EW_RefundBaseActivity<T extends BasePresenter> extends MvpActivity1<T> {

    protected TextView tvContactCustser;
    protected TextView tvOrderStatus;
    protected TextView tvTime;
    protected TextView tvTitle;
    protected TextView tvUserName;
    protected TextView tvUserAddress;
    protected TextView tvRefundDetailAllText;
    protected View dividerTipAndGoods;
    protected RecyclerView svRefundgoods;
    protected TextView tvReturnMessage;
    protected RelativeLayout rlRefundStatus;
    protected TextView tvApplyRefundMoney;
    protected TextView tvApplyGoodsMoney;
    protected TextView tvDelete;
    protected TextView tvRevoke;


    /**
     * Codes 1, 2, 3, 4, 5, 7 and 8 each have a handler. Any other value, including 6 and an unset
     * 0, changes no views and leaves whatever the layout or an earlier call showed.
     */
    protected void setRefundStatus() {

        int status = EW_RefundDataHelper.getInstance().getRefundStatus();
        if (status == 1) {
            refundStatusClose();
        } else if (status == 2) {
            refundStatusRefuse();
        } else if (status == 3) {//退款中
            refundStatusIng();
        } else if (status == 4) {//退款完成
            refundStatusEd();
        } else if (status == 5) {
            refundStatusWait();
        } else if (status == 7) {
            refundStatusWaitCheckReceive();
        } else if (status == 8) {//拒绝退货
            refundStatusRefuseGoods();
        }

    }


    /**
     * Each handler passes its own code to both refundText and refundButton, so a subclass can
     * override one state's display without touching the dispatch.
     */
    protected void refundStatusRefuseGoods() {
        refundText(8);
        refundButton(8);
    }

    protected void refundStatusWaitCheckReceive() {
        refundText(7);
        refundButton(7);
    }

    /**
     * 待退款
     */
    protected void refundStatusWait() {
        refundText(5);
        refundButton(5);
    }

    protected void refundStatusRefuse() {
        refundText(2);
        refundButton(2);
    }

    protected void refundStatusIng() {
        refundText(3);
        refundButton(3);

    }

    protected void refundStatusEd() {
        refundText(4);
        refundButton(4);

    }

    protected void refundStatusClose() {
        refundText(1);
        refundButton(1);
    }

    /**
     * Resolves two string resource ids, statusStr for the heading and timeStr for the explanation.
     * For codes 5 and 2 the explanation depends on the order-type group ("1" to "3", or "4") and
     * on the refund type. For example, code 5 with order type "4" and refund type "1" gives
     * str_refund_text_wait_refund_goods_dp.
     */
    protected void refundText(int status) {
        // Zero means no resource was chosen. timeStr stays 0 when no branch matches, for example
        // code 2 with order type "5", and the explanation is then set to an empty string.
        int statusStr = 0;
        int timeStr = 0;
        if (status == 5) {
            statusStr = R.string.str_refund_wait;
            String type = EW_RefundDataHelper.getInstance().getRefundType();
            String dd = EW_RefundDataHelper.getInstance().getRefundDetailsBean().getOcordertype();

            // The order type from the bean must be non-null because equals is called on it.
            // getRefundType substitutes "0" when its stored type is empty.
            if (dd.equals("1") || dd.equals("2") || dd.equals("3")) {
                if (type.equals("0")) {
                    timeStr = R.string.str_refund_text_wait;
                } else if (type.equals("1")) {
                    timeStr = R.string.str_refund_text_wait_refund_goods_dt;
                }
            } else if (dd.equals("4")) {
                if (type.equals("0")) {
                    timeStr = R.string.str_refund_text_wait_refund_dp;
                } else if (type.equals("1")) {
                    timeStr = R.string.str_refund_text_wait_refund_goods_dp;
                }
            } else {
                timeStr = R.string.str_refund_text_wait;
            }

        } else if (status == 1) {
            statusStr = R.string.str_refund_close;
            timeStr = R.string.str_refund_text_close;
        } else if (status == 3) {
            statusStr = R.string.str_refund_ing;
            timeStr = R.string.str_refund_text_ing;
        } else if (status == 2) {
            statusStr = R.string.str_refund_refuse;
            String type = EW_RefundDataHelper.getInstance().getRefundType();
            String dd = EW_RefundDataHelper.getInstance().getRefundDetailsBean().getOcordertype();

            if (dd.equals("1") || dd.equals("2") || dd.equals("3")) {
                if (type.equals("0")) {
                    timeStr = R.string.str_refund_text_refuse;
                } else if (type.equals("1")) {
                    timeStr = R.string.str_refund_text_refuse_dt1;
                }
            } else if (dd.equals("4")) {
                if (type.equals("0")) {
                    timeStr = R.string.str_refund_text_refuse;
                } else if (type.equals("1")) {
                    timeStr = R.string.str_refund_text_refuse_dp1;
                }
            }

        } else if (status == 8) {
            statusStr = R.string.str_refund_refuse;
            String dd = EW_RefundDataHelper.getInstance().getRefundDetailsBean().getOcordertype();

            if (dd.equals("1") || dd.equals("2") || dd.equals("3")) {
                timeStr = R.string.str_refund_text_refuse_dt;
            } else if (dd.equals("4")) {

                timeStr = R.string.str_refund_text_refuse_dp;
            }

        } else if (status == 4) {
            statusStr = R.string.str_refund_ed;
            timeStr = R.string.str_refund_text_ed;
        } else if (status == 7) {
            statusStr = R.string.str_refund_wait_check_receive;
            timeStr = R.string.str_refund_text_check_receive;
        }


        // Only the explanation is guarded against an unset id. statusStr is set by every branch
        // for the codes the handlers pass.
        tvOrderStatus.setText(AppsUtils.getString(statusStr));
        tvTime.setText(timeStr != 0 ? getString(timeStr) : "");
    }

    /**
     * Decides the visibility of the actions in two passes. The first pass works from the refund
     * code. The second applies overrides from the bean's ocstatus and isnew flags, which win
     * because they run last. The first pass shows contact-service in every case.
     */
    protected void refundButton(int status) {

        RefundDetailsBean refundDetailsBean = EW_RefundDataHelper.getInstance().getRefundDetailsBean();
        boolean isNix = refundDetailsBean.isIsnew();
        boolean isOcStatus = refundDetailsBean.isOcstatus();
        refundDetailsBean.isReturnflag();
        String orderStatus = refundDetailsBean.getOcorderstatus();


        // By default the money, revoke and goods actions are hidden and contact is shown; codes 3,
        // 4 and 7 keep these defaults.
        int viewRefund = View.GONE;
        int viewRevoke = View.GONE;
        int viewRefundGoods = View.GONE;
        int viewTyjd = View.VISIBLE;
        // Code 5 is the only code that shows revoke.
        if (status == 5) {//退款

            viewRefund = View.GONE;
            viewRevoke = View.VISIBLE;
            viewRefundGoods = View.GONE;

        } else if (status == 1) {//退款已关闭
            viewRefund = View.GONE;
            viewRevoke = View.GONE;
            viewRefundGoods = View.GONE;
            String type = EW_RefundDataHelper.getInstance().getRefundType();
            if (type.equals("0")) {
                viewRefund = View.VISIBLE;
            } else {
                viewRefundGoods = View.VISIBLE;
            }
        } else if (status == 2) {//退款失败审核失败
            viewRefund = View.GONE;
            viewRevoke = View.GONE;
            viewRefundGoods = View.GONE;
            if (EW_RefundDataHelper.getInstance().getRefundType().equals("0")) {
                viewRefund = View.VISIBLE;
            } else {
                viewRefundGoods = View.VISIBLE;
            }
        } else if (status == 8) {//拒绝收货
            viewRefund = View.GONE;
            viewRevoke = View.GONE;
            viewRefundGoods = View.GONE;
            if (EW_RefundDataHelper.getInstance().getRefundType().equals("0")) {
                viewRefund = View.VISIBLE;
            } else {
                viewRefundGoods = View.VISIBLE;
            }


        } else if (status == 3) {//退款中
            viewRefund = View.GONE;
            viewRevoke = View.GONE;
            viewRefundGoods = View.GONE;

        } else if (status == 4) {//退款成功

            viewRefund = View.GONE;
            viewRevoke = View.GONE;
            viewRefundGoods = View.GONE;

        } else if (status == 7) {//待收货
            viewRefund = View.GONE;
            viewRevoke = View.GONE;
            viewRefundGoods = View.GONE;

        }


        tvApplyRefundMoney.setVisibility(viewRefund);
        tvRevoke.setVisibility(viewRevoke);
        tvContactCustser.setVisibility(viewTyjd);
        tvApplyGoodsMoney.setVisibility(viewRefundGoods);

        // If ocstatus is true, only delete and contact are shown, whatever the code chose. If it
        // is false and isnew is true, delete and both apply actions are hidden, and revoke and
        // contact keep their first-pass values.
        if (!isOcStatus) {
            if (!isNix) {
                orderStatus.equals("06");
            } else {//是新的数据
                tvDelete.setVisibility(View.GONE);
                tvApplyRefundMoney.setVisibility(View.GONE);
                tvApplyGoodsMoney.setVisibility(View.GONE);
            }
        } else {

            tvDelete.setVisibility(View.VISIBLE);
            tvApplyRefundMoney.setVisibility(View.GONE);
            tvRevoke.setVisibility(View.GONE);
            tvApplyGoodsMoney.setVisibility(View.GONE);
            tvContactCustser.setVisibility(View.VISIBLE);

        }


    }

}
