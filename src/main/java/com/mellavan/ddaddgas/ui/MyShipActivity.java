/*
 * Lists the logged-in user's vessels and handles adding, editing and deleting them through server
 * requests. On create, initializeData checks the local ShipMap table. If it is empty, getMap
 * fetches the lookup maps, saves them and then loads the list; otherwise it loads the list
 * directly. The adapter posts EDIT or DELETE messages to handler. EDIT opens the edit screen for a
 * result, and DELETE asks for confirmation and then sends the delete request, whose success
 * reloads the list. The add, edit and list requests all share one progress dialog, and a RESULT_OK
 * from any child screen also reloads the list.
 */
package com.mellavan.ddaddgas.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.MyShipAdapter2;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.Ship;
import com.mellavan.ddaddgas.bean.ShipMap;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MyShipActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    RelativeLayout addBtn;
    MyShipAdapter2 adapter;
    /**
     * The same list object is given to the adapter and changed in place, so notifyDataSetChanged
     * shows the new contents; assigning a new list would break that link.
     */
    List<Ship> list = new ArrayList<Ship>();
    InfoProgressDialog dialog;
    private ListView expandableListView;
    Ship editShip;
    String delIds;
    /**
     * ADD is only a request code, DELETE only a message code, and EDIT is both.
     */
    public static final int ADD = 0;
    public static final int EDIT = 1;
    public static final int DELETE = 2;
    TextView editBtn, delBtn;
    /**
     * The adapter posts to this handler: EDIT carries the Ship to edit, and DELETE carries the id
     * string to delete.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EDIT:
                    editShip = (Ship) msg.obj;
                    Intent i = new Intent(MyShipActivity.this, MyShipEditActivity.class);
                    i.putExtra("bean", editShip);
                    // onActivityResult does not check the request code, so an edit and an add are
                    // handled the same way.
                    startActivityForResult(i, EDIT);
                    break;
                case DELETE:
                    showMessage((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Only the positive button sends the request; the id is stored in delIds before the call.
     */
    private void showMessage(final String delId) {
        new AlertDialog.Builder(this)
                .setTitle("删除船只确认")
                .setMessage("是否要删除船只信息？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delIds = delId;
                        conn(
                                "com.ptpec.mobile.service.StnInfoService,deleteVessel",
                                delIds, delcallback);
                    }
                })
                .setNegativeButton("取消",null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ship);
        click(R.id.back, new BasicAnimUtil.AnimParams(80) {
            @Override
            public void onAnimationEnd() {
                back();
            }
        });

        expandableListView = (ListView) findViewById(R.id.expendlist);
        addBtn = (RelativeLayout) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        initializeData();

        adapter = new MyShipAdapter2(MyShipActivity.this, list, handler);
        expandableListView.setAdapter(adapter);

        dialog = new InfoProgressDialog(this);
    }

    /**
     * Callback for the lookup-map request. On success it parses a JSON array into ShipMap rows and
     * saves them all through LitePal, so later calls to initializeData skip getMap. It then loads
     * the vessel list.
     */
    private InternetEntity.RetCallBack mapCallback = new InternetEntity.RetCallBack() {

        @Override
        public void enter() {
            dialog.setMessage("正在获取数据...");
            dialog.show();
        }

        @Override
        public void success(Object obj) {
            if (dialog != null) {
                dialog.dismiss();
            }

            List<ShipMap> retList = SystemTool.gson.fromJson(obj.toString(), new TypeToken<List<ShipMap>>() {
            }.getType());
            DataSupport.saveAll(retList);
            getShipList();
        }

        @Override
        public void error(Context context, String string) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("失败：" + string);
        }

        @Override
        public void retNull(Context context) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void ioError(Context context) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    private void initializeData() {
        // An empty local map table is the only case that triggers a fetch from the server.
        if (DataSupport.findAll(ShipMap.class).size() <= 0) {
            getMap();
        } else {
            getShipList();
        }
    }

    public void getMap() {
        // The request data is a comma-separated list of the four map categories to return.
        conn("com.ptpec.mobile.service.StnInfoService,getIdentifier", "vesselType,oilType,routeSegment,vesselRegistry",
                mapCallback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that returns RESULT_OK triggers a full reload; a cancel leaves the list as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            getShipList();
        }
    }

    private InternetEntity.RetCallBack callback = new InternetEntity.RetCallBack() {

        @Override
        public void enter() {
            dialog.setMessage("正在查询船只...");
            dialog.show();
        }

        @Override
        public void success(Object obj) {
            MyApplication.closeDialog(dialog);
            String result = (String) obj;
            Log.d("steven", "ship result:" + result);
            // The list is cleared before it is refilled, so each reply replaces the displayed
            // vessels rather than adding to them.
            list.clear();
            List<Ship> retList = SystemTool.gson.fromJson(obj.toString(), new TypeToken<List<Ship>>() {
            }.getType());
            list.addAll(retList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void error(Context context, String string) {
            MyApplication.closeDialog(dialog);
            showShort("错误:" + string);
        }

        // An empty reply means the user has no vessels; the list is cleared so deleted entries
        // disappear.
        @Override
        public void retNull(Context context) {
            MyApplication.closeDialog(dialog);
            showShort("您没有任何船只,请添加船只！");
            list.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void ioError(Context context) {
            MyApplication.closeDialog(dialog);
            showShort("文件读写错误！");
        }

    };

    /**
     * Requests page 0 with pageSize Integer.MAX_VALUE ("2147483647") so every vessel comes back in
     * one page. If building the JSON throws, the exception is printed and the request is still
     * sent with the fields added so far.
     */
    public void getShipList() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", "0");
            json.put("pageSize", Integer.MAX_VALUE + "");
            json.put("userid", MyApplication.getInstance().mPreferencesMan.getUserId());
            json.put("tenantid", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("steven", "ship request:" + json.toString());
        conn("com.ptpec.mobile.service.StnInfoService,getVesselsList", json.toString(), callback);
    }

    private void back() {
        // Closes the screen with a fade-in and a push-right-out transition.
        this.finishAnim(R.anim.fade_in, R.anim.push_right_out);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.addBtn:
                Intent pi = new Intent(this, MyShipAddActivity.class);
                startActivityForResult(pi, ADD);
                break;
        }

    }

    /**
     * Callback for the delete request. On success it shows a confirmation toast and reloads the
     * list, so the deleted vessel disappears.
     */
    private InternetEntity.RetCallBack delcallback = new InternetEntity.RetCallBack() {

        @Override
        public void enter() {
            dialog.setMessage("正在删除船只...");
            dialog.show();
        }

        @Override
        public void success(Object obj) {
            MyApplication.closeDialog(dialog);
            String s = (String) obj;
            showShort("删除成功！");
            getShipList();
        }

        @Override
        public void error(Context context, String string) {
            MyApplication.closeDialog(dialog);
            showShort("错误:" + string);
        }

        @Override
        public void retNull(Context context) {
            MyApplication.closeDialog(dialog);
            showShort("服务器没有返回东西！");

        }

        @Override
        public void ioError(Context context) {
            MyApplication.closeDialog(dialog);
            showShort("文件读写错误！");
        }

    };
}
