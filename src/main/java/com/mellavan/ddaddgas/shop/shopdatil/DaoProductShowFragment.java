/*
 * Shows one shop product's detail page: an image banner, title, prices, stock, service tags, an
 * HTML description fetched from the server, and cart controls. Product and cart data arrive
 * through static fields that newInstance fills from a Bundle, so newInstance must run before the
 * view is created. Cart changes edit a map keyed by SKU code plus package size and are broadcast
 * as a type-1 EventStationBean. Because the fragment is itself registered on EventBus from
 * onCreate to onDestroy, updateCarInfo receives these posts, including its own, and redraws the
 * cart controls from the map.
 */
package com.mellavan.ddaddgas.shop.shopdatil;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.BannerInfo;
import com.mellavan.ddaddgas.shop.bean.GoodsMobileDetailBean;
import com.mellavan.ddaddgas.shop.bean.MapSerializable;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.event.EventStationBean;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.AppsUtils;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;
import com.mellavan.ddaddgas.shop.utils.OilStationUtil;
import com.mellavan.ddaddgas.shop.utils.StationUtils;
import com.mellavan.ddaddgas.shop.view.CustomServicePopupView;
import com.mellavan.ddaddgas.shop.view.banner.NewBGABanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Products flagged isPopup are bought through a selection dialog and show a badge count; other
 * products use inline minus, count and add controls.
 */
public class DaoProductShowFragment extends Fragment {

	private ImageView img_add_shop_view;

	LinearLayout llYJ;

	private TextView tvOriginalPrice;

	LinearLayout ly_smalls;

	TextView tv_more;

	TextView tvGoodsNum2;

	private RelativeLayout ly_more_num;

	private TextView vRead_tw;

	WebView webView;
	ImageView img_jian;
	
	TextView tv_car_num;
	
	ImageView img_add;

	/**
	 * Static, so it holds the product last passed to newInstance; initView and the img_jian,
	 * img_add and updateCarInfo paths read it without a null check.
	 */
	public static NewGoodsBase.NewGoodBean goodsBaseBean;

	View llService;

	TextView tvPackage;

	TextView tvGoods;

    LinearLayout ly_more;

	TextView tvPrice, tv_goods_title, tv_discount;

	public static String id;
	
	TextView tvService, tvService1, tvService2;

	NewBGABanner banner;

	/**
	 * Service names kept for the service popup; assigned only when the product has at least one.
	 */
	List<NewGoodsBase.NewGoodBean.ServiceNames> list;

	/**
	 * Bundle wrapper around the cart map; initWidget and initView read the map out of it.
	 */
	static MapSerializable mapSerializable;

	/**
	 * Cart keyed by SKU code concatenated with the raw package size string, e.g. SKU A100 with
	 * package 6 gives key A1006; updateCarInfo replaces it with the map carried by each type-1
	 * event.
	 */
	Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList;

	int shopNum = 0;

	/*服务说明弹窗*/
	CustomServicePopupView basePopupView=null;

	/*一键下单标志*/
	static int oneKey;

	/**
	 * Stores the product, cart wrapper and one-key flag (2 when absent) in static fields rather
	 * than the fragment's arguments; the Bundle must hold a non-null bean under "bean" because its
	 * id is read at once.
	 */
	public static DaoProductShowFragment newInstance(Bundle args) {

		goodsBaseBean = (NewGoodsBase.NewGoodBean) args.getSerializable("bean");

		mapSerializable = (MapSerializable) args.getSerializable("map");

		oneKey = args.getInt("oneKey", 2);

		id = goodsBaseBean.getId();

		DaoProductShowFragment fragment = new DaoProductShowFragment();

		return fragment;
	}

	View mRootView = null;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration spans onCreate to onDestroy, so updateCarInfo can run for any type-1 cart
		// event posted in that span, including those this fragment posts.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.ew_fragment_product_show, container, false);

		// initWidget finds children on mRootView, so inflation must come first.
		initWidget();

