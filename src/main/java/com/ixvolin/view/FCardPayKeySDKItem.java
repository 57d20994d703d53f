/*
 * Compound view that wraps a PassGuardEdit secure field and a clear icon, both found by resource
 * name in a layout inflated into this view. init configures the field through its own setters and
 * wires two listeners: PayKeyTextWatcher shows the icon while text exists and hides it when empty,
 * and PayKeyClearListener empties the field. Callers set a cipher key and read the protected value
 * through getEdTextByKey, while each text change goes to an optional OnPayFocusChangedWatcher.
 */
package com.ixvolin.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.passguard.PassGuardEdit;

import com.ixvolin.utils.SDKUtils;

public final class FCardPayKeySDKItem extends LinearLayout {

    PassGuardEdit EdittextSDKitem;
    RelativeLayout LayoutSDKitemRoot;
    /**
     * Package-private so PayKeyTextWatcher can reach it; null until setOnFocusChangedWatcher is
     * called, and the watcher checks for that.
     */
    OnPayFocusChangedWatcher changedWatcher;
    private ImageView ImageviewSDKitemCancel;
    private Context context;
    private View view;

    public FCardPayKeySDKItem(Context context) {
        super(context);
        this.context = context;
        // Inflating with this view as root attaches the layout and returns this view, so init's
        // findViewById searches the inflated children.
        view = inflate(getContext(), SDKUtils.getResourceID(context, context.getPackageName(), "layout", "fcardpaysdk_key_item"), this);
        init();
    }

    public FCardPayKeySDKItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = inflate(getContext(), SDKUtils.getResourceID(context, context.getPackageName(), "layout", "fcardpaysdk_key_item"), this);
        init();
    }

    private void init() {
        EdittextSDKitem = view.findViewById(SDKUtils.getResourceID(context, context.getPackageName(), "id", "fcard_item_key_edittext"));
        EdittextSDKitem.setMaxLength(20);
        EdittextSDKitem.setButtonPressAnim(true);
        EdittextSDKitem.setEncrypt(true);
        EdittextSDKitem.initPassGuardKeyBoard();
        ImageviewSDKitemCancel = view.findViewById(SDKUtils.getResourceID(context, context.getPackageName(), "id", "fcard_item_imageview"));

        // Both listeners hold this item and read its package-private field and watcher, which is
        // why those fields are not private.
        EdittextSDKitem.addTextChangedListener(new PayKeyTextWatcher(this));
        ImageviewSDKitemCancel.setOnClickListener(new PayKeyClearListener(this));
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 2.0, 10.3 dp gives (int)(20.6 + 0.5)
     * = 21.
     */
    public final int dip2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * getOutput3 is called only for its effect; its result is dropped and getOutput1 is what
     * callers receive.
     */
    public final String getEdTextByKey() {
        EdittextSDKitem.getOutput3();
        return EdittextSDKitem.getOutput1();
    }

    /**
     * Returns the displayed text trimmed of surrounding whitespace; an all-space entry gives an
     * empty string.
     */
    public final String getEdtext() {
        return EdittextSDKitem.getText().toString().trim();
    }

    public final void hideBtn() {
        // The icon's own visibility is checked, so it is hidden even while a parent is hidden.
        if (ImageviewSDKitemCancel.getVisibility() != View.GONE)
            ImageviewSDKitemCancel.setVisibility(View.GONE);
    }

    /**
     * Builds a RelativeLayout and a hidden 21x21 dp icon, aligned right and centred vertically
     * with a 10 dp right margin; neither is attached to this view. The new icon replaces the
     * inflated one in ImageviewSDKitemCancel, so later showBtn and hideBtn calls act on it.
     */
    public final void initUI() {

        LayoutSDKitemRoot = new RelativeLayout(context);
        LayoutSDKitemRoot.setLayoutParams(new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutSDKitemRoot.setBackgroundResource(SDKUtils.getResourceID(context, context.getPackageName(), "drawable", "textview"));
        LayoutSDKitemRoot.setId(0);

        ImageviewSDKitemCancel = new ImageView(context);
        RelativeLayout.LayoutParams LayoutImageviewSDKitemCancel = new RelativeLayout.LayoutParams(dip2px(21),
                dip2px(21));
        LayoutImageviewSDKitemCancel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LayoutImageviewSDKitemCancel.addRule(RelativeLayout.CENTER_VERTICAL);
        LayoutImageviewSDKitemCancel.setMargins(0, 0, dip2px(10), 0);
        ImageviewSDKitemCancel.setLayoutParams(LayoutImageviewSDKitemCancel);
        ImageviewSDKitemCancel.setImageResource(SDKUtils.getResourceID(context, context.getPackageName(), "drawable", "txyhk_icon_a2x"));
        ImageviewSDKitemCancel.setVisibility(View.GONE);
        ImageviewSDKitemCancel.setId(2);
    }

    public final void setCipherKey(String cipherKey) {
        EdittextSDKitem.setCipherKey(cipherKey);
    }

    /**
     * Replaces any existing input filters with a single length filter, besides setting the hint
     * and input type.
     */
    public final void setEdittext(int maxLength, String hint, int inputType) {
        EdittextSDKitem.setHint(hint);

        EdittextSDKitem.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});     //设置最大长度
        EdittextSDKitem.setInputType(inputType);
    }
    
    public final void setOnFocusChangedWatcher(OnPayFocusChangedWatcher changedWatcher) {
        this.changedWatcher = changedWatcher;
    }

    /**
     * Sets the hint shown while the field is empty; the field's content is left as it is.
     */
    public final void setText(String text) {
        EdittextSDKitem.setHint(text);
    }

    /**
     * isShown is also false while an ancestor is hidden or the view is detached, and then VISIBLE
     * is set again.
     */
    public final void showBtn() {
        if (!ImageviewSDKitemCancel.isShown())
            ImageviewSDKitemCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the field's full text on every change from PayKeyTextWatcher.
     */
    public interface OnPayFocusChangedWatcher {

        public abstract void saveCurrentText(String text);

    }
}
