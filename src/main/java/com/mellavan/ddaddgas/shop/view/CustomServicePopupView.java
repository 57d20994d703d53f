/*
 * A bottom popup that lists service explanations from dictList through an ExplainAdapter under a
 * fixed title. Its confirm button does not close the popup itself; it calls the supplied
 * callback's onDismiss, so the caller decides what happens next. getLayout maps the layout code
 * given to the constructor to a layout resource.
 */
package com.mellavan.ddaddgas.shop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.adapter.ExplainAdapter;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;

import java.util.List;

public class CustomServicePopupView extends BottomView {
    private TextView tvTitle;
    private View btn_sure;
    private RecyclerView recyclerView;
    List<NewGoodsBase.NewGoodBean.ServiceNames> dictList;
    private ExplainAdapter explainAdapter;
    CustomAddCarViewOnClick customAddCarViewOnClick;
    Context context;

    /**
     * The layout code is handed to the BottomView constructor. getLayout below resolves only code
     * 1.
     */
    public CustomServicePopupView(@NonNull Context context, List<NewGoodsBase.NewGoodBean.ServiceNames> dictList, CustomAddCarViewOnClick customAddCarViewOnClick, int layout){
        super(context,layout);
        this.dictList = dictList;
        this.context = context;
        this.customAddCarViewOnClick = customAddCarViewOnClick;
    }

    // 执行初始化操作，比如：findView，设置点击，或任何你弹窗内的业务逻辑
    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_serviceTitle);
        btn_sure = findViewById(R.id.btn_submit);
        recyclerView = findViewById(R.id.recycle_services);
        // The adapter receives dictList as given, so the rows match the list the caller built.
        explainAdapter = new ExplainAdapter(dictList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(explainAdapter);
        tvTitle.setText("服务");
        // The tap is ignored when no callback was passed.
        btn_sure.setOnClickListener(view -> {
            if (customAddCarViewOnClick != null) {
                customAddCarViewOnClick.onDismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    // 执行销毁操作
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getLayout(int layout){
        // Code 1 is the explanation layout; any other code returns -1, which is not a layout
        // resource.
        if(layout == 1){
            //说明
            return R.layout.ew_pop_service_bottom_explain;
        }else{
            return -1;
        }
    }

    public interface CustomAddCarViewOnClick {
        void onDismiss();
    }
}