		return mRootView;
	}

	/**
	 * Order matters: initView binds the views that the banner, service and web-view steps write
	 * to, and the detail request starts last.
	 */
	public void initWidget() {

		if (goodsBaseBean != null) {
			initView();

			initHomeBanner(goodsBaseBean.getImages());

		/*设置服务说明*/
			if (EmptyUtils.isNotEmpty(goodsBaseBean.getServiceNames())) {
				list = goodsBaseBean.getServiceNames();
				initService(goodsBaseBean.getServiceNames());
			}
			goodsmobiledetail(goodsBaseBean.getId());
		}

		// Runs even when no product is set, so mapSerializable must be non-null.
		mapCarList = mapSerializable.getMapCarList();

	}

	protected void initView() {

        ly_smalls = (LinearLayout) mRootView.findViewById(R.id.ly_smalls);
        tv_more = (TextView) mRootView.findViewById(R.id.tv_more);
        tvGoodsNum2 = (TextView) mRootView.findViewById(R.id.tvGoodsNum2);
        img_jian = (ImageView) mRootView.findViewById(R.id.img_jian);
        tv_car_num = (TextView) mRootView.findViewById(R.id.tv_car_num);
        img_add = (ImageView) mRootView.findViewById(R.id.img_add);
        llYJ = (LinearLayout) mRootView.findViewById(R.id.llYJ);
        tvPackage = (TextView) mRootView.findViewById(R.id.tvPackage);
        tvGoods = (TextView) mRootView.findViewById(R.id.tvGoods);
        tvPrice = (TextView) mRootView.findViewById(R.id.tvPrice);
        tv_discount = (TextView) mRootView.findViewById(R.id.tv_discount);
        tv_goods_title = (TextView) mRootView.findViewById(R.id.tv_goods_title);

        ly_more = (LinearLayout) mRootView.findViewById(R.id.ly_more);


        tvService = (TextView) mRootView.findViewById(R.id.tvService);
        tvService1 = (TextView) mRootView.findViewById(R.id.tvService1);
        tvService2 = (TextView) mRootView.findViewById(R.id.tvService2);
        llService = mRootView.findViewById(R.id.ll_service);

        banner = (NewBGABanner) mRootView.findViewById(R.id.mybanner);
		img_add_shop_view = (ImageView)mRootView.findViewById(R.id.img_add_shop_view);
		vRead_tw = (TextView) mRootView.findViewById(R.id.vRead_tw);
		ly_more_num = (RelativeLayout) mRootView.findViewById(R.id.ly_more_num);
		tvOriginalPrice = (TextView) mRootView.findViewById(R.id.tv_originalPrice);
		// Opens the service-description popup over the stored list; the popup is kept in
		// basePopupView so its onDismiss callback can close it.
		llService.setOnClickListener(v -> {

			/*弹窗*/

			basePopupView = (CustomServicePopupView) new XPopup.Builder(getActivity())
                .asCustom(new CustomServicePopupView(getActivity(), list, new CustomServicePopupView.CustomAddCarViewOnClick() {
					@Override
					public void onDismiss() {
						// Closes the popup this click created.
						if (basePopupView != null) {
							basePopupView.dismiss();
						}
					}
				}, 1));
			basePopupView.show();

		});
		// Takes one unit off this product's cart entry; does nothing when the product's key is not
		// in the cart.
		img_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mapCarList.containsKey(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu())) {

					NewGoodList2.NewGoodData.NewGoodItems newGoodItems = mapCarList.get(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu());

					int num_jian = newGoodItems.getShopNum() - 1;

					EventStationBean sBean = new EventStationBean();
					sBean.setType(1);
					// Reaching zero drops the key and swaps the minus and count views for the
					// plain add button, e.g. a count of 1 goes to 0 and the entry is removed.
					if (num_jian == 0) {

						/*购物车商品删除后，减号按钮消失，加号按钮显示*/
						ly_smalls.setVisibility(View.VISIBLE);

                        img_add_shop_view.setVisibility(View.VISIBLE);
                        img_jian.setVisibility(View.GONE);
						tv_car_num.setVisibility(View.GONE);

                        mapCarList.remove(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu());
                        sBean.setGoodsCarList(mapCarList);
						EventBus.getDefault().post(sBean);

					}else{
						// The label takes the precomputed value, then the item is decremented in
						// place; the map keeps the same item object, so the posted map carries the
						// new count.
						tv_car_num.setText(num_jian + "");
                        newGoodItems.setShopNum(newGoodItems.getShopNum() - 1);
                        sBean.setGoodsCarList(mapCarList);
						EventBus.getDefault().post(sBean);
					}
				}
			}
		});

		// Adds one unit, or creates the cart entry on the first add.
		img_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				/*判断购物车map中时候包含key*/
				if (mapCarList.containsKey(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu())) {/*map中已经有这条数据了*/
					NewGoodList2.NewGoodData.NewGoodItems newGoodItems = mapCarList.get(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu());

					int newNum = newGoodItems.getShopNum() + 1;
					// Stock is counted in whole packages by integer division: stockNum 25 with
					// package size 6 allows 4, so a count of 4 going to 5 is rolled back and the
					// label shows 4.
					if (newNum > goodsBaseBean.getStockNum() / Integer.valueOf(AppsUtils.slimstr(goodsBaseBean.getPackageMdu()))) {
						newNum = newNum - 1;
						tv_car_num.setText(newNum + "");
						ToastUtils.showShort("超出存库");
					} else if (newNum > 200) {
						ToastUtils.showShort("超出购买数量");
					} else {
						newGoodItems.setShopNum(newNum);
					}

				} else {
					// First add: reveal the minus and count views and build a cart item with count
					// 1, the first image or an empty string, and the product's name, price, coin,
					// stock, SKU and package fields.
					img_jian.setVisibility(View.VISIBLE);
					tv_car_num.setVisibility(View.VISIBLE);
					NewGoodList2.NewGoodData.NewGoodItems newGoodItems = new NewGoodList2.NewGoodData.NewGoodItems();
					if (!TextUtils.isEmpty(goodsBaseBean.getName())) {
						newGoodItems.setName(goodsBaseBean.getName());
					} else {
						newGoodItems.setName("");
					}

					newGoodItems.setShopNum(1);
					newGoodItems.setId(goodsBaseBean.getId());
					newGoodItems.setMarketPrice(goodsBaseBean.getMarketPrice());
					newGoodItems.setCurrPrice(goodsBaseBean.getCurrPrice());
					newGoodItems.setCoinNum(goodsBaseBean.getCoinNum());
					newGoodItems.setStockNum(goodsBaseBean.getStockNum());
					newGoodItems.setSkuCode(goodsBaseBean.getSkuCode());
					newGoodItems.setPackageMdu(goodsBaseBean.getPackageMdu());
					if (goodsBaseBean.getImages() != null && goodsBaseBean.getImages().size() > 0) {
						newGoodItems.setImage(goodsBaseBean.getImages().get(0));
					} else {
						newGoodItems.setImage("");
					}


					// The key uses the raw package string, the same form every lookup in this
					// class uses.
					mapCarList.put(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu(), newGoodItems);
				}

				// Posted in every branch, including when the stock or 200 checks reject the add,
				// so subscribers redraw from the map either way.
				EventStationBean sBean = new EventStationBean();
				sBean.setType(1);
				sBean.setGoodsCarList(mapCarList);
				EventBus.getDefault().post(sBean);
			}
		});
		// Whole-row add: popup products open the shared add-to-cart dialog on this map; others go
		// straight into the cart when at least one full package is in stock.
		ly_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (goodsBaseBean != null) {

					/*弹窗购序*/
					if (goodsBaseBean.isPopup()) {

						OilStationUtil.showAddCarDialog(getActivity(), 2, goodsBaseBean, mapCarList, null, 1);

					} else {/*库存至少够一份包装才能购买，直接加入购物车*/
						String packageMdu = AppsUtils.slimstr(goodsBaseBean.getPackageMdu());
						// e.g. stockNum 5 with package size 6 gives 0, which shows the
						// out-of-stock toast instead.
						if (goodsBaseBean.getStockNum() / Integer.valueOf(packageMdu) > 0) {/*可以购买*/
							if (mapCarList.containsKey(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu())) {
								NewGoodList2.NewGoodData.NewGoodItems newGoodItems = mapCarList.get(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu());
								newGoodItems.setShopNum(newGoodItems.getShopNum() + 1);

							} else {
								NewGoodList2.NewGoodData.NewGoodItems newGoodItems = new NewGoodList2.NewGoodData.NewGoodItems();

								if (!TextUtils.isEmpty(goodsBaseBean.getName())) {
									newGoodItems.setName(goodsBaseBean.getName());
								} else {
									newGoodItems.setName("");
								}
								newGoodItems.setShopNum(1);
								newGoodItems.setId(goodsBaseBean.getId());
								newGoodItems.setMarketPrice(goodsBaseBean.getMarketPrice());
								newGoodItems.setCurrPrice(goodsBaseBean.getCurrPrice());
								newGoodItems.setCoinNum(goodsBaseBean.getCoinNum());
								newGoodItems.setStockNum(goodsBaseBean.getStockNum());
								newGoodItems.setSkuCode(goodsBaseBean.getSkuCode());
								newGoodItems.setPackageMdu(goodsBaseBean.getPackageMdu());
								if (goodsBaseBean.getImages() != null && goodsBaseBean.getImages().size() > 0) {
									newGoodItems.setImage(goodsBaseBean.getImages().get(0));
								} else {
									newGoodItems.setImage("");
								}

								mapCarList.put(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu(), newGoodItems);
							}

							EventStationBean sBean = new EventStationBean();
							sBean.setType(1);
							sBean.setGoodsCarList(mapCarList);
							EventBus.getDefault().post(sBean);
						} else {
							ToastUtils.showShort("库存不足");
						}
					}
				}
			}
		});
        // Same flow as the ly_more handler; updateCarInfo hides this view once the item is in the
        // cart and shows the minus and count controls instead.
        img_add_shop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsBaseBean != null) {

                    /*弹窗购序*/
                    if (goodsBaseBean.isPopup()) {

                        OilStationUtil.showAddCarDialog(getActivity(), 2, goodsBaseBean, mapCarList, null, 1);

                    } else {/*库存至少够一份包装才能购买，直接加入购物车*/

                        String packageMdu = AppsUtils.slimstr(goodsBaseBean.getPackageMdu());

                        if (goodsBaseBean.getStockNum() / Integer.valueOf(packageMdu) > 0) {/*可以购买*/
                            if (mapCarList.containsKey(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu())) {
                                NewGoodList2.NewGoodData.NewGoodItems newGoodItems = mapCarList.get(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu());
                                newGoodItems.setShopNum(newGoodItems.getShopNum() + 1);

                            } else {
                                NewGoodList2.NewGoodData.NewGoodItems newGoodItems = new NewGoodList2.NewGoodData.NewGoodItems();

                                if (!TextUtils.isEmpty(goodsBaseBean.getName())) {
                                    newGoodItems.setName(goodsBaseBean.getName());
                                } else {
                                    newGoodItems.setName("");
                                }
                                newGoodItems.setShopNum(1);
                                newGoodItems.setId(goodsBaseBean.getId());
                                newGoodItems.setMarketPrice(goodsBaseBean.getMarketPrice());
                                newGoodItems.setCurrPrice(goodsBaseBean.getCurrPrice());
                                newGoodItems.setCoinNum(goodsBaseBean.getCoinNum());
                                newGoodItems.setStockNum(goodsBaseBean.getStockNum());
                                newGoodItems.setSkuCode(goodsBaseBean.getSkuCode());
                                newGoodItems.setPackageMdu(goodsBaseBean.getPackageMdu());
                                if (goodsBaseBean.getImages() != null && goodsBaseBean.getImages().size() > 0) {
                                    newGoodItems.setImage(goodsBaseBean.getImages().get(0));
                                } else {
                                    newGoodItems.setImage("");
                                }

                                mapCarList.put(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu(), newGoodItems);
                            }

                            EventStationBean sBean = new EventStationBean();
                            sBean.setType(1);
                            sBean.setGoodsCarList(mapCarList);
                            EventBus.getDefault().post(sBean);
                        } else {
                            ToastUtils.showShort("库存不足");
                        }
                    }
                }
            }
        });

		// An empty name becomes an empty title so StationUtils always gets a string.
		if (!TextUtils.isEmpty(goodsBaseBean.getName())) {
			StationUtils.setText4GoodsTile(getActivity(), tv_goods_title, goodsBaseBean.getName());
		} else {
			StationUtils.setText4GoodsTile(getActivity(), tv_goods_title, "");
		}

		// Per-unit values are multiplied by the package size before EmptyUtils.dealData formats
		// them. With coins, tvGoods shows currPrice times size, tvPrice shows marketPrice times
		// size, and the deduction shows coinNum times size, e.g. coinNum 2 and size 6 gives 12.
		// Without coins, tvGoods shows marketPrice times size and tvPrice is not set here.
		if (goodsBaseBean.getCoinNum() > 0) {//有抵扣
            llYJ.setVisibility(View.GONE);
			tv_discount.setText("/易捷币抵扣" + Html.fromHtml("&yen").toString()
					+ EmptyUtils.dealData(goodsBaseBean.getCoinNum() * (Integer.valueOf(AppsUtils.slimstr(goodsBaseBean.getPackageMdu()))))
			);/*抵扣价*/

			EmptyUtils.setPriceStyle(tvGoods, EmptyUtils.dealData(goodsBaseBean.getCurrPrice() * Integer.valueOf(AppsUtils.slimstr(goodsBaseBean.getPackageMdu()))), 15, 20);
			EmptyUtils.setPriceStyle(tvPrice, EmptyUtils.dealData(goodsBaseBean.getMarketPrice() * Integer.valueOf(AppsUtils.slimstr(goodsBaseBean.getPackageMdu()))), 16, 25);
		} else {/*无抵扣*/
            llYJ.setVisibility(View.GONE);
			EmptyUtils.setPriceStyle(tvGoods, EmptyUtils.dealData(goodsBaseBean.getMarketPrice() * Integer.valueOf(AppsUtils.slimstr(goodsBaseBean.getPackageMdu()))), 15, 20);

		}
		String packageMdu1 = AppsUtils.slimstr(goodsBaseBean.getPackageMdu());

		// Stock in whole packages, e.g. 25 units of size 6 gives 4; the label shows only when at
		// least one package is available.
		int goodsNum = goodsBaseBean.getStockNum() / Integer.valueOf(packageMdu1);

		// The original price is struck through and also scaled by package size; it is hidden when
		// zero or less.
		if (goodsBaseBean.getOriginalPrice() > 0) {
			tvOriginalPrice.setVisibility(View.VISIBLE);
			tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tvOriginalPrice.setText("¥" + EmptyUtils.dealData(goodsBaseBean.getOriginalPrice() * Integer.valueOf(packageMdu1)));
		} else {
			tvOriginalPrice.setVisibility(View.GONE);
		}

		if (goodsNum > 0) {

			tvGoodsNum2.setVisibility(View.VISIBLE);
			tvGoodsNum2.setText("库存：" + goodsNum);
		} else {

			tvGoodsNum2.setVisibility(View.GONE);
		}

		/*购物车按钮是否显示+，-，数量*/


		if (goodsBaseBean.isPopup()) {

			// Popup products: the inline controls give way to ly_more_num, and the cart count
			// appears as a badge.
			mapCarList = mapSerializable.getMapCarList();

			tvPackage.setVisibility(View.VISIBLE);
			tvPackage.setText("1x" + AppsUtils.slimstr(goodsBaseBean.getPackageMdu()) + ", " + goodsBaseBean.getUnit());

			ly_smalls.setVisibility(View.GONE);
			ly_more_num.setVisibility(View.VISIBLE);
			img_add_shop_view.setVisibility(View.GONE);

			List<NewGoodsBase.NewGoodBean.GoodsSKUDTOList> goodsSKUDTOList = goodsBaseBean.getGoodsSKUDTOList();
			// With a SKU list the badge is not filled here. Otherwise it shows the count across
			// package sizes from setShopGoNum, as text 99+ above 99, and is not made visible when
			// the count is zero.
			if (goodsSKUDTOList != null && goodsSKUDTOList.size() > 0) {
				for (int i = 0; i < goodsSKUDTOList.size(); i++) {
				}
			} else {
				int goNum = setShopGoNum(goodsBaseBean);
				if (goNum > 0) {
					vRead_tw.setVisibility(View.VISIBLE);
					if (goNum > 99) {
						vRead_tw.setText("99+");
					} else {
						vRead_tw.setText("" + goNum);
					}
				}
			}
		} else {

			// Inline products: the add icon reflects whether any unit is in stock, and the minus
			// and count pair appears only when the item is already in the cart.
			ly_smalls.setVisibility(View.VISIBLE);
			ly_more_num.setVisibility(View.GONE);

			if (goodsBaseBean.getStockNum() > 0) {
				img_add.setImageResource(R.drawable.icon_car_add);
			} else {
				img_add.setImageResource(R.drawable.icon_station_not_click);
			}

			mapCarList = mapSerializable.getMapCarList();

			// Already in the cart: the package text uses the cart item's package size and the
			// label uses its shopNum.
			if (mapCarList.containsKey(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu())) {

				NewGoodList2.NewGoodData.NewGoodItems newGoodItems1 = mapCarList.get(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu());

                img_add_shop_view.setVisibility(View.GONE);
                img_jian.setVisibility(View.VISIBLE);
				tv_car_num.setVisibility(View.VISIBLE);
				img_add.setVisibility(View.VISIBLE);

				tvPackage.setVisibility(View.VISIBLE);
				tvPackage.setText("1x" + AppsUtils.slimstr(newGoodItems1.getPackageMdu()) + ", " + goodsBaseBean.getUnit());

				tv_car_num.setText(newGoodItems1.getShopNum() + "");

			} else {
                img_add_shop_view.setVisibility(View.VISIBLE);

				tvPackage.setVisibility(View.VISIBLE);
				tvPackage.setText("1x" + AppsUtils.slimstr(goodsBaseBean.getPackageMdu()) + ", " + goodsBaseBean.getUnit());
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/*根据规格型号求订单数量*/
	private int setShopGoNum(NewGoodsBase.NewGoodBean goodsBaseBean) {

		// Sums the cart counts for this SKU over its package sizes. An empty packageMdu reads key
		// SKU+1; a comma list such as 1,6 for SKU A adds the counts under A1 and A6, skipping
		// sizes not in the cart; a single size reads one key.
		int goNum = 0;

		if (TextUtils.isEmpty(goodsBaseBean.getPackageMdu())) {

			if (mapCarList.containsKey(goodsBaseBean.getSkuCode() + "1")) {

				NewGoodList2.NewGoodData.NewGoodItems newGoodItems = mapCarList.get(goodsBaseBean.getSkuCode() + "1");

				goNum = newGoodItems.getShopNum();
			} else {
				goNum = 0;
			}

		} else {
			if (goodsBaseBean.getPackageMdu().contains(",")) {//多
				String[] split = goodsBaseBean.getPackageMdu().split(",");
				for (int j = 0; j < split.length; j++) {
					if (mapCarList.containsKey(goodsBaseBean.getSkuCode() + split[j])) {
						NewGoodList2.NewGoodData.NewGoodItems newGoodItems2 = mapCarList.get(goodsBaseBean.getSkuCode() + split[j]);
						goNum = goNum + newGoodItems2.getShopNum();
					}
				}

			} else {//单个
				if (mapCarList.containsKey(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu())) {

					NewGoodList2.NewGoodData.NewGoodItems newGoodItems = mapCarList.get(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu());

					goNum = newGoodItems.getShopNum();
				}
			}
		}

		return goNum;
	}

	//服务说明
	private void initService(List<NewGoodsBase.NewGoodBean.ServiceNames> list) {

		// Fills at most three service labels in list order and sets their visibility from the full
		// list size; names past the third appear only in the popup list.
		if (EmptyUtils.isNotEmpty(list)) {

			setServiceShow(list.size());

			int size = 3;

			if (list.size() < 3) {
				size = list.size();
			}

			for (int i = 0; i < size; i++) {

				String name = list.get(i).getName();
				if (i == 0) {
					tvService.setText(name);
				} else if (i == 1) {
					tvService1.setText(name);
				} else if (i == 2) {
					tvService2.setText(name);
				}
			}
		}
	}

	private void setServiceShow(int size) {

		// Sizes 1, 2, and 3 or more give one, two or three visible labels; size 0 leaves
		// visibility unchanged.
		if (size >= 3) {
			tvService.setVisibility(View.VISIBLE);
			tvService1.setVisibility(View.VISIBLE);
			tvService2.setVisibility(View.VISIBLE);

		} else if (size == 1) {
			tvService.setVisibility(View.VISIBLE);
			tvService1.setVisibility(View.GONE);
			tvService2.setVisibility(View.GONE);

		} else if (size == 2) {
			tvService.setVisibility(View.VISIBLE);
			tvService1.setVisibility(View.VISIBLE);
			tvService2.setVisibility(View.GONE);

		}

	}

	/**
	 * Binds the product images to a banner that does not auto-scroll. Each page loads its image
	 * with a fallback drawable and, unless its URL is blank, opens EWBannerDetailActivity with a
	 * BannerInfo whose path and URL are both that image.
	 */
	private void initHomeBanner(List<String> image) {

		/*设置是否可以自动滚动*/
		banner.setAutoPlayAble(false);

		banner.setAdapter(new NewBGABanner.Adapter<ImageView, String>() {
			@Override
			public void fillBannerItem(NewBGABanner banner, ImageView itemView, String model, int position) {

				ImageUtils.loadImageWithError(model, R.drawable.ic_img_nor, itemView);

				List<String> aa = new ArrayList<>();
				for (int i = 0; i < image.size(); i++) {
					aa.add(image.get(i));
				}

				itemView.setOnClickListener(v -> {
					// A null or whitespace-only URL gives a click that does nothing.
					if (image.get(position) == null || "".equals(image.get(position).trim())) {//不跳转
					} else {
						BannerInfo info = new BannerInfo();
						info.setImgPath(image.get(position));//跳转地址
						info.setImgUrl(image.get(position));
						Intent intent = new Intent(getActivity(), EWBannerDetailActivity.class);
						intent.putExtra("bannerinfo", info);
						getActivity().startActivity(intent);
					}
				});
			}
		});
		banner.setData(image, null);
	}

	/*根据网页数据加载网页*/
	void initWebView(String html) {

		// Rewrites the description HTML with Jsoup so text and images fit the screen width, then
		// loads it as a string.
		webView = (WebView) mRootView.findViewById(R.id.ps_web_view);

		WebSettings settings = webView.getSettings();
		//禁用js
		settings.setJavaScriptEnabled(false);
		// Wide viewport plus overview mode scales the page to the view width.
		settings.setUseWideViewPort(true);
		settings.setDefaultTextEncodingName("utf-8");

		settings.setLoadWithOverviewMode(true);

		// Link clicks load in this same WebView rather than being handed to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		Document doc = Jsoup.parse(html);

		Elements elementsByTag = doc.getElementsByTag("img");

		Elements elementsByTag1 = doc.getElementsByTag("p");

		Elements elementsByTag2 = doc.getElementsByTag("span");


		/*font-size*/
		if (elementsByTag1.size() != 0) {
			// Each p tag loses its existing style and gets only a viewport-relative font size.
			for (Element element : elementsByTag1) {
				element.attr("style", "font-size:5vw;");
			}
		}
        /*font-size*/
		if (elementsByTag2.size() != 0) {
			// Span styles keep their other declarations; only the first one containing font-size
			// is replaced, e.g. color:red;font-size:12px becomes color:red;font-size:5vw.
			for (Element element : elementsByTag2) {
				String[] split = element.attr("style").split(";");

				for (int i = 0; i < split.length; i++) {
					if (split[i].contains("font-size")) {
						split[i] = "font-size:5vw";
						break;
					}
				}
				element.attr("style", StringUtil.join(split, ";"));
			}
		}

		if (elementsByTag.size() != 0) {
			for (Element element : elementsByTag) {
				// Images are forced to full width, auto height and rounded corners, replacing any
				// style they had.
				element.attr("style", "width:100%;height:auto;border-radius:3vw;");
			}
		}

		String html1 = doc.toString();

		// With no base URL, relative links and image paths in the HTML have nothing to resolve
		// against.
		webView.loadDataWithBaseURL(null, html1, "text/html", "utf-8", null);

	}

	/**
	 * Redraws the cart controls on the main thread from a type-1 event's map and ignores other
	 * types; adopting event.getGoodsCarList() keeps this fragment on the map the poster edited.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateCarInfo(EventStationBean event) {

		if (event.getType() == 1) {

			mapCarList = event.getGoodsCarList();

			if (!goodsBaseBean.isPopup()) {

				// Inline mode: the minus and count pair shows when this product's key is in the
				// map; otherwise only the add button shows.
				if (mapCarList.size() > 0) {
					if (mapCarList.containsKey(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu())) {
						ly_smalls.setVisibility(View.VISIBLE);

                        img_add_shop_view.setVisibility(View.GONE);
                        img_jian.setVisibility(View.VISIBLE);
						img_add.setVisibility(View.VISIBLE);

						tv_car_num.setVisibility(View.VISIBLE);

						NewGoodList2.NewGoodData.NewGoodItems newGoodItems1 = mapCarList.get(goodsBaseBean.getSkuCode() + goodsBaseBean.getPackageMdu());

						tv_car_num.setText(newGoodItems1.getShopNum() + "");
					} else {
                        ly_smalls.setVisibility(View.GONE);
						img_add_shop_view.setVisibility(View.VISIBLE);

					}

				} else {
                    ly_smalls.setVisibility(View.GONE);
                    img_add_shop_view.setVisibility(View.VISIBLE);
				}


			} else {/*弹窗购物车基础数据显示*/

				if (mapCarList.size() > 0) {

					// Popup mode with a SKU list leaves the badge as the selection dialog set it;
					// single-spec products recompute it through setShopGoNum and hide it at zero.
					List<NewGoodsBase.NewGoodBean.GoodsSKUDTOList> goodsSKUDTOList = goodsBaseBean.getGoodsSKUDTOList();
					if (goodsSKUDTOList != null && goodsSKUDTOList.size() > 0) {//多规格
						/*不做特别处理，最终数量为选择弹窗中购物车存放数*/

					} else {/*单规格,需自己算*/
						int goNum = setShopGoNum(goodsBaseBean);

						if (goNum > 0) {
                            vRead_tw.setVisibility(View.VISIBLE);

							if (goNum > 99) {
								vRead_tw.setText("99+");
							} else {
								vRead_tw.setText("" + goNum);
							}
						} else {
							vRead_tw.setVisibility(View.GONE);
						}

					}
				} else {
                    // Empty cart: the badge is hidden and ly_more_num stays the entry point.
                    img_add_shop_view.setVisibility(View.GONE);
					ly_more_num.setVisibility(View.VISIBLE);
					vRead_tw.setVisibility(View.GONE);

				}


			}
		}


	}

	/**
	 * Requests the detail for this product id and passes the HTML to initWebView when the response
	 * parses as successful with non-empty HTML; onFailed is empty, so on failure no description is
	 * loaded.
	 */
	public void goodsmobiledetail(String productid) {

		DaocheOkhttpManager.Param param = new DaocheOkhttpManager.Param("productid", productid);
		List<DaocheOkhttpManager.Param> pa = new ArrayList<>();
		pa.add(param);

		DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.goodsmobiledetail, pa, new DaocheOkhttpManager.ResultCallback() {
			@Override
			public void onSuccess(String response) {

				// fastjson maps the response onto GoodsMobileDetailBean; only isSuccess and
				// data.html are used.
				GoodsMobileDetailBean goodsMobileDetailBean = JSON.parseObject(response, GoodsMobileDetailBean.class);

				if (goodsMobileDetailBean.isSuccess()) {
					GoodsMobileDetailBean.GoodsDetailItemBean data = goodsMobileDetailBean.getData();

					if (data != null) {
						String html = data.getHtml();
						if (data.getHtml() != null && !data.getHtml().equals("")) {
							initWebView(data.getHtml());
						}

					}
				}


			}

			@Override
			public void onFailed(Request request, IOException exception) {
			}
		});
	}

}
