/*
 * Fills an ExpandableListView on the order form: the group row shows the shop name and the child
 * row summarises the goods in mapCarList. The child layout depends on the map's size. One entry
 * gets a detailed row with picture, name, package and quantity; two or more get a strip of up to
 * four thumbnails plus a count of all entries. Keys must be the strings "1", "2" and so on with no
 * gaps up to four, because the child view fetches them by those strings and calls methods on the
 * result. The map is held by reference, so the caller must notify the adapter after changing it.
 */
package com.mellavan.ddaddgas.shop.adapter.daocheshopfillorder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;

import java.util.Map;

/**
 * An expandable list with exactly one group, the shop header. Its single child summarises the
 * entries of mapCarList, keyed by 1-based position strings.
 */
public class DaoCheShopFillOrderAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Read for the child count and on every child bind; its size decides which layout and holder
     * are used.
     */
    private Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList;
    private String shopName;
    private OnEditTextListenter onEditTextListenter;

    public DaoCheShopFillOrderAdapter(Context mContext, Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList, String shopName) {
        this.mContext = mContext;
        this.mapCarList = mapCarList;
        mInflater = LayoutInflater.from(mContext);
        this.shopName = shopName;
    }

    /**
     * 返回子项的个数
     */
    @Override

    public int getChildrenCount(int groupPosition) {
        // A null or empty map gives zero children. Otherwise there is one summary child.
        if (mapCarList != null && mapCarList.size() > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 返回分组
     */

    @Override
    public Object getGroup(int groupPosition) {

        // Returns the group position boxed as an Integer, not a data object; ids here are plain
        // positions, and hasStableIds reports false.
        return groupPosition;
    }

    /**
     * 返回分组的个数
     */
    @Override
    public int getGroupCount() {
        // With one group, the shop header shows even when the map is empty and the group has no
        // child.
        return 1;
    }

    /**
     * 返回组的id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 返回子项的id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 返回子项的数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Child 0 maps to key "1"; since there is at most one child, this returns the first entry,
        // or null if that key is absent.
        return mapCarList.get("" + (childPosition + 1));

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 返回分组的view
     */
    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, final ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated with a null root, so the layout_ attributes on the root element of
            // daoche_shop_group_item are ignored.
            convertView = mInflater.inflate(R.layout.daoche_shop_group_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every call, so a recycled view always shows the current shopName.
        holder.shopName.setText(shopName);

        return convertView;
    }

    /**
     * 返回子项的view
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {

        // The holders are assigned below, from a new view or from the tag of a recycled one.
        SelfViewHolder holder1 = null;
        ThirdViewHolder holder2 = null;
        // Offsets that build the later keys: number1 + 1 gives "2", number2 + 1 gives "3" and
        // number3 + 1 gives "4".
        Integer number1 = 1, number2 = 2, number3 = 3;

        // A new view is inflated only when the map has entries; with none, this branch is skipped,
        // matching getChildrenCount returning zero in that case.
        if (convertView == null && EmptyUtils.isNotEmpty(mapCarList)) {
            if (mapCarList.size() == 1) {
                convertView = mInflater.inflate(R.layout.shop_fill_order_dao_self_item, null);
                holder1 = new SelfViewHolder(convertView);
                convertView.setTag(holder1);
            } else if (mapCarList.size() > 1) {
                convertView = mInflater.inflate(R.layout.shop_fill_order_dao_third_item, null);
                holder2 = new ThirdViewHolder(convertView);
                convertView.setTag(holder2);
            }
        } else if (convertView != null) {
            // Recycled views are matched by the holder class in their tag; the binding below picks
            // its branch from the map's current size, so the recycled layout must match that size
            // for the needed holder to be set.
            if (convertView.getTag() instanceof SelfViewHolder) {
                holder1 = (SelfViewHolder) convertView.getTag();
            } else if (convertView.getTag() instanceof ThirdViewHolder) {
                holder2 = (ThirdViewHolder) convertView.getTag();
            }
        }


        // Binding mirrors the inflation rule: exactly one entry uses holder1, more than one uses
        // holder2.
        if (EmptyUtils.isNotEmpty(mapCarList)) {
            if (mapCarList.size() == 1) {
                // A non-empty image is passed with draw_ic_nor to ImageUtils.loadImageWithError;
                // an empty one shows draw_ic_nor at once. The thumbnails below follow the same
                // pattern.
                if (EmptyUtils.isNotEmpty(mapCarList.get("1").getImage())) {
                    ImageUtils.loadImageWithError(mapCarList.get("1").getImage(), R.drawable.draw_ic_nor, holder1.ivShopPic);
                } else {
                    holder1.ivShopPic.setImageResource(R.drawable.draw_ic_nor);
                }

                holder1.tvCommodityName.setText(mapCarList.get("1").getName());
                holder1.tvContainer.setText(mapCarList.get("1").getPackageMdu());
                holder1.tvNum.setText(mapCarList.get("1").getShopNum());


                //备注
                holder1.etRemarks.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });


            } else if (mapCarList.size() > 1) {
                // With two entries only the first two thumbnails are filled, and the third and
                // fourth views are hidden.
                if (mapCarList.size() == 2) {
                    if (EmptyUtils.isNotEmpty(mapCarList.get("1").getImage())) {
                        ImageUtils.loadImageWithError(mapCarList.get("1").getImage(), R.drawable.draw_ic_nor, holder2.ivPicFirstCommodity);
                    } else {
                        holder2.ivPicFirstCommodity.setImageResource(R.drawable.draw_ic_nor);
                    }
                    if (EmptyUtils.isNotEmpty(mapCarList.get("" + (number1 + 1)).getImage())) {
                        ImageUtils.loadImageWithError(mapCarList.get("" + (number1 + 1)).getImage(), R.drawable.draw_ic_nor, holder2.ivPicSecondCommodity);
                    } else {
                        holder2.ivPicSecondCommodity.setImageResource(R.drawable.draw_ic_nor);
                    }
                    holder2.ivThirdCommodity.setVisibility(View.GONE);
                    holder2.ivFourthCommodity.setVisibility(View.GONE);
                } else if (mapCarList.size() == 3) {
                    if (EmptyUtils.isNotEmpty(mapCarList.get("1").getImage())) {
                        ImageUtils.loadImageWithError(mapCarList.get("1").getImage(), R.drawable.draw_ic_nor, holder2.ivPicFirstCommodity);
                    } else {
                        holder2.ivPicFirstCommodity.setImageResource(R.drawable.draw_ic_nor);
                    }
                    if (EmptyUtils.isNotEmpty(mapCarList.get("" + (number1 + 1)).getImage())) {
                        ImageUtils.loadImageWithError(mapCarList.get("" + (number1 + 1)).getImage(), R.drawable.draw_ic_nor, holder2.ivPicSecondCommodity);
                    } else {
                        holder2.ivPicSecondCommodity.setImageResource(R.drawable.draw_ic_nor);
                    }
                    if (EmptyUtils.isNotEmpty(mapCarList.get("" + (number2 + 1)).getImage())) {
                        ImageUtils.loadImageWithError(mapCarList.get("" + (number2 + 1)).getImage(), R.drawable.draw_ic_nor, holder2.ivThirdCommodity);
                    } else {
                        holder2.ivThirdCommodity.setImageResource(R.drawable.draw_ic_nor);
                    }
                    holder2.ivFourthCommodity.setVisibility(View.GONE);
                } else if (mapCarList.size() >= 4) {
                    if (EmptyUtils.isNotEmpty(mapCarList.get("1").getImage())) {
                        ImageUtils.loadImageWithError(mapCarList.get("1").getImage(), R.drawable.draw_ic_nor, holder2.ivPicFirstCommodity);
                    } else {
                        holder2.ivPicFirstCommodity.setImageResource(R.drawable.draw_ic_nor);
                    }
                    if (EmptyUtils.isNotEmpty(mapCarList.get("" + (number1 + 1)).getImage())) {
                        ImageUtils.loadImageWithError(mapCarList.get("" + (number1 + 1)).getImage(), R.drawable.draw_ic_nor, holder2.ivPicSecondCommodity);
                    } else {
                        holder2.ivPicSecondCommodity.setImageResource(R.drawable.draw_ic_nor);
                    }
                    if (EmptyUtils.isNotEmpty(mapCarList.get("" + (number2 + 1)).getImage())) {
                        ImageUtils.loadImageWithError(mapCarList.get("" + (number2 + 1)).getImage(), R.drawable.draw_ic_nor, holder2.ivThirdCommodity);
                    } else {
                        holder2.ivThirdCommodity.setImageResource(R.drawable.draw_ic_nor);
                    }
                    if (EmptyUtils.isNotEmpty(mapCarList.get("" + (number3 + 1)).getImage())) {
                        ImageUtils.loadImageWithError(mapCarList.get("" + (number3 + 1)).getImage(), R.drawable.draw_ic_nor, holder2.ivFourthCommodity);
                    } else {
                        holder2.ivFourthCommodity.setImageResource(R.drawable.draw_ic_nor);
                    }
                }
                // Counts every entry: a map of six entries shows 共6件 while showing four
                // thumbnails.
                holder2.tvCommodityNum.setText("共" + mapCarList.size() + "件");
            }
        }


        return convertView;
    }


    /**
     * 子项是否可选中，如果需要设置子项的点击事件，需要返回true
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the group row's shop name view in the view's tag.
     */
    private class ViewHolder {
        TextView shopName;

        public ViewHolder(View container) {
            shopName = container.findViewById(R.id.tv_shopName);
        }
    }

    /**
     * Holder for the single-entry layout; only the views looked up in the constructor are
     * assigned, and the other fields stay null.
     */
    private class SelfViewHolder {
        TextView tvShopType;
        TextView tvCommodityName;
        TextView tvMoney;
        TextView tvNum;
        ImageView ivShopPic;
        EditText etRemarks;
        TextView tvExpress;
        TextView tvExpressGlobal;
        RelativeLayout rlTaxation;
        TextView tvTaxation;
        LinearLayout llGoods;
        View view_line;
        TextView tvContainer;
        TextView tvGlobal;
        TextView tvSelf;

        public SelfViewHolder(View container) {
            tvShopType = container.findViewById(R.id.tv_shopType);
            tvCommodityName = container.findViewById(R.id.tv_commodityName);
            tvMoney = container.findViewById(R.id.tv_shop_money);
            tvNum = container.findViewById(R.id.tv_shop_num);
            tvContainer=container.findViewById(R.id.tv_container);
            ivShopPic = container.findViewById(R.id.iv_shopPic);
            llGoods = container.findViewById(R.id.ll_goods);
            etRemarks = container.findViewById(R.id.et_remarks_message);

        }
    }

    /**
     * Holder for the multi-entry layout; fields without a lookup below stay null. It listens for
     * taps on lvThirdDetailed itself, and its onClick takes no action.
     */
    private class ThirdViewHolder implements View.OnClickListener {
        TextView tvShopType;
        TextView tvCommodityNum;
        ImageView ivPicFirstCommodity;
        ImageView ivPicSecondCommodity;
        ImageView ivThirdCommodity;
        ImageView ivFourthCommodity;
        ImageView ivInformation;
        EditText etRemarks;
        TextView tvExpressMoney;
        TextView tvExpressGlobal;
        RelativeLayout rlTaxation;
        TextView tvTaxation;
        View view_line;
        LinearLayout lvThirdDetailed;

        public ThirdViewHolder(View container) {
            tvShopType = container.findViewById(R.id.tv_shopType);
            tvCommodityNum = container.findViewById(R.id.tv_commodityNum);
            ivPicFirstCommodity = container.findViewById(R.id.iv_pic_firstCommodity);
            ivPicSecondCommodity = container.findViewById(R.id.iv_pic_secondCommodity);
            ivThirdCommodity = container.findViewById(R.id.iv_thirdCommodity);
            ivFourthCommodity = container.findViewById(R.id.iv_fourthCommodity);
            ivInformation = container.findViewById(R.id.iv_information);
            lvThirdDetailed = container.findViewById(R.id.lv_third_detailed);
            lvThirdDetailed.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
        }
    }

    //监听输入
    public interface OnEditTextListenter {
    }

    public void setEditTextListenter(OnEditTextListenter onEditTextListenter) {
        this.onEditTextListenter = onEditTextListenter;
    }


}
