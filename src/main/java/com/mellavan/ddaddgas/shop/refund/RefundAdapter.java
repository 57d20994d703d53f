/*
 * Binds each refund application to a list row. The status code picks a label from the
 * refund_status_names array. The status, ocstatus and order type decide which action buttons are
 * visible, and the first goods line supplies the picture and description. Each button and the
 * status and order areas are registered as child click targets, so the hosting screen handles the
 * actions through the adapter's child click listener.
 */
package com.mellavan.ddaddgas.shop.refund;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Rows of the refund / after-sale list. The buttons follow the refund status as on the details
 * page: revoke while waiting ("00"), apply again after a refusal or close ("04", "05", "07"; a
 * goods return for type "1"), delete once the order is closed (ocstatus), contact always.
 */
public class RefundAdapter extends BaseQuickAdapter<RefundListBean.DataBean, BaseViewHolder> {

    /**
     * A code's position here is its index into refund_status_names, so both must stay in the same
     * order; for example, "04" picks the fifth name.
     */
    private static final List<String> STATUS = Arrays.asList("00", "01", "02", "03", "04", "05", "06", "07");
    private static final List<String> CLOSED = Arrays.asList("04", "05", "07");

    public RefundAdapter(int layoutResId, @Nullable List<RefundListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundListBean.DataBean item) {
        // An unknown or null status gives -1 and an empty label instead of an out-of-range lookup.
        int status = STATUS.indexOf(item.getOrderstatus());
        // Applying again needs a refused or closed status on an order not yet marked closed. For
        // example, "05" with ocstatus false shows an apply button; with ocstatus true, only delete
        // shows.
        boolean again = !item.isOcstatus() && CLOSED.contains(item.getOrderstatus());
        helper.setText(R.id.item_refund_shop, item.getStnname())
                .setText(R.id.item_refund_state, status < 0 ? "" : mContext.getResources().getStringArray(R.array.refund_status_names)[status])
                .setText(R.id.item_refund_billno, item.getReturnbillno());
        show(helper, R.id.item_refund_apply_back, "00".equals(item.getOrderstatus()) && !item.isOcstatus());
        // Order type "0" gets the refund button and any other type the after-sale one, so at most
        // one of the two appears.
        show(helper, R.id.item_refund_apply, again && "0".equals(item.getOrdertype()));
        show(helper, R.id.item_refund_apply_after_sale, again && !"0".equals(item.getOrdertype()));
        show(helper, R.id.item_refund_delete, item.isOcstatus());
        for (int id : new int[]{R.id.item_refund_apply_back, R.id.item_refund_apply, R.id.item_refund_contact,
                R.id.item_refund_state_ll, R.id.item_refund_order_ll, R.id.item_refund_delete, R.id.item_refund_apply_after_sale}) {
            helper.addOnClickListener(id);
        }
        // Without goods lines, the goods text and picture are left untouched.
        if (item.getDetail() != null && !item.getDetail().isEmpty()) {
            helper.setText(R.id.item_refund_goods, item.getDetail().get(0).getProductdesc());
            ImageUtils.loadImageWithError(item.getDetail().get(0).getProductpic(), R.drawable.ic_img_nor,
                    (ImageView) helper.getView(R.id.item_refund_image));
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden buttons take no room in the row.
     */
    private static void show(BaseViewHolder helper, int id, boolean visible) {
        helper.getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
