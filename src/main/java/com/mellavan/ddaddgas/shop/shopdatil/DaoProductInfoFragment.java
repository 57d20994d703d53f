/*
 * Loads a product's rich-text description by id and shows it in a WebView after restyling the HTML
 * to the screen width, with a pull-to-refresh that re-renders the cached HTML. newInstance stores
 * the bundle in static fields, and onCreateView inflates the layout and calls initWidget.
 * initWidget wires the refresh frame and starts the request in goodsmobiledetail. A successful
 * reply caches the HTML in webUrl and renders it through initWebView.
 */
package com.mellavan.ddaddgas.shop.shopdatil;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.GoodsMobileDetailBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.LogUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DaoProductInfoFragment extends Fragment {

    String url;
    PtrClassicFrameLayout ptrFrame;
    /**
     * Holds the HTML text from the last successful request, not an address, and stays empty until
     * then.
     */
    private String webUrl;

    View mRootView;
    WebView webView;

    static String shopId;
    public static Bundle mBundle;

    /**
     * The bundle goes into static fields and `setArguments`. Every instance reads the id from the
     * latest `newInstance` call.
     */
    public static DaoProductInfoFragment newInstance(Bundle bundle) {
        mBundle = bundle;
        shopId = mBundle.getString("id");
        DaoProductInfoFragment fragment = new DaoProductInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.ew_fragment_info, container, false);
        webView = mRootView.findViewById(R.id.web_view_lll);
        initWidget();
        return mRootView;
    }


    public void initWidget() {
        // Falls back to the fragment arguments when the static bundle is null, such as when
        // statics were reset but the fragment was restored with its arguments.
        if (mBundle == null && getArguments() != null) {
            mBundle = getArguments();
            shopId = mBundle.getString("id");
        }
        url = mBundle.getString("id");
        ptrFrame = mRootView.findViewById(R.id.fragment_rotate_header_with_text_view_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to the top.
                return !content.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After a one-second delay the cached HTML is rendered again; if none has loaded
                // yet, the refresh simply ends.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(webUrl)) {
                            initWebView(webUrl);
                        } else {
                            ptrFrame.refreshComplete();
                        }
                    }
                }, 1000);
            }
        });

        goodsmobiledetail(shopId);
    }

    void initWebView(String html) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView instead of being handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the refresh indicator once the page renders, which also closes a refresh
                // started by a pull.
                ptrFrame.refreshComplete();
            }
        });

        Document doc = Jsoup.parse(html);
        Elements images = doc.getElementsByTag("img");
        Elements elp = doc.getElementsByTag("p");
        Elements elspan = doc.getElementsByTag("span");

        if (elp.size() != 0) {
            for (Element e : elp) {
                // Every paragraph's inline style is replaced outright, which drops any other
                // declarations it had.
                e.attr("style", "font-size:" + 5 + "vw;");
            }
        }

        if (elspan.size() != 0) {
            for (Element e : elspan) {
                // For spans only the first declaration that mentions font-size is swapped and the
                // rest are kept, so "color:red;font-size:12px" becomes "color:red;font-size:5vw";
                // a style without font-size is written back unchanged.
                String s = e.attr("style");
                String[] split = s.split(";");
                for (int i = 0; i < split.length; i++) {
                    if (split[i].contains("font-size")) {
                        split[i] = "font-size:5vw";
                        break;
                    }
                }
                e.attr("style", StringUtil.join(split, ";"));
            }
        }

        if (images.size() != 0) {
            for (Element e : images) {
                // Images are fitted to the view width, keep their aspect ratio and get rounded
                // corners; any inline style they had is overwritten.
                e.attr("style", "width:100%;height:auto;border-radius:" + 3 + "vw;");
            }
        }

        String newHtml = doc.toString();
        LogUtil.getInstance().e("loadDataWithBaseURL-newHtml:" + newHtml);

        // The rewritten HTML is loaded as data, with no base URL.
        webView.loadDataWithBaseURL(null, newHtml, "text/html", "utf-8", null);

    }

    public void goodsmobiledetail(String id) {
        DaocheOkhttpManager.Param param = new DaocheOkhttpManager.Param("productid", id);
        List<DaocheOkhttpManager.Param> params = new ArrayList<>();
        params.add(param);
        // Sends the id as the productid parameter; a failed request is ignored, so a later pull
        // finds webUrl empty and just ends.
        DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.goodsmobiledetail, params, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {

            }

            @Override
            public void onSuccess(String string) {
                GoodsMobileDetailBean goodsMobileDetailBean = JSON.parseObject(string, GoodsMobileDetailBean.class);
                if (goodsMobileDetailBean != null) {
                    if (goodsMobileDetailBean.isSuccess()) {
                        GoodsMobileDetailBean.GoodsDetailItemBean data = goodsMobileDetailBean.getData();
                        if (data != null) {
                            // Only non-empty HTML is cached and rendered; any other reply leaves
                            // the view as it was.
                            if (data.getHtml() != null && !data.getHtml().equals("")) {
                                webUrl = data.getHtml();
                                initWebView(webUrl);
                            }
                        }
                    }
                }
            }
        });
    }
}
