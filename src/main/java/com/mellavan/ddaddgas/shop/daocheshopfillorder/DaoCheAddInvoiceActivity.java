/*
 * Screen for entering a new invoice title or changing one, with a personal tab and a company tab
 * that show different sets of inputs. initView picks the screen title from the beanTag extra,
 * wires the views and selects the personal tab. Each tab switch disables the confirm button and
 * attaches a text watcher to that tab's fields, which enables the button only while all of the
 * tab's required fields are non-blank. Confirm runs invoiceTitlesCreat, which either shows a toast
 * for the first problem it finds or posts the entered name and tab type on EventBus and closes the
 * screen.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.MyBaseActivity;
import com.mellavan.ddaddgas.shop.bean.Event;
import com.mellavan.ddaddgas.shop.bean.MyInvoiceInfo;
import com.mellavan.ddaddgas.shop.utils.CheckUtils;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @description : 新增发票抬头
 */
public class DaoCheAddInvoiceActivity extends MyBaseActivity {
    private TextView tvTitleRight, tvCompany, tvPersonal, tvTitleText;
    private ImageView ivBack;
    private LinearLayout llCompany, llPersonal, IIInvoice;
    private ScrollView scall;
    private EditText etPersonalName, etPhoneNum, etCompanyName, etCompanyAddress, etIdentifier, etBank, etAccount,
            utilEtPhoneNum, utilEtCompanyAddress, utilEtEmailAddress, etRegisterPhone, etRegisterAddress, etEmailAddress;
    private RelativeLayout rlPersonal;
    private String DEFAULT_REGEX = "[^\u4e00-\u9fa5]";

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, so launching without beanTag shows the add
        // title; any non-zero value shows the change title.
        int beanTag = bundle.getInt("beanTag");
        if (beanTag == 0) {
            setTitleName(getString(R.string.invoice_add));
        } else {
            setTitleName(getString(R.string.invoice_change));
        }
        findView();
    }

    private void findView() {
        tvPersonal = (TextView) findViewById(R.id.tv_personal);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        etPersonalName = (EditText) findViewById(R.id.et_personal_name);
        rlPersonal = (RelativeLayout) findViewById(R.id.Rl_Personal);
        etCompanyName = (EditText) findViewById(R.id.et_company_name);
        etIdentifier = (EditText) findViewById(R.id.et_identifier);
        etBank = (EditText) findViewById(R.id.et_bank);
        etPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        etCompanyAddress = (EditText) findViewById(R.id.et_company_address);
        etEmailAddress = (EditText) findViewById(R.id.et_email_address);
        llCompany = (LinearLayout) findViewById(R.id.ll_company);
        etAccount = (EditText) findViewById(R.id.et_account);
        etRegisterAddress = (EditText) findViewById(R.id.et_register_address);
        etRegisterPhone = (EditText) findViewById(R.id.et_register_phone);
        llPersonal = (LinearLayout) findViewById(R.id.ll_personal);
        utilEtCompanyAddress = (EditText) findViewById(R.id.util_et_company_address);
        utilEtPhoneNum = (EditText) findViewById(R.id.util_et_phone_num);
        utilEtEmailAddress = (EditText) findViewById(R.id.util_et_email_address);
        scall = (ScrollView) findViewById(R.id.scall);
        IIInvoice = (LinearLayout) findViewById(R.id.II_invoice);
        tvTitleRight = (TextView) findViewById(R.id.tv_titlebar_right);
        // The title bar's right text serves as the confirm button; it is shown here but stays
        // disabled until the watcher accepts the fields.
        tvTitleRight.setText(getString(R.string.confirm));
        tvTitleRight.setVisibility(View.VISIBLE);
        tvPersonal.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        // Runs the personal-tab branch directly, so the screen opens on the personal tab with its
        // watcher attached; this call must come after every findViewById above because that branch
        // uses these views.
        onClickEvent(tvPersonal);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dao_add_invoice;
    }

    @Override
    public void initData() {
    }


    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.tv_personal) {
            // Confirm is disabled on each switch; the initWatcher call below re-checks the new
            // tab's fields and enables it again if they are already filled.
            tvTitleRight.setEnabled(false);
            llPersonal.setVisibility(View.VISIBLE);
            llCompany.setVisibility(View.GONE);
            tvCompany.setSelected(false);
            // The selected flags of these two views are the tab state that the watcher and
            // invoiceTitlesCreat read to decide which set of fields applies.
            tvPersonal.setSelected(true);
            tvPersonal.setTextColor(Color.parseColor("#FFDC2828"));
            tvCompany.setTextColor(Color.parseColor("#FF898989"));
            initWatcher();
        } else if (v.getId() == R.id.tv_company) {
            tvTitleRight.setEnabled(false);
            llPersonal.setVisibility(View.GONE);
            llCompany.setVisibility(View.VISIBLE);
            tvPersonal.setSelected(false);
            tvCompany.setSelected(true);
            tvCompany.setTextColor(Color.parseColor("#FFDC2828"));
            tvPersonal.setTextColor(Color.parseColor("#FF898989"));
            initWatcher();
        } else if (v.getId() == R.id.iv_titlebar_left) {
            finish();
        } else if (v.getId() == R.id.tv_titlebar_right) {
            //校验抬头输入
            invoiceTitlesCreat();
        }
    }

    protected void initWatcher() {
        // A transformation method changes only how the text is shown, not what getText returns, so
        // validation sees the identifier as it was typed.
        etIdentifier.setTransformationMethod(new MyUtils.UpperCaseTransform());
        // 添加监听，在编辑区域内容发生变化之后再检查当前的输入，所以是有延迟的
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tab is read on every edit, so a watcher attached earlier for one tab still
                // judges by whichever tab is selected now.
                if (tvPersonal.isSelected()) {
                    // The personal tab needs name, phone, etCompanyAddress and email to be
                    // non-blank after trimming; for example, a phone of three spaces trims to
                    // empty and keeps confirm disabled.
                    if (EmptyUtils.isNotEmpty(etPersonalName.getText().toString().trim()) && EmptyUtils.isNotEmpty(etPhoneNum.getText().toString().trim()) && EmptyUtils.isNotEmpty(etCompanyAddress.getText().toString().trim()) && EmptyUtils.isNotEmpty(etEmailAddress.getText().toString().trim())) {
                        tvTitleRight.setEnabled(true);
                        tvTitleRight.setTextColor(getResources().getColor(R.color.open_red));
                    } else {
                        tvTitleRight.setEnabled(false);
                        tvTitleRight.setTextColor(getResources().getColor(R.color.color_text_nor_4a));
                    }
                } else {
                    // The company tab needs five fields: utilEtCompanyAddress, phone, email,
                    // identifier and company name; bank, account and the register fields are never
                    // required.
                    if (EmptyUtils.isNotEmpty(utilEtCompanyAddress.getText().toString().trim()) && EmptyUtils.isNotEmpty(utilEtPhoneNum.getText().toString().trim()) && EmptyUtils.isNotEmpty(utilEtEmailAddress.getText().toString().trim()) && EmptyUtils.isNotEmpty(etIdentifier.getText().toString().trim()) && EmptyUtils.isNotEmpty(etCompanyName.getText().toString().trim())) {
                        tvTitleRight.setEnabled(true);
                        tvTitleRight.setTextColor(getResources().getColor(R.color.open_red));
                    } else {
                        tvTitleRight.setEnabled(false);
                        tvTitleRight.setTextColor(getResources().getColor(R.color.color_text_nor_4a));
                    }
                }
            }
        };
        // Only the current tab's fields get the watcher, so editing fields on the hidden tab does
        // not re-evaluate the button.
        if (tvPersonal.isSelected()) {
            etCompanyAddress.addTextChangedListener(textWatcher);
            etPhoneNum.addTextChangedListener(textWatcher);
            etPersonalName.addTextChangedListener(textWatcher);
            etEmailAddress.addTextChangedListener(textWatcher);
        } else {
            utilEtCompanyAddress.addTextChangedListener(textWatcher);
            utilEtEmailAddress.addTextChangedListener(textWatcher);
            utilEtPhoneNum.addTextChangedListener(textWatcher);
            etIdentifier.addTextChangedListener(textWatcher);
            etCompanyName.addTextChangedListener(textWatcher);
        }
        // Evaluates once right away, so the button reflects text that is already present, for
        // example after switching back to a tab filled in earlier; null is accepted because
        // afterTextChanged never reads its argument.
        textWatcher.afterTextChanged(null);
    }


    /**
     * 校验抬头输入，不合法时提示
     */
    private void invoiceTitlesCreat() {
        if (tvPersonal.isSelected()) {//个人
            boolean isChinese = MyUtils.stringFilterChinese(etCompanyAddress.getText().toString());
            // Any failure enters the toast chain, which reports only the first matching problem in
            // this order: the stringFilterChinese result, name, etCompanyAddress, phone, email,
            // then email format before phone format.
            if (isChinese || !EmptyUtils.isNotEmpty(etPersonalName.getText().toString()) || !EmptyUtils.isNotEmpty(etCompanyAddress.getText().toString()) || !EmptyUtils.isNotEmpty(etPhoneNum.getText().toString()) || !EmptyUtils.isNotEmpty(etEmailAddress.getText().toString()) || !CheckUtils.isPhone(etPhoneNum.getText().toString()) || !CheckUtils.isEmail(etEmailAddress.getText().toString())) {
                if (isChinese) {
                    ToastUtils.showShort("收票人名称只能输入中文");
                } else if (EmptyUtils.isEmpty(etPersonalName.getText().toString())) {
                    ToastUtils.showShort("请先填写名称");
                } else if (EmptyUtils.isEmpty(etCompanyAddress.getText().toString())) {
                    ToastUtils.showShort("请先填写收票人名称");
                } else if (EmptyUtils.isEmpty(etPhoneNum.getText().toString())) {
                    ToastUtils.showShort("请先填写收票人号码");
                } else if (EmptyUtils.isEmpty(etEmailAddress.getText().toString())) {
                    ToastUtils.showShort("请先填写邮箱");
                } else if (!CheckUtils.isEmail(etEmailAddress.getText().toString())) {
                    ToastUtils.showShort("请填写正确的邮箱格式");
                } else if (!CheckUtils.isPhone(etPhoneNum.getText().toString())) {
                    ToastUtils.showShort("请填写正确的号码格式");
                }
            } else {
                // All checks passed, so the personal name is sent with type 0.
                choose(etPersonalName, 0);
            }
        } else if (tvCompany.isSelected()) {//单位
            boolean isChinese = MyUtils.stringFilterChinese(utilEtCompanyAddress.getText().toString());
            // Unlike the personal branch, this condition does not test phone and email for
            // emptiness on their own; those fields fail here only through CheckUtils.isPhone and
            // CheckUtils.isEmail, although the toast chain below still reports an empty email or
            // phone before any format error.
            if (isChinese || !EmptyUtils.isNotEmpty(utilEtCompanyAddress.getText().toString()) || !EmptyUtils.isNotEmpty(etCompanyName.getText().toString()) || !EmptyUtils.isNotEmpty(etIdentifier.getText().toString()) || !CheckUtils.isPhone(utilEtPhoneNum.getText().toString()) || !CheckUtils.isEmail(utilEtEmailAddress.getText().toString())) {
                if (isChinese) {
                    ToastUtils.showShort("收票人名称只能输入中文");
                } else if (EmptyUtils.isEmpty(etCompanyName.getText().toString())) {
                    ToastUtils.showShort("请先填写单位名称");
                } else if (EmptyUtils.isEmpty(utilEtEmailAddress.getText().toString())) {
                    ToastUtils.showShort("请先填写邮箱");
                } else if (EmptyUtils.isEmpty(utilEtCompanyAddress.getText().toString())) {
                    ToastUtils.showShort("请先填写收票人名称");
                } else if (EmptyUtils.isEmpty(utilEtPhoneNum.getText().toString())) {
                    ToastUtils.showShort("请先填写收票人号码");
                } else if (EmptyUtils.isEmpty(etIdentifier.getText().toString())) {
                    ToastUtils.showShort("请先填写纳税人识别号");
                } else if (!CheckUtils.isPhone(utilEtPhoneNum.getText().toString())) {
                    ToastUtils.showShort("请填写正确的号码格式");
                } else if (!CheckUtils.isEmail(utilEtEmailAddress.getText().toString())) {
                    ToastUtils.showShort("请填写正确的邮箱格式");
                }
            } else {
                // All checks passed, so the company name is sent with type 1.
                choose(etCompanyName, 1);
            }
        }
    }

    /** Hands the new title to the order form, as the invoice picker does. */
    private void choose(EditText name, int drawType) {
        // The posted info carries an empty first argument, the trimmed name and the tab type under
        // event code 1; finish then closes this screen so the user returns to the one that opened
        // it.
        EventBus.getDefault().post(new Event(1, new MyInvoiceInfo("", name.getText().toString().trim(), drawType)));
        finish();
    }


}
