/*
 * Binds each picked picture Uri into an ew_item_apply_photo row, showing the image and registering
 * both the delete button and the image for child clicks, which the owning screen handles through
 * the adapter's item-child listener.
 */
package com.mellavan.ddaddgas.shop.ui.applyaftersale;

import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;

/**
 * The proof pictures of an after-sale application, each with a delete button.
 */
public class EW_ApplyAfterSaleMultiPhotoAdapter extends BaseQuickAdapter<Uri, BaseViewHolder> {

    public EW_ApplyAfterSaleMultiPhotoAdapter() {
        super(R.layout.ew_item_apply_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, Uri item) {
        ((ImageView) helper.getView(R.id.ew_iv_image)).setImageURI(item);
        helper.addOnClickListener(R.id.ew_iv_delete).addOnClickListener(R.id.ew_iv_image);
    }
}
