/*
 * A dialog fragment that asks whether the user has arrived (a SwitchButton) and, if so, which card
 * number applies (a RadioGroup). onCreate reads the "cardnums" argument into data; onCreateView
 * then turns each entry into a RadioButton whose id is its index, and checks the first one.
 * currentSelect follows taps and switch changes. Confirm passes it to the listener, or "" when the
 * switch is off, and cancel dismisses the dialog. onStart then sizes the window to 80% of the
 * screen width.
 */
package com.mellavan.ddaddgas.shop.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mellavan.ddaddgas.R;

import java.util.ArrayList;
import java.util.List;

public class DaoArriveStnDialogFragment extends DialogFragment implements View.OnClickListener, SwitchButton.OnCheckedChangeListener{
    private SwitchButton sb_n2_arrived;
    private RadioGroup rb_n2_card_num;
    private LinearLayout lay_n2_card_num;


    private Button btn_n2_cancle;
    private Button btn_n2_sure;

    private LinearLayout lay_arrive_bottom;

    ArriveSureOnClickListener listener;

    /**
     * Filled in onCreate before onCreateView builds the buttons; the position of each entry equals
     * its RadioButton id.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Text of the chosen card, or "" when the switch is off; it stays null if data is empty and no
     * selection was ever made.
     */
    private String currentSelect;


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog!=null)
        {
            //改变Dialog大小
            DisplayMetrics dm = new DisplayMetrics();
            // The display size comes from the host activity, so this relies on the fragment being
            // attached.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); //获取手机分辨率

            // onStart runs after onCreateView, so this width replaces the MATCH_PARENT set there.
            // For example, a 1080 px wide screen gives 864 px; the height wraps the content.
            dialog.getWindow().setLayout((int) (0.8 * dm.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is installed, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.fragment_arrive, null);
        sb_n2_arrived = (SwitchButton) inflate.findViewById(R.id.sb_n2_arrived);
        lay_n2_card_num = (LinearLayout) inflate.findViewById(R.id.lay_n2_card_num);
        rb_n2_card_num = (RadioGroup) inflate.findViewById(R.id.rb_n2_card_num);
        btn_n2_cancle = (Button) inflate.findViewById(R.id.btn_n2_cancle);
        btn_n2_sure = (Button) inflate.findViewById(R.id.btn_n2_sure);
        lay_arrive_bottom = (LinearLayout) inflate.findViewById(R.id.lay_arrive_bottom);

        btn_n2_cancle.setOnClickListener(this);
        btn_n2_sure.setOnClickListener(this);
        sb_n2_arrived.setOnCheckedChangeListener(this);
        // Relies on onCreate having already filled data from the arguments.
        addview(rb_n2_card_num);


        Window window = getDialog().getWindow();
        View decor = window.getDecorView();
        decor.setPadding(0,0,0,0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        return inflate;
    }
    /**
     * Adds one RadioButton per entry in data. The counter i serves as both the button id and the
     * data index, which onCheckedChanged depends on.
     */
    public void addview(RadioGroup radioGroup){
        int i = 0;
        for (String name : data){
            RadioButton radioButton = new RadioButton(getActivity());
            setRaidBtnAttribute(radioButton, name, i);
            radioGroup.addView(radioButton);
            //设置按钮直接的横向间隔
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            if (i != 0) {
                // Every button after the first gets a 20 px left margin; the value is raw pixels,
                // not dp.
                params.setMargins(20, 0, 0, 0);
            }
            // The first card starts checked and selected, so confirming without a tap still
            // returns data.get(0) while the switch is on.
            if (i == 0) {
                radioButton.setChecked(true);
                currentSelect = radioButton.getText().toString();
            }
            radioButton.setLayoutParams(params);
            i++;
        }
    }
    /**
     * @param btnTag 每个按钮的内容
     */
    private void setRaidBtnAttribute(RadioButton codeBtn, String btnTag, int id) {
        if (codeBtn == null) return;
        // 设置按钮的样式
        codeBtn.setBackgroundResource(R.drawable.sb_n2_arrive);
        codeBtn.setTextColor(getResources().getColorStateList(R.color.sb_n2_arrive_text));
        // A transparent button drawable hides the radio circle, leaving the background selector
        // and text color list to show the checked state.
        codeBtn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        codeBtn.setTextSize(13);
        // The id equals the data index, so getCheckedRadioButtonId maps straight back into data.
        codeBtn.setId(id);
        codeBtn.setText(btnTag);
        codeBtn.setPadding(10, 5, 10, 5);

        codeBtn.setGravity(Gravity.CENTER);
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the selection even while the switch is off; confirm clears it in that
                // case.
                currentSelect = codeBtn.getText().toString();
            }
        });
        // 设置按钮的大小
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        codeBtn.setLayoutParams(params);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //从bundle获取数据
        Bundle bundle = getArguments();
        ArrayList<String> cardnums = bundle.getStringArrayList("cardnums");
        // data is replaced only when the "cardnums" argument is present; otherwise it stays empty
        // and no buttons are added.
        if (cardnums != null) {
            data.clear();
            data.addAll(cardnums);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_n2_sure) {
            // With the switch off the listener always receives "", whatever radio button is
            // checked.
            if(!sb_n2_arrived.isChecked()){
                currentSelect = "";
            }
            listener.onClick(currentSelect);
        } else if (i == R.id.btn_n2_cancle) {
            dismiss();
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        if (button.getId() == R.id.sb_n2_arrived) {
            if (isChecked) {
                lay_n2_card_num.setVisibility(View.VISIBLE);
                int checkedId = rb_n2_card_num.getCheckedRadioButtonId();
                if (checkedId != -1) {
                    // Restores the card that is still checked when the switch is turned back on;
                    // for example, with the second button checked, checkedId is 1 and data.get(1)
                    // is used.
                    currentSelect = data.get(checkedId);
                }
            } else {
                lay_n2_card_num.setVisibility(View.GONE);
                currentSelect = "";
            }
        }
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(float pxValue) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 3 gives 33.33 + 0.5, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }
    public void setArriveSureOnClickListener(ArriveSureOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * cardNum is the selected card text, or "" when the user has not arrived.
     */
    public interface ArriveSureOnClickListener {
        void onClick(String cardNum);
    }
}
