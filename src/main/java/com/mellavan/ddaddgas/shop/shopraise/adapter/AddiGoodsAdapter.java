/*
 * Binds goods items to rows showing a name, a saving figure and an image. It redraws the whole
 * list whenever any GoodsBaseBean is posted on the default EventBus, such as the add and subtract
 * events that CarAdapter sends. The adapter registers itself in the constructor. Once attached to
 * a RecyclerView, it follows that view's window attachment, unregistering on detach and
 * registering again on reattach. setOnAddClick replaces the goods listener given to the
 * constructor.
 */
package com.mellavan.ddaddgas.shop.shopraise.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.GoodsBaseBean;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.shopraise.view.AddWidget;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddiGoodsAdapter extends BaseQuickAdapter<NewGoodList2.NewGoodData.NewGoodItems, BaseViewHolder> {
    List<NewGoodList2.NewGoodData.NewGoodItems> mList;

    private AddWidget.OnAddClick onAddClick;
    OnAddiGoodsClick onAddiGoodsClick;
    AddiGoodsAdapter(List<NewGoodList2.NewGoodData.NewGoodItems> data, AddWidget.OnAddClick onAddClick, OnAddiGoodsClick onAddiGoodsClick) {
        super(R.layout.item_home_good_daoche, data);
        this.mList=data;
        this.onAddClick = onAddClick;
        this.onAddiGoodsClick = onAddiGoodsClick;
        // Registration happens straight away, so events are received even before the list is
        // attached.
        EventBus.getDefault().register(this);

    }
    /**
     * Listens only while the list is on screen, so a closed screen's adapter and views are let go.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // EventBus throws if the same subscriber registers twice, and the constructor has
                // already registered, so the first attach would fail without this check.
                if (!EventBus.getDefault().isRegistered(AddiGoodsAdapter.this)) {
                    EventBus.getDefault().register(AddiGoodsAdapter.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                EventBus.getDefault().unregister(AddiGoodsAdapter.this);
            }
        });
    }

    /**
     * The default thread mode is used, so this runs on the thread that posted. The event's
     * contents are ignored and every row is rebound.
     */
    @Subscribe
    public void OnEvent(GoodsBaseBean goodsBaseBean) {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewGoodList2.NewGoodData.NewGoodItems item) {
        if (item == null)
            return;
        TextView tvLess = (TextView) helper.getView(R.id.tvLess);
        ImageView ivNoShock = (ImageView) helper.getView(R.id.ivNoShock);
        helper.getView(R.id.rl);
        //数据绑定
        helper.setText(R.id.tv_googs_name, item.getName());
        // The price follows a fixed prefix; for example, a currPrice of 5 reads "/ 省5".
        helper.setText(R.id.tv_coinNum, "/ 省"+item.getCurrPrice());
        ImageView ivGoodsImage = (ImageView) helper.getView(R.id.iv_googs_image);

        // An empty or null image address shows the placeholder directly, without a load.
        if (!TextUtils.isEmpty(item.getImage())) {
            ImageUtils.loadImageWithError(item.getImage(),R.drawable.ic_img_nor, ivGoodsImage);
        }else
            ivGoodsImage.setImageResource(R.drawable.ic_img_nor);
    }
    /**
     * 对外点击事件
     */
    public interface OnAddiGoodsClick {

        void onAddClickAdapter(View view, GoodsBaseBean goods);

        void onSubClickAdapter(GoodsBaseBean goods);

        void onClick( GoodsBaseBean goods);
    }

    void setOnAddClick(OnAddiGoodsClick onAddiGoodsClick) {
        this.onAddiGoodsClick = onAddiGoodsClick;
    }


}
