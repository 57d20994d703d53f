/*
 * Shows a login screen with two tabs, personal and enterprise, each hosting its own fragment in a
 * FragmentTabHost, plus a register link in the title bar. onCreate lays out the view, wires the
 * register link, then builds the tabs from three parallel arrays indexed by tab position. BACK
 * presses are intercepted so the screen closes with its own fade and slide-right animation.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.fragments.EnterpriseLoginFragment;
import com.mellavan.ddaddgas.ui.fragments.PersonalLoginFragment;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

/**
 * 登录界面，包含个人登录和企业登录两个标签页
 */

public class LoginActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener {

    private static final String TAG = "LoginActivity";
    private FragmentTabHost fragmentTabHost;//主Fragment容器

    /**
     * Index i of fragmentArray, img and text describes the same tab, so the three arrays must keep
     * equal length and order; the text entry is also used as the tab's tag.
     */
    private Class fragmentArray[] = {PersonalLoginFragment.class, EnterpriseLoginFragment.class};//登录fragment数组
    private int img[] = {R.drawable.tab_reg_login, R.drawable.tab_reg_login};//登录fragment标题图片
    private String text[] = {"个人登录", "企业登录"};//登录fragment标题文字

    private LayoutInflater layoutInflater;
    private TextView   register;//标题注册按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        initView();
        initFragments();

    }

    private void initView(){
        register = (TextView) findViewById(R.id.register);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening registration also finishes this screen, so leaving registration does not
                // land back on login.
                intent(RegisterActivity.class);
                finish();
            }
        });
    }

    private void initFragments() {
       //实例化layoutinflater对象
        layoutInflater = LayoutInflater.from(this);
        fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab call; R.id.realtabcontent is the container the selected
        // tab's fragment is placed into.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            //给每个Tab按钮设置图标，文字，因为创建的主Tab是自定义View
            TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(text[i]).setIndicator(getTabItemView(i));
            //将Tab按钮添加进Tab选项卡中
            fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
            //设置Tab按钮的背景
            fragmentTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.selector_tab_background);

        }
        //设置标签切换监听
        fragmentTabHost.setOnTabChangedListener(this);
    }

    //给Tab按钮设置图标和文字
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.reg_login_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.highlight_info);
        imageView.setImageResource(img[index]);
        TextView textView = (TextView) view.findViewById(R.id.tv_reg_login);
        textView.setText(text[index]);
        return view;
    }

    //监听后退按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press is handled; auto-repeat events from a held key fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            back();
            // Returning true consumes the event, so the default finish without the custom
            // animation does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

    @Override
    public void onTabChanged(String tabId) {
    }
}
