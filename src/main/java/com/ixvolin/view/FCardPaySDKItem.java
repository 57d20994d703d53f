/*
 * Compound input row in which an inflated layout supplies a plain EditText and a clear icon, found
 * by resource name. Listeners bound in init keep the icon visible only while the field has text,
 * empty the field when the icon is clicked, and pass focus changes and every text change to an
 * optional OnFocusChangedWatcher. initUI builds a second row in code and points the field and icon
 * references at its new views, which sit in a RelativeLayout that is not added to this item.
 */
package com.ixvolin.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvolin.utils.SDKUtils;

public class FCardPaySDKItem extends LinearLayout {

    EditText EdittextSDKitemText;
    RelativeLayout LayoutSDKitemRoot;
    /**
     * Package-private so PayItemFocusListener and PayItemTextWatcher can reach it; both check it
     * for null before calling.
     */
    OnFocusChangedWatcher changedWatcher;
    private boolean NeedRemoveFocus = false;
    private ImageView ImageviewSDKitemCancel;
    private Context context;
    private View view;

    public FCardPaySDKItem(Context c) {
        super(c);
        this.context = c;

        // Inflating with this view as root attaches the layout and returns this view, so init's
        // lookups search the inflated children.
        view = inflate(getContext(), SDKUtils.getResourceID(c, c.getPackageName(), "layout", "fcardpaysdk_item"), this);
        init();
    }

    public FCardPaySDKItem(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.context = c;
        view = inflate(getContext(), SDKUtils.getResourceID(c, c.getPackageName(), "layout", "fcardpaysdk_item"), this);
        init();
    }

    private void init() {
        EdittextSDKitemText = view.findViewById(SDKUtils.getResourceID(context, context.getPackageName(), "id", "fcard_item_edittext"));
        ImageviewSDKitemCancel = view.findViewById(SDKUtils.getResourceID(context, context.getPackageName(), "id", "fcard_item_imageview"));

        // Each listener keeps this item and reads its package-private field and watcher directly.
        EdittextSDKitemText.setOnFocusChangeListener(new PayItemFocusListener(this));
        EdittextSDKitemText.addTextChangedListener(new PayItemTextWatcher(this));
        ImageviewSDKitemCancel.setOnClickListener(new PayItemClearListener(this));
    }

    /**
     * Rounds to nearest pixel: at density 1.5, 48 dp gives (int)(72 + 0.5) = 72 and 5 dp gives
     * (int)(7.5 + 0.5) = 8.
     */
    public int dip2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Trimmed text; an entry made only of spaces returns an empty string.
     */
    public String getEdtext() {
        return EdittextSDKitemText.getText().toString().trim();
    }

    public void hideBtn() {
        // Checks only the icon's own visibility, so it is hidden even while a parent is hidden.
        if (ImageviewSDKitemCancel.getVisibility() != View.GONE)
            ImageviewSDKitemCancel.setVisibility(View.GONE);
    }

    /**
     * Builds a RelativeLayout holding a 48 dp single-line field with black 17 sp text and a 5 dp
     * left margin, plus a hidden 21 dp icon at the right edge; the root is not attached to this
     * item. The new field and icon get none of init's listeners, yet they replace the references
     * used by getEdtext, setEdittext, setText, showBtn and hideBtn.
     */
    public void initUI() {
        LayoutSDKitemRoot = new RelativeLayout(context);
        LayoutSDKitemRoot.setLayoutParams(new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutSDKitemRoot.setBackgroundResource(SDKUtils.getResourceID(context, context.getPackageName(), "drawable", "textview"));
        LayoutSDKitemRoot.setId(0);

        EdittextSDKitemText = new EditText(context);
        RelativeLayout.LayoutParams LayoutEdittextSDKitemText = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dip2px(48));
        LayoutEdittextSDKitemText.setMargins(dip2px(5), 0, 0, 0);
        LayoutEdittextSDKitemText.addRule(RelativeLayout.CENTER_VERTICAL);
        EdittextSDKitemText.setLayoutParams(LayoutEdittextSDKitemText);
        EdittextSDKitemText.setTextColor(Color.BLACK);
        // Opaque light grey in ARGB form.
        EdittextSDKitemText.setHintTextColor(0xFFBBBBBB);
        EdittextSDKitemText.setSingleLine(true);   //单行
        EdittextSDKitemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        EdittextSDKitemText.setId(1);

        ImageviewSDKitemCancel = new ImageView(context);
        RelativeLayout.LayoutParams LayoutImageviewSDKitemCancel = new RelativeLayout.LayoutParams(
                dip2px(21), dip2px(21));
        LayoutImageviewSDKitemCancel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LayoutImageviewSDKitemCancel.addRule(RelativeLayout.CENTER_VERTICAL);
        LayoutImageviewSDKitemCancel.setMargins(0, 0, dip2px(10), 0);
        ImageviewSDKitemCancel.setLayoutParams(LayoutImageviewSDKitemCancel);
        ImageviewSDKitemCancel.setImageResource(SDKUtils.getResourceID(context, context.getPackageName(), "drawable", "txyhk_icon_a2x"));
        ImageviewSDKitemCancel.setVisibility(View.GONE);
        ImageviewSDKitemCancel.setId(2);

        LayoutSDKitemRoot.addView(EdittextSDKitemText, LayoutEdittextSDKitemText);
        LayoutSDKitemRoot.addView(ImageviewSDKitemCancel, LayoutImageviewSDKitemCancel);
    }


    /**
     * Replaces any existing input filters with a single length filter, besides setting the hint
     * and input type.
     */
    public void setEdittext(int maxLength, String hint, int editType) {
        EdittextSDKitemText.setHint(hint);

        EdittextSDKitemText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});     //设置最大长度
        EdittextSDKitemText.setInputType(editType);
    }

    public void setNeedRemoveFocus(Boolean needRemoveFocus) {
        this.NeedRemoveFocus = needRemoveFocus;
    }

    public void setOnFocusChangedWatcher(OnFocusChangedWatcher changedWatcher) {
        this.changedWatcher = changedWatcher;
    }

    /**
     * Sets the hint shown while the field is empty; the field's content is left as it is.
     */
    public void setText(String text) {
        EdittextSDKitemText.setHint(text);
    }

    /**
     * isShown is also false while an ancestor is hidden or the view is detached, and then VISIBLE
     * is set again.
     */
    public void showBtn() {
        if (!ImageviewSDKitemCancel.isShown())
            ImageviewSDKitemCancel.setVisibility(View.VISIBLE);
    }

    /**
     * onFocusChanged gets the focus state and trimmed text from PayItemFocusListener;
     * saveCurrentText gets the untrimmed text on every change from PayItemTextWatcher.
     */
    public interface OnFocusChangedWatcher {

        public abstract void onFocusChanged(boolean hasFocus, String text);

        public abstract void saveCurrentText(String text);

    }
}
