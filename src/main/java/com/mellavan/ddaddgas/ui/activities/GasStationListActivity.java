/*
 * Hosts the gas-station list fragment and carries a request path between that fragment and the
 * server. onCreate reads the "isShop" flag and passes it to the fragment as an argument. The
 * fragment calls transferGasStationMsg, which wraps the data in a command, posts it, and sends the
 * reply or the error text back to the fragment through that fragment's own TransferListener
 * methods.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dratatec.basic.BasicFragmentActivity;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.ui.fragments.GasStationListFragment;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

import java.io.IOException;

import okhttp3.Request;

public class GasStationListActivity extends BasicFragmentActivity implements TransferListener {
    private GasStationListFragment gasStationListFragment;
    private FragmentManager fragmentManager;
    private TransferListener transferListener;
    /**
     * Defaults to false when the Intent has no "isShop" extra, and is copied into the fragment's
     * arguments.
     */
    private boolean isShop = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.station_list_layout);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0,null);
        StatusBarUtil.setStatusBarLightMode(this);
        isShop = getIntent().getBooleanExtra("isShop", false);
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        gasStationListFragment = new GasStationListFragment();
        gasStationListFragment.setArguments(getBundle());
        fragmentTransaction.add(R.id.station_list, gasStationListFragment);
        fragmentTransaction.commit();
    }

    /**
     * The fragment reads the flag under the same key, "isShop".
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShop", isShop);
        return bundle;
    }

    /**
     * Wraps the caller's data and service code in one command object, serializes it with Gson and
     * passes it to the base-class two-argument conn.
     */
    @Override
    public void conn(String serviceCode, String data, InternetEntity.RetCallBack callBack) {
        BasicInternetCmdBean cmd = new BasicInternetCmdBean();
        cmd.setData(data);
        cmd.setServiceCode(serviceCode);
        super.conn(SystemTool.gson.toJson(cmd), callBack);
    }
    @Override
    public void transferGasStationMsg(String data, final int process) {
        // The reply target is the first fragment in the manager, which is the list fragment added
        // in initFragment. A fragment that does not implement TransferListener throws
        // ClassCastException here.
        transferListener = (TransferListener) getSupportFragmentManager().getFragments().get(0);
        String service = "";
        System.out.println(data);
        // Only process 0 maps to a service code, the CRM appointment-area code. Any other value
        // posts with an empty service code.
        switch (process){
            case 0://CRM预约
               service = ServiceCodes.CRM_APPOINT_AREA;
                break;
        }
        BasicInternetCmdBean cmd = new BasicInternetCmdBean();
        cmd.setData(data);
        cmd.setServiceCode(service);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this), SystemTool.gson.toJson(cmd), new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                // The exception message is sent back with the same process number, so the fragment
                // receives the error text and the data through the same call.
                transferListener.transferGasStationMsg(e.getMessage(), process);
            }

            @Override
            public void onSuccess(String json) {
                CommonResponse response = SystemTool.gson.fromJson(json, CommonResponse.class);
                // A null success field becomes "", so the fragment never gets null from the
                // success path.
                if (response.getSuccess() == null){
                    transferListener.transferGasStationMsg("", process);
                }else{
                    transferListener.transferGasStationMsg(response.getSuccess(), process);
                }

            }
        });
    }
/*************************TransferListener的方法********************************/
    @Override
    public void transfermsg(String data, int process) {
    }

    @Override
    public void transferMoreMsg(String data, int process) {
    }

}
