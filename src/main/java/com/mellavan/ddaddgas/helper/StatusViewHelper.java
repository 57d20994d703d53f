/*
 * Inflates a status layout (R.layout.status_view unless another is given) into a caller-supplied
 * RelativeLayout and fades it in and out with BasicAnimUtil alpha animations using
 * AnimParams(120). The first show empties node, inflates the view and adds it. Later shows reuse
 * the same view and only fade it in and update its text. isShow records that a hide is due, and
 * hideAnim clears it before the fade-out, which ends with the view GONE. A click callback can only
 * be attached after show has inflated the view.
 */
package com.mellavan.ddaddgas.helper;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.utils.Log;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;

/**
 * 功能：旋转式的进度圈提示信息框。
 */
public class StatusViewHelper {
    private int lSource = R.layout.status_view;
    private View loadView;
    private RelativeLayout node;
    private LayoutInflater lLayoutInflater;
    /**
     * loadView是否在显示状态
     */
    private boolean isShow = false;

    /**
     * Set to true once the layout has been inflated and added; it is never reset here, so every
     * later show reuses loadView.
     */
    private boolean state = false;
    private CallBack callBack;

    /**
     * 构造方法
     */
    public StatusViewHelper(Activity activity, RelativeLayout node) {
        // Unlike the three-argument constructor, a null node is only logged here; show and hide
        // then log and return without doing anything.
        if (node == null) {
            Log.e("node节点为null，StatusViewHelper无法进行初始化！");
        }
        this.node = node;
        this.lLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 构造方法
     *
     * @param lSource  loadView使用的内容布局文件
     */
    public StatusViewHelper(Activity activity, RelativeLayout node, int lSource) {
        if (node == null) {
            throw new NullPointerException("node节点为null，StatusViewHelper无法进行初始化！");
        }
        this.node = node;
        this.lSource = lSource;
        this.lLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * 显示加载进度圆圈框
     */
    public void show() {
        show(null);
    }

    /**
     * 显示加载进度圆圈框
     */
    public void show(String text) {
        if (node == null) {
            Log.e(getClass().toString(), "node节点可能已被回收，请重新创建loadViewHelper助手！");
            return;
        }

        // Set before the reuse branch so that a hide after any show call runs hideAnim.
        isShow = true;

        // Reuse branch: no inflation and no change to node's children, only the fade-in and the
        // new text.
        if (state && loadView != null) {
            showAnim();
            setText(text);
            return;
        }
        // Removes whatever node already holds so the status view is its only child; this runs only
        // on the first inflation.
        if (node.getChildCount() > 0) {
            node.removeAllViews();
        }

        state = true;
        // With a null root the layout's own root LayoutParams are not generated, so the
        // MATCH_PARENT/WRAP_CONTENT branch normally applies.
        loadView = lLayoutInflater.inflate(lSource, null, false);
        if (loadView != null && !node.equals(loadView.getParent())) {
            loadView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = loadView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = SystemTool.SYS_SCREEN_WIDTH;
            }
            loadView.setLayoutParams(params);

            if (loadView != null) {
                node.addView(loadView);
                showAnim();
                setText(text);
            } else {
                Log.e(getClass().toString(), "没有找到与 source 属性相对应的xml布局文件，statusView无法创建！");
            }
        }
    }

    /**
     * 设置提示文本
     */
    public void setText(String text) {
        // Html.fromHtml lets the message carry simple HTML markup; a null text keeps the previous
        // message.
        if (loadView != null && text != null) {
            ((TextView) loadView.findViewById(R.id.statusMsg)).setText(Html.fromHtml(text));
        }
    }

    /**
     * 关闭进度圈提示框
     */
    public void hide() {
        if (node == null) {
            Log.e(getClass().toString(), "node节点可能已被回收，请重新创建loadViewHelper助手！");
            return;
        }
        // A hide before any show, or a second hide in a row, does nothing because isShow is false.
        if (isShow) {
            hideAnim();
        }
    }

    /**
     * 显示loadView动画
     */
    private void showAnim() {
        loadView.setVisibility(View.VISIBLE);
        BasicAnimUtil.animAlpha(loadView, 0, 1, new BasicAnimUtil.AnimParams(120));
    }

    /**
     * 隐藏loadView动画
     */
    private void hideAnim() {
        // isShow is cleared at once, so isShow() reports false while the fade-out is still
        // running.
        if (loadView != null && loadView.getVisibility() == View.VISIBLE) {
            isShow = false;
            BasicAnimUtil.animAlpha(loadView, 1, 0, new BasicAnimUtil.AnimParams(120) {
                @Override
                public void onAnimationEnd() {
                    // GONE at the end of the fade, so the view stops taking layout space and
                    // clicks until the next show.
                    loadView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 当前加载框是否打开
     */
    public boolean isShow() {
        return node != null && isShow && loadView != null;
    }

    /**
     * 返回当前加载框状态。
     *
     * @return true = loadViewHelper助手可以继续进行操作。false = loadViewHelper不可用，请重新创建实例！
     */
    public boolean isAvailable() {
        // Same test as isShow(), so this also returns false after hide, even though show can still
        // reuse the view.
        return node != null && isShow && loadView != null;
    }

    /**
     * 隐藏圆形进度条
     */
    public void hideProgressBar() {
        if (loadView != null) {
            loadView.findViewById(R.id.myProgressBar1).setVisibility(View.GONE);
        }
    }

    /**
     * 显示圆形进度条
     */
    public void showProgressBar() {
        if (loadView != null) {
            loadView.findViewById(R.id.myProgressBar1).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 对外提供点击接口，根据业务，在回调中做事件处理
     */
    public void setCallBack(CallBack callBack) {
        // Needs a prior show: before that the callback is neither stored nor attached, only
        // logged.
        if (loadView != null) {
            // 设置点击事件监听
            loadView.setOnClickListener(new MyClickListener());
            this.callBack = callBack;
        } else {
            Log.e("设置失败，loadView is null");
        }
    }

    /**
     * Implemented by callers; it is invoked each time the status view is clicked once setCallBack
     * has succeeded.
     */
    public interface CallBack {
        void onClickListener();
    }

    /**
     * 自定义点击事件
     */
    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (callBack != null) {
                callBack.onClickListener();
            }
        }
    }

}
