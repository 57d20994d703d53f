/*
 * Lists the current user's ships and lets the user add, edit, search and delete them. Each time
 * the screen resumes, initializeData checks the local LitePal ShipMap table. If the table is
 * empty, getMap first downloads and stores the lookup data and then loads the list; otherwise the
 * list loads at once. Loaded ships fill the shared list field, which the adapter renders, and the
 * adapter is given handler, which takes EDIT and DELETE messages. Add and edit open other
 * activities for a result, and any RESULT_OK reloads the list; delete asks for confirmation before
 * it posts its request and reloads.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.MyShipAdapter2;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.Ship;
import com.mellavan.ddaddgas.bean.ShipMap;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * The activity is its own click listener for the title-bar add text, the search back bar and the
 * cancel button, and onClick tells them apart by view id.
 */
public class MyShipActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The adapter is built on this exact instance, so every load clears and refills it in place
     * and then calls notifyDataSetChanged. If the field were reassigned, the adapter would keep
     * showing the old list.
     */
    List<Ship> list = new ArrayList<>();
    MyShipAdapter2 adapter;
    private ListView expandableListView;
    private TextView tv_empty_search, tv_cancel, tv_right, tv_title;
    /**
     * ADD and EDIT double as startActivityForResult request codes, while EDIT and DELETE are the
     * message what values that handler switches on.
     */
    public static final int ADD = 0;
    public static final int EDIT = 1;
    public static final int DELETE = 2;
    private LinearLayout ll_title, ll_back_search, ll_empty;
    private EditText keyEdit;
    InfoProgressDialog dialog;
    /**
     * Holds the id most recently confirmed for deletion; it is set inside the positive-button
     * handler just before the request body is built.
     */
    String delIds;
    // 修改船只点击传递到编辑页面的对象
    Ship editShip;
    /**
     * For EDIT, msg.obj must be a Ship; it is kept in editShip and sent as the "bean" extra with
     * request code EDIT. For DELETE, msg.obj must be the ship's id String, which only opens the
     * confirmation dialog. Any other what value is ignored.
     */
    Handler handler = new Handler () {
        @Override
        public void handleMessage (Message msg) {
            switch (msg.what) {
                case EDIT:
                    editShip = (Ship) msg.obj;
                    Intent intent2 = new Intent(MyShipActivity.this, MyShipEditActivity.class);
                    intent2.putExtra("bean", editShip);
                    startActivityForResult(intent2, EDIT);
                    break;
                case DELETE:
                    MyShipActivity.this.showMessage ((String) msg.obj); // 删除船只
                    break;
            }
        }
    };

    // 获取船只下拉内容的回调
    private InternetEntity.RetCallBack mapCallback = new InternetEntity.RetCallBack () {
        @Override
        public void enter () {
            dialog.setMessage ("正在获取数据...");
            dialog.show ();
        }

        @Override
        public void success (Object result) {
            if (dialog != null)
                dialog.dismiss ();
            // 返回的数据成功之后，转为ShipMap并存入数据库
            List<ShipMap> shipMaps = SystemTool.gson.fromJson (result.toString (),
                    new TypeToken<List<ShipMap>> () {
                    }.getType ());
            DataSupport.saveAll (shipMaps);
            getShipList ();
        }

        @Override
        public void error (Context context, String message) {
            if (dialog != null)
                dialog.dismiss ();
            showShort ("失败：" + message);
        }

        @Override
        public void retNull (Context context) {
            if (dialog != null)
                dialog.dismiss ();
        }

        @Override
        public void ioError (Context context) {
            if (dialog != null)
                dialog.dismiss ();
        }
    };

    // 删除船只的回调
    private InternetEntity.RetCallBack delcallback = new InternetEntity.RetCallBack () {
        @Override
        public void enter () {
            dialog.setMessage ("正在删除船只...");
            dialog.show ();
        }

        @Override
        public void success (Object result) {
            MyApplication.getInstance ().closeDialog (dialog);
            String content = (String) result;
            showShort ("删除成功！");
            getShipList ();
        }

        @Override
        public void error (Context context, String message) {
            MyApplication.getInstance ().closeDialog (dialog);
            showShort ("错误:" + message);
        }

        @Override
        public void ioError (Context context) {
            MyApplication.getInstance ().closeDialog (dialog);
            showShort ("文件读写错误！");
        }

        @Override
        public void retNull (Context context) {
            MyApplication.getInstance ().closeDialog (dialog);
            showShort ("服务器没有返回东西！");
        }
    };

    // 弹出对话框
    private void showMessage (final String delId) {
        // No request is sent until the positive button is pressed. The negative button has a null
        // listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder (this);
        builder.setTitle ("删除船只确认").setMessage ("是否要删除船只信息？");
        builder.setPositiveButton ("确定", new DialogInterface.OnClickListener () {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                delIds = delId;
                BasicInternetCmdBean cmd = new BasicInternetCmdBean ();
                // The raw id is sent, as the edit screen sends it.
                cmd.setData (delIds);
                // Unlike the list requests, whose data is a serialized JSONObject, the data here
                // is the bare id string.
                cmd.setServiceCode ("com.ptpec.mobile.service.StnInfoService,deleteVessel");
                DaocheOkhttpManager
                        .getInstance ().postNetNoEncrypt2 (ServiceCodes.getServiceHost (MyShipActivity.this), SystemTool.gson.toJson (cmd),
                        new DaocheOkhttpManager.ResultCallback () {
                            @Override
                            public void onSuccess (String result) {
                                // The body is logged and its code checked; only code "0" shows
                                // the message and reloads the list.
                                Log.d ("okhttp", "=============================>>>   " + result);
                                CommonResponse commonResponse = SystemTool.gson.fromJson (result, CommonResponse.class);
                                String code = commonResponse.getCode ();
                                if (!TextUtils.isEmpty (code) && code.equals ("0")) {
                                    // 提示删除成功
                                    showShort ("删除成功！");
                                    // 更新
                                    getShipList ();
                                } else {
                                    showShort ("删除失败！");
                                }
                            }

                            @Override
                            public void onFailed (Request request, IOException e) {
                                // A network failure only shows a toast; the list on screen is left
                                // as it was and is not reloaded.
                                showShort ("删除失败：" + e.getMessage ());
                            }
                        });
            }
        }).setNegativeButton ("取消", null).show ();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.my_ship);
        // 状态栏透明，字体为黑
        StatusBarUtil.setTranslucentForImageViewInFragment (this, 0, null);
        StatusBarUtil.setStatusBarLightMode (this);

        // The back arrow calls back() from the onAnimationEnd override of the params passed to
        // click, not from a plain click listener.
        click (R.id.ll_back, new BasicAnimUtil.AnimParams (80L) {
            @Override
            public void onAnimationEnd () {
                back ();
            }
        });
        expandableListView = (ListView) findViewById (R.id.expendlist);
        ll_empty = (LinearLayout) findViewById (R.id.ll_empty);

        // The title bar's right-hand text is reused as the add button; onClick sends its id to
        // MyShipAddActivity with request code ADD.
        tv_right = (TextView) findViewById (R.id.tv_right);
        tv_right.setText ("添加");
        tv_right.setVisibility (View.VISIBLE);
        tv_right.setOnClickListener (this);

        tv_title = (TextView) findViewById (R.id.tv_title);
        tv_title.setText ("船只信息");
        ll_title = (LinearLayout) findViewById (R.id.ll_title);
        ll_back_search = (LinearLayout) findViewById (R.id.ll_back_search);
        ll_back_search.setOnClickListener (this);
        tv_cancel = (TextView) findViewById (R.id.tv_cancel);
        tv_cancel.setOnClickListener (this);
        tv_empty_search = (TextView) findViewById (R.id.tv_empty_search);

        keyEdit = (EditText) findViewById (R.id.keyEdit);
        keyEdit.setOnEditorActionListener (new TextView.OnEditorActionListener () {
            @Override
            public boolean onEditorAction (TextView v, int actionId, KeyEvent event) {
                // Both cases start a search: IME_NULL with a null event or a key-down event covers
                // the Enter key, and IME_ACTION_SEARCH covers the keyboard's search action. For
                // Enter pressed on a hardware keyboard, only the ACTION_DOWN event counts, so the
                // search runs once and not again on key up.
                if ((actionId == EditorInfo.IME_NULL && (event == null || event.getAction () == KeyEvent.ACTION_DOWN))
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    queryShipList ();
                    // The order matters, because queryShipList reads keyEdit's text while it
                    // builds its JSON before it returns. Clearing the field first would send an
                    // empty vesselname.
                    keyEdit.setText ("");
                }
                // Returning false leaves the action to the default editor handling after the
                // search starts.
                return false;
            }
        });
        // EditText焦点获取或失去变化
        keyEdit.setOnFocusChangeListener (new View.OnFocusChangeListener () {
            @Override
            public void onFocusChange (View v, boolean hasFocus) {
                // Focus swaps the whole header: while the field has focus the title bar is hidden
                // and the search back bar and cancel button show, and losing focus reverses this.
                // The cancel button depends on this by clearing focus.
                if (hasFocus) {
                    ll_title.setVisibility (View.GONE);
                    ll_back_search.setVisibility (View.VISIBLE);
                    tv_cancel.setVisibility (View.VISIBLE);
                } else {
                    ll_title.setVisibility (View.VISIBLE);
                    ll_back_search.setVisibility (View.GONE);
                    tv_cancel.setVisibility (View.GONE);
                }
            }
        });
        // The adapter receives handler, which is how its edit and delete taps reach this activity.
        adapter = new MyShipAdapter2 (this, list, handler);
        expandableListView.setAdapter (adapter);
        // The progress dialog is created last, after the views are bound; it is shown only by the
        // callback objects above.
        dialog = new InfoProgressDialog (this);
    }

    @Override
    protected void onResume () {
        super.onResume ();
        // The data loads in onResume rather than onCreate, so the list is fetched again each time
        // the screen comes back to the front.
        initializeData ();
    }

    private void initializeData () {
        // 获取船只信息的下拉选中内容
        int size = DataSupport.findAll (ShipMap.class).size ();
        // A count of zero means no lookup rows have been stored yet, so getMap must run and save
        // them before the list loads; any stored row skips that request.
        if (size <= 0) {
            // 获取船只下拉内容
            getMap ();
        } else {
            // 获取船舶列表
            getShipList ();
        }
    }

    // 获取船只下拉内容
    public void getMap () {
        BasicInternetCmdBean cmd = new BasicInternetCmdBean ();
        // The data is one comma-separated string naming four identifier groups, not a JSON object.
        cmd.setData ("vesselType,oilType,routeSegment,vesselRegistry");
        cmd.setServiceCode ("com.ptpec.mobile.service.StnInfoService,getIdentifier");

        DaocheOkhttpManager
                .getInstance ().postNetNoEncrypt2 (ServiceCodes.getServiceHost (MyShipActivity.this), SystemTool.gson.toJson (cmd), new DaocheOkhttpManager.ResultCallback () {
            @Override
            public void onSuccess (String result) {
                Log.d ("okhttp", "==========================>>>getMap success : " + result);
                CommonResponse commonResponse = SystemTool.gson.fromJson (result, CommonResponse.class);
                String code = commonResponse.getCode ();
                // The response counts as success only when its code is non-empty and exactly "0".
                // For example, a code of "1" or a missing code goes to the else branch and shows
                // the empty view.
                if (!TextUtils.isEmpty (code) && code.equals ("0")) {
                    // 返回的数据成功之后，转为ShipMap并存入数据库
                    List<ShipMap> shipMaps = SystemTool.gson.fromJson (commonResponse.getSuccess (),
                            new TypeToken<List<ShipMap>> () {
                            }.getType ());
                    // The lookup rows are saved before the list loads, so the next onResume finds
                    // them and goes straight to getShipList.
                    DataSupport.saveAll (shipMaps);
                    getShipList ();
                } else {
                    ToastUtils.showShort ("获取数据失败");
                    // Here the search-empty text stays hidden, because this failure is not the
                    // result of a search.
                    ll_empty.setVisibility(View.VISIBLE);
                    tv_empty_search.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed (Request request, IOException e) {
                Log.d ("okhttp", "getMap failed : " + e.getMessage ());
                ToastUtils.showShort ("获取数据失败：" + e.getMessage ());
                ll_empty.setVisibility(View.VISIBLE);
                tv_empty_search.setVisibility(View.GONE);
                expandableListView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getShipList ();
        }
    }

    /**
     * Builds the same request as getShipList plus a vesselname filter and sends it under
     * GET_VESSELS_LIST_BY_NAME. The result replaces the whole list, so clearing the search needs a
     * fresh getShipList call, as tv_cancel does.
     */
    public void queryShipList () {
        JSONObject data = new JSONObject ();
        try {
            data.put ("page","1");
            // 2147483647 is Integer.MAX_VALUE, sent as a string, so page 1 is meant to hold every
            // matching ship in one response.
            data.put ("pageSize","2147483647");
            data.put ("userid", MyApplication.getInstance ().mPreferencesMan.getUserId ());
            // The typed text is trimmed: input "  Star 3 " is sent as "Star 3", and an empty field
            // sends "".
            data.put ("vesselname", keyEdit.getText ().toString ().trim ());
            // With org.json, putting a null value removes the key, so no tenantid field appears in
            // the serialized data.
            data.put ("tenantid",null);
        } catch (Exception e) {
            e.printStackTrace ();
        }
        BasicInternetCmdBean cmd = new BasicInternetCmdBean ();
        cmd.setData (data.toString ());
        cmd.setServiceCode (ServiceCodes.GET_VESSELS_LIST_BY_NAME);

        DaocheOkhttpManager
                .getInstance ().postNetNoEncrypt2 (ServiceCodes.getServiceHost (MyShipActivity.this), SystemTool.gson.toJson (cmd), new DaocheOkhttpManager.ResultCallback () {
            @Override
            public void onSuccess (String result) {
                CommonResponse commonResponse = SystemTool.gson.fromJson (result, CommonResponse.class);
                String code = commonResponse.getCode ();
                if (!TextUtils.isEmpty (code) && code.equals ("0")) {
                    // The list is cleared only after a "0" code, so a failed response leaves the
                    // old rows in place behind the empty view.
                    list.clear ();
                    List<Ship> shipMaps = SystemTool.gson.fromJson (commonResponse.getSuccess (),
                            new TypeToken<List<Ship>> () {
                            }.getType ());
                    list.addAll (shipMaps);
                    adapter.notifyDataSetChanged();

                    if (list != null && list.size() > 0) {
                        ll_empty.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                        // Unlike getShipList, every empty or failed search also shows
                        // tv_empty_search, so the empty view after a search differs from the one
                        // after a plain load.
                        tv_empty_search.setVisibility(View.VISIBLE);
                        expandableListView.setVisibility(View.GONE);
                    }
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    tv_empty_search.setVisibility(View.VISIBLE);
                    expandableListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed (Request request, IOException e) {
                ll_empty.setVisibility(View.VISIBLE);
                tv_empty_search.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads every ship of the current user with no name filter. It is called after the lookup data
     * is saved, after a deletion succeeds, on RESULT_OK from the add and edit screens, and on
     * cancel from search.
     */
    public void getShipList () {
        // 获取船只列表
        JSONObject data = new JSONObject ();
        try {
            data.put ("page","1");
            data.put ("pageSize","2147483647");
            data.put ("userid", MyApplication.getInstance ().mPreferencesMan.getUserId ());
            data.put ("tenantid",null);
        } catch (Exception e) {
            e.printStackTrace ();
        }
        BasicInternetCmdBean cmd = new BasicInternetCmdBean ();
        cmd.setData (data.toString ());
        // Apart from the missing vesselname key, the payload matches queryShipList's: page "1",
        // pageSize Integer.MAX_VALUE, userid from preferences, and no tenantid.
        cmd.setServiceCode ("com.ptpec.mobile.service.StnInfoService,getVesselsList");
        DaocheOkhttpManager
                .getInstance ().postNetNoEncrypt2 (ServiceCodes.getServiceHost (MyShipActivity.this), SystemTool.gson.toJson (cmd), new DaocheOkhttpManager.ResultCallback () {
            @Override
            public void onSuccess (String result) {
                CommonResponse commonResponse = SystemTool.gson.fromJson (result, CommonResponse.class);
                String code = commonResponse.getCode ();
                if (!TextUtils.isEmpty (code) && code.equals ("0")) {
                    list.clear ();
                    List<Ship> shipMaps = SystemTool.gson.fromJson (commonResponse.getSuccess (),
                            new TypeToken<List<Ship>> () {
                            }.getType ());
                    list.addAll (shipMaps);
                    adapter.notifyDataSetChanged ();
                    if (list != null && list.size() > 0) {
                        ll_empty.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                        // An empty or failed plain load hides tv_empty_search, so only the general
                        // empty view shows.
                        tv_empty_search.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.GONE);
                    }
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    tv_empty_search.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed (Request request, IOException e) {
                // Only a network failure shows a toast here; a non-"0" code above switches to the
                // empty view without a message.
                ToastUtils.showShort ("获取船只信息失败："+e.getMessage ());
                ll_empty.setVisibility(View.VISIBLE);
                tv_empty_search.setVisibility(View.GONE);
                expandableListView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Closes through BaseActivity's finishAnim, passing fade_in and push_right_out as the two
     * animation resources.
     */
    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_search:
                back();
                break;
            case R.id.tv_cancel:
                // Clearing focus fires the focus listener, which brings the title bar back. The
                // reload then replaces any search result with the full list.
                keyEdit.clearFocus();
                getShipList();
                break;
            case R.id.tv_right:
                // 跳转到船舶增加页面
                Intent intent = new Intent(this, MyShipAddActivity.class);
                // Because onActivityResult does not check the request code, a RESULT_OK from
                // either the add or the edit screen triggers the same getShipList reload.
                startActivityForResult (intent, ADD);
                break;
            }
    }


    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
    }
}
