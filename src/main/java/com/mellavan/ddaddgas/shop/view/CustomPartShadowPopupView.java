/*
 * Shows the shopping cart in a partial-shadow popup with quantity minus and plus buttons and a
 * clear-all action. The constructor copies the values of mapCarList into a list for the
 * RecyclerView, so the rows and the map share the same item objects. Each quantity change updates
 * the item, writes it back into mapCarList under its key when that key is present, and posts an
 * EventStationBean of type 1 carrying the whole map on the default EventBus. Map keys are skuCode
 * + packageMdu, with morePackageNum appended when it is not null. Clear-all empties the map after
 * a confirmation dialog, and tapping view1 dismisses the popup.
 */
package com.mellavan.ddaddgas.shop.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.event.EventStationBean;
import com.mellavan.ddaddgas.shop.utils.AppsUtils;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;
import com.mellavan.ddaddgas.shop.utils.StationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CustomPartShadowPopupView extends PartShadowPopupView {
    TextView textView;

    RecyclerView wsbListView;

    View view;

    View view1;

    /**
     * Row data for CarAdapter; filled once in the constructor, in the map's key-iteration order.
     */
    List<NewGoodList2.NewGoodData.NewGoodItems> newGoodItemsList = new ArrayList<>();


    /**
     * type and mapCarList2 are stored from the constructor, but nothing in this class reads them.
     */
    Integer type = 0;
    /**
     * The caller's cart map, shared by reference and changed in place by the clear, minus and plus
     * handlers, so the caller sees those changes.
     */
    Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList;
    Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList2;

    Context context;

    public CustomPartShadowPopupView(@NonNull Context context, Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList, Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList2, Integer type) {
        super(context);
        this.mapCarList = mapCarList;
        this.mapCarList2 = mapCarList2;
        this.context = context;
        this.type = type;
        // Only the values are copied. Entries added to the map later do not appear in the list,
        // but changes to an item's fields show through both.
        for (String str : mapCarList.keySet()) {
            newGoodItemsList.add(mapCarList.get(str));
        }
    }

    //  执行初始化操作，比如：findView，设置点击，或任何你弹窗内的业务逻辑
    @Override
    protected void onCreate() {
        super.onCreate();
        textView = findViewById(R.id.clean);
        wsbListView = findViewById(R.id.wsbListView);
        view1 = findViewById(R.id.view1);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        CarAdapter adapter = new CarAdapter();
        wsbListView.setLayoutManager(manager);
        wsbListView.setAdapter(adapter);
        // Binds the list built in the constructor; each row is rendered by CarAdapter.convert.
        adapter.setNewData(newGoodItemsList);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.
                        //构造方法对Dialog的创建过程做了封装
                                Builder(context)
                        //设置对话框标题
                        .setTitle("温馨提示")
                        //设置消息主体显示的内容
                        .setMessage("你确定要清空选中的商品么？")
                        //添加确定按钮，注明是DialogInterface.OnClickListener点击事件监听接口
                        //需要对其中的onClick方法进行重写，对按钮的点击事件进行监听
                        //构造方法中第一个参数为按钮上的文字，第二个参数为点击事件监听的对象
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventStationBean eventStationBean = new EventStationBean();
                                eventStationBean.setType(1);
                                // The map is emptied in place before it is posted, so the event
                                // and the caller's reference both hold the empty cart. Type 1 is
                                // the same event type the quantity buttons post.
                                mapCarList.clear();
                                eventStationBean.setGoodsCarList(mapCarList);
                                EventBus.getDefault().post(eventStationBean);

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();

            }
        });
        view1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // view1 is a view in this layout whose tap closes the popup without changing the
                // cart.
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    //  执行销毁操作
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.new_station_pop_list_layout;
    }

    //购物车弹窗适配器
    class CarAdapter extends BaseQuickAdapter<NewGoodList2.NewGoodData.NewGoodItems, BaseViewHolder> {

        /**
         * Not read anywhere in the adapter.
         */
        int shopAddNum = 1;


        public CarAdapter() {
            super(R.layout.new_item_car);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, NewGoodList2.NewGoodData.NewGoodItems items) {


            ImageView shopImg = helper.getView(R.id.shop_img);
            TextView tvShopName = helper.getView(R.id.tvShopName);
            TextView tvHandPrice = helper.getView(R.id.tv_handPrice);
            TextView tvCoinNum = helper.getView(R.id.tv_coinNum);
            ImageView imgJian = helper.getView(R.id.img_jian);
            TextView tvCarNum = helper.getView(R.id.tv_car_num);
            ImageView img_add = helper.getView(R.id.img_add);
            TextView tvPackage = helper.getView(R.id.tvPackage);
            // packageMdu is passed through AppsUtils.slimstr and then parsed with Integer.valueOf
            // below, so the result must be integer text or the parse throws NumberFormatException.
            // Prices are shown per package: for example, currPrice 5 with a package of 6 is
            // formatted from 5 × 6 = 30.
            String packageMduStr = AppsUtils.slimstr(items.getPackageMdu());
            if (!TextUtils.isEmpty(items.getImage())) {
                ImageUtils.loadImageWithError(items.getImage(), R.drawable.ic_img_nor, shopImg);
            } else {
                shopImg.setImageResource(R.drawable.ic_img_nor);
            }

            //消费券
            if (items.getCoinNum() > 0) {
                tvCoinNum.setVisibility(View.VISIBLE);
                tvCoinNum.setText("/省 ¥ " + EmptyUtils.dealData(items.getCoinNum() * Integer.valueOf(packageMduStr)));
                EmptyUtils.setPriceStyle(tvHandPrice, EmptyUtils.dealData(items.getCurrPrice() * Integer.valueOf(packageMduStr)), 12, 17);
            } else {
                tvCoinNum.setVisibility(View.GONE);
                EmptyUtils.setPriceStyle(tvHandPrice, EmptyUtils.dealData(items.getCurrPrice() * Integer.valueOf(packageMduStr)), 12, 17);
            }

            // Uses the raw packageMdu, not the slimmed string, for the "1x…" label.
            tvPackage.setText("1x" + items.getPackageMdu());
            tvCarNum.setText(items.getShopNum() + "");

            StationUtils.setText4GoodsTile(tvShopName.getContext(), tvShopName, items.getName());

            // 将查询出的结合交给按钮，以便在监听时使用


            imgJian.setTag(items);
            // Each button's tag holds the bound item, so the click handler changes that exact
            // object, which is also the one stored in mapCarList.
            img_add.setTag(items);

            imgJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewGoodList2.NewGoodData.NewGoodItems getObject = (NewGoodList2.NewGoodData.NewGoodItems) v.getTag();
                    //可以从btn得到数据
                    if ((getObject.getShopNum() - 1) == 0) {

                        remove(helper.getLayoutPosition());
                        notifyDataSetChanged();

                        EventStationBean eventStationBean = new EventStationBean();
                        eventStationBean.setType(1);
                        if (getObject.getMorePackageNum() != null) {
                            // The key is built by plain string concatenation, so skuCode "A1",
                            // packageMdu "6" and morePackageNum "2" give "A162". When
                            // morePackageNum is null the key is just "A16".
                            if (mapCarList.containsKey(getObject.getSkuCode() + getObject.getPackageMdu() + getObject.getMorePackageNum())) {
                                mapCarList.remove(getObject.getSkuCode() + getObject.getPackageMdu() + getObject.getMorePackageNum());
                            }
                        } else {
                            if (mapCarList.containsKey(getObject.getSkuCode() + getObject.getPackageMdu())) {
                                mapCarList.remove(getObject.getSkuCode() + getObject.getPackageMdu());
                            }

                        }

                        eventStationBean.setGoodsCarList(mapCarList);
                        EventBus.getDefault().post(eventStationBean);


                    } else {
                        // Otherwise the quantity drops by one, for example 3 to 2, and the row is
                        // refreshed with a payload.
                        getObject.setShopNum(getObject.getShopNum() - 1);
                        notifyItemChanged(helper.getLayoutPosition(), getObject);

                        EventStationBean eventStationBean = new EventStationBean();
                        eventStationBean.setType(1);
                        if (getObject.getMorePackageNum() != null) {
                            if (mapCarList.containsKey(getObject.getSkuCode() + getObject.getPackageMdu() + getObject.getMorePackageNum())) {
                                // put only runs when the key is already present, so a decrement
                                // never adds a new entry. It stores the same object the map
                                // already holds.
                                mapCarList.put(getObject.getSkuCode() + getObject.getPackageMdu() + getObject.getMorePackageNum(), getObject);
                            }
                        } else {
                            if (mapCarList.containsKey(getObject.getSkuCode() + getObject.getPackageMdu())) {
                                mapCarList.put(getObject.getSkuCode() + getObject.getPackageMdu(), getObject);
                            }
                        }

                        eventStationBean.setGoodsCarList(mapCarList);
                        EventBus.getDefault().post(eventStationBean);
                    }
                    // After any decrement there is room below the stock limit again, so the plus
                    // icon goes back to its active image.
                    img_add.setImageResource(R.drawable.icon_yellow_btn_add);
                }
            });
            img_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewGoodList2.NewGoodData.NewGoodItems getObject = (NewGoodList2.NewGoodData.NewGoodItems) v.getTag();

                    int num2 = getObject.getShopNum() + 1;

                    // The stock limit is counted in whole packages using integer division:
                    // stockNum 25 with package 6 gives maxNum 4.
                    int maxNum = getObject.getStockNum() / Integer.valueOf(AppsUtils.slimstr(getObject.getPackageMdu()));
                    // The stock check runs before the 200 cap. With maxNum 4 and shopNum 4, num2
                    // is 5, so the quantity is set to 4, a toast is shown and the plus icon is
                    // greyed. The 200 cap applies only when stock allows more than 200 packages,
                    // and in that case nothing changes.
                    if (num2 > maxNum) {
                        getObject.setShopNum(maxNum);
                        notifyItemChanged(helper.getLayoutPosition(), getObject);
                        Toast.makeText(context, "超出存库", Toast.LENGTH_SHORT).show();
                        img_add.setImageResource(R.drawable.icon_station_not_click);
                    } else if (num2 > 200) {
                        ToastUtils.showShort("超出购买数量");
                    } else {
                        // Within both limits, the increment is stored, written back under the
                        // item's existing key, and posted like a decrement.
                        getObject.setShopNum(num2);
                        notifyItemChanged(helper.getLayoutPosition(), getObject);
                        EventStationBean eventStationBean = new EventStationBean();
                        eventStationBean.setType(1);
                        if (getObject.getMorePackageNum() != null) {
                            if (mapCarList.containsKey(getObject.getSkuCode() + getObject.getPackageMdu() + getObject.getMorePackageNum())) {
                                mapCarList.put(getObject.getSkuCode() + getObject.getPackageMdu() + getObject.getMorePackageNum(), getObject);
                            }
                        } else {
                            if (mapCarList.containsKey(getObject.getSkuCode() + getObject.getPackageMdu())) {
                                mapCarList.put(getObject.getSkuCode() + getObject.getPackageMdu(), getObject);
                            }
                        }

                        eventStationBean.setGoodsCarList(mapCarList);
                        EventBus.getDefault().post(eventStationBean);
                    }

                }
            });

        }
    }

}
