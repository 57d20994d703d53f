/*
 * Feeds a ViewPager with a fixed list of category fragments and supplies their tab titles and
 * custom tab views. The fragment list and the category list are parallel: position i of one goes
 * with position i of the other, so data must hold at least as many entries as list. getItem hands
 * back the prebuilt fragment after giving it that category's id and the station info as arguments.
 */
package com.mellavan.ddaddgas.shop.shopraise.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.shopraise.bean.CategoryListBean;
import com.mellavan.ddaddgas.shop.shopraise.fragment.DaoOilLIstFragment;

import java.util.List;

public class MyAdapter2 extends FragmentStatePagerAdapter {
    List<Fragment> list;
    List<CategoryListBean.CategoryInfo> data;

    AddOilPullinInfo addOilPullinInfo;
    Context mContext;

    public MyAdapter2(Context context, FragmentManager fm, List<Fragment> list, List<CategoryListBean.CategoryInfo> data, AddOilPullinInfo addOilPullinInfo) {
        super(fm);
        this.list = list;
        this.data = data;
        this.addOilPullinInfo = addOilPullinInfo;
        mContext=context;
    }

    @Override
    public Fragment getItem(int position) {
        // Every element must be a DaoOilLIstFragment, or the cast throws. The same instance is
        // returned each time, with a freshly built Bundle.
        DaoOilLIstFragment fragment = (DaoOilLIstFragment) list.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", data.get(position).getId());
        bundle.putParcelable("stnCode", addOilPullinInfo);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages instead of
        // keeping the current ones.
        return POSITION_NONE;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getLabel();
    }

    /**
     * This is overridden without calling super, so pages leaving the window are neither removed
     * from the FragmentManager nor have their state saved by this adapter.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getTabItemView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_tab_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tab_name);
        View line = view.findViewById(R.id.v_line);
        ImageView iconRed = (ImageView) view.findViewById(R.id.iv_tab_icon);
        // Only the tab labelled 热销 shows the red icon; all other tabs hide it.
        if (data.get(position).getLabel().equals("热销")) {
            iconRed.setVisibility(View.VISIBLE);
            iconRed.setImageResource(R.drawable.iocn_shop_host);
        } else {
            iconRed.setVisibility(View.GONE);
        }
        // Tabs start unselected: the underline is hidden and the text is black at 14sp.
        line.setVisibility(View.INVISIBLE);
        line.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        textView.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        textView.setTextSize(14);
        textView.setText(data.get(position).getLabel());
        return view;
    }
}
