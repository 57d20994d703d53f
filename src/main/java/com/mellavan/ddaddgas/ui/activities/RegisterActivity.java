/*
 * Shows a two-tab registration screen in a FragmentTabHost, one tab for personal and one for
 * enterprise registration. onCreate reads optional referrer extras from the launching intent and
 * sets the layout. It then runs init before initFragments, because init creates the inflater and
 * looks up the tab host that initFragments needs. The referrer values reach the personal fragment
 * through onAttachFragment when the fragment manager attaches it, so the fields are filled before
 * any tab is added.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.fragments.EnterpriseRegisterFragment;
import com.mellavan.ddaddgas.ui.fragments.PersonalRegisterFragment;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

public class RegisterActivity extends BaseFragmentActivity implements
        TabHost.OnTabChangeListener {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private FragmentTabHost fragmentTabHost;
    private LayoutInflater layoutInflater;
    private TextView tv_title;

    /**
     * The three arrays are indexed together by tab position. fragmentArray's length sets the tab
     * count, so img and text need at least as many entries or initFragments throws
     * ArrayIndexOutOfBoundsException.
     */
    private Class fragmentArray[] = {
            PersonalRegisterFragment.class,
            EnterpriseRegisterFragment.class,};
    private int img[] = new int[]{R.drawable.tab_reg_login, R.drawable.tab_reg_login};
    private String text[] = new String[]{"个人注册", "企业注册"};
    /**
     * Both referrer fields stay null when the activity starts without extras, and null is then
     * handed to the personal fragment as is.
     */
    String recommMobile;
    String recommUserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 推荐人电话号码
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            recommMobile = bundle.getString("mobilekey");
            recommUserid = bundle.getString("useridkey");
        }
        setContentView(R.layout.activity_register);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        init();
        initFragments();
    }

    private void initFragments() {
        // setup has to come before any addTab, and tab fragments are placed into the
        // realtabcontent container by the support fragment manager.
        fragmentTabHost.setup(this, getSupportFragmentManager(),
                R.id.realtabcontent);
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            // The title doubles as the tab id, and onTabChanged compares ids against the same
            // literals, so changing a text entry also changes what that method matches.
            String title = text[i];
            // 为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(title)
                    .setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
            // 设置Tab按钮的背景
            fragmentTabHost.getTabWidget().getChildAt(i)
                    .setBackgroundResource(R.drawable.selector_tab_background);
        }
        fragmentTabHost.setOnTabChangedListener(this);
    }

    /**
     * 给Tab按钮设置图标和文字
     */
    private View getTabItemView(int index) {
        // Inflated without a parent, so layout attributes on the item's root are ignored and the
        // tab widget lays the indicator out itself.
        View view = layoutInflater.inflate(R.layout.reg_login_item_view, null);
        ImageView hintImg = (ImageView) view.findViewById(R.id.highlight_info);

        hintImg.setImageResource(img[index]);

        TextView textView = (TextView) view.findViewById(R.id.tv_reg_login);
        textView.setText(text[index]);

        return view;
    }

    private void init() {
        layoutInflater = LayoutInflater.from(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("注册账户");
        // The back row finishes the screen only once the click animation from AnimParams has
        // ended.
        click(R.id.ll_back, new BasicAnimUtil.AnimParams(80) {
            @Override
            public void onAnimationEnd() {
                finishAnim(R.anim.fade_in, R.anim.push_right_out);
            }
        });
        // Looked up here so that initFragments, which runs right after init, can call setup on it.
        fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
    }

    @Override
    public void onAttachFragment(android.support.v4.app.Fragment fragment) {
        // Runs for every fragment the manager attaches. Only the personal registration fragment
        // receives the referrer mobile and user id, and other fragments are left untouched.
        if (fragment instanceof PersonalRegisterFragment) {
            ((PersonalRegisterFragment) fragment).setRecommMobile(recommMobile);
            ((PersonalRegisterFragment) fragment).setRecommUserid(recommUserid);
        }
    }

    // tab 切换监听事件
    @Override
    public void onTabChanged(String tabId) {
        // A tab id equal to the first title selects index 0, and one equal to the second selects
        // index 1. Any other id changes nothing.
        if (tabId.equals("个人注册")) {
            fragmentTabHost.setCurrentTab(0);
        } else if (tabId.equals("企业注册")) {
            fragmentTabHost.setCurrentTab(1);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
