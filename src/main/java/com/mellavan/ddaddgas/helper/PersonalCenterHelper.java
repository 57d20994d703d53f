/*
 * Supplies option lists and stored reference data for profile forms. getData builds fixed picker
 * lists in memory, while getCities, getProvince and the car and ad-picture methods read or write
 * database tables. initPros fills the province and city tables from bundled JSON assets when no
 * province row exists, and getProvince and getCities read what it saved.
 */
package com.mellavan.ddaddgas.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dratatec.basic.utils.SystemTool;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mellavan.ddaddgas.bean.AdPicture;
import com.mellavan.ddaddgas.bean.City;
import com.mellavan.ddaddgas.bean.DictionaryBean;
import com.mellavan.ddaddgas.bean.MobCarBrandBean;
import com.mellavan.ddaddgas.bean.Province;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 
 * Title:		个人信息帮助类
 * 
 */
public class PersonalCenterHelper {

	/**
	 * Type codes for getData; only 1 to 5 have lists there, and 6 to 10 fall to the default branch
	 * and return an empty list.
	 */
	public static final int EDUCATION_LEVEL = 1, INCOME_LEVEL = 2,
			POSITION_LEVEL = 3,GASCOLUMN_LEVEL = 4,GASTYPE_LEVEL = 5,ADDRESS_PROVINCE = 6,ADDRESS_CITY = 7,BEIJING_PART = 8,TIANJIN_PART = 9,HEBEI_PART = 10;

	public static final String ADDRESS_PROVINCE_BJ = "7",ADDRESS_PROVINCE_TJ = "33",ADDRESS_PROVINCE_HB = "15";
	
	Activity ctx;
	
	/**
	 * 方法功能: 获取所有类型数据
	 * @param ctx	
	 * @param type	类型
	 */
	public List<DictionaryBean> getData(Activity ctx, int type) {
		// Each built list starts with a prompt entry whose code is empty, followed by options
		// coded "01", "02" and so on; the list is rebuilt on every call.
		List<DictionaryBean> list = new ArrayList<DictionaryBean>();
		switch (type) {
		case EDUCATION_LEVEL:
			list.add(new DictionaryBean("-请选择-",""));
			list.add(new DictionaryBean("高中及以下","01"));
			list.add(new DictionaryBean("大专","02"));
			list.add(new DictionaryBean("本科","03"));
			list.add(new DictionaryBean("硕士","04"));
			list.add(new DictionaryBean("博士及以上","05"));
			break;
		case INCOME_LEVEL:
			list.add(new DictionaryBean("--请选择--",""));
			list.add(new DictionaryBean("3000及以下","01"));
			list.add(new DictionaryBean("3001～5000","02"));
			list.add(new DictionaryBean("5001～10000","03"));
			list.add(new DictionaryBean("10001～20000","04"));
			list.add(new DictionaryBean("20000以上","05"));
			break;
		case POSITION_LEVEL:
			list.add(new DictionaryBean("--请选择--",""));
			list.add(new DictionaryBean("高层管理人员","01"));
			list.add(new DictionaryBean("中层管理人员","02"));
			list.add(new DictionaryBean("普通/外企/合资职员","03"));
			list.add(new DictionaryBean("教学及教育界人员","04"));
			list.add(new DictionaryBean("律师/会计/文艺/记者","05"));
			list.add(new DictionaryBean("私营企业老板","06"));
			list.add(new DictionaryBean("科技/体育/卫生等行业","07"));
			list.add(new DictionaryBean("个体工商业者","08"));
			break;
		case GASCOLUMN_LEVEL:
			list.add(new DictionaryBean("--请选择--",""));
			list.add(new DictionaryBean("1.5L及以下","01"));
			list.add(new DictionaryBean("1.6L","02"));
			list.add(new DictionaryBean("1.8L","03"));
			list.add(new DictionaryBean("2.0L","04"));
			list.add(new DictionaryBean("2.0L～2.5L(含)","05"));
			list.add(new DictionaryBean("2.5L～4.0L(含)","06"));
			list.add(new DictionaryBean("4.0L以上","07"));
			break;
		case GASTYPE_LEVEL:
			list.add(new DictionaryBean("--请选择--",""));
			list.add(new DictionaryBean("92号","01"));
			list.add(new DictionaryBean("95号","02"));
			list.add(new DictionaryBean("98号","03"));
			list.add(new DictionaryBean("柴油","04"));
			break;
		default:
			break;
		}
		return list;
	}

	public List<DictionaryBean> getCities(String provinceId){
		List<DictionaryBean> list = new ArrayList<DictionaryBean>();
		List<City> cities = DataSupport.where("parentareaid = ?",provinceId).find(City.class);
		for (City city : cities) {
			// City entries also carry their parent area id, which the two-argument province
			// entries lack.
			list.add(new DictionaryBean(city.getAreaName(),city.getAreaid(),city.getParentAreaId()));
		}
		return list;
	}

	/** Fills the province and city tables from the assets province.json and city.json when they are empty. */
	public void initPros(Context context) {
		// The guard counts only provinces, so once any province row exists neither asset is read
		// again, the city table included.
		if (DataSupport.count(Province.class) > 0) {
			return;
		}
		try {
			// Provinces are saved before cities, and an IOException from either asset is only
			// printed; if city.json fails, the provinces already saved stay, so later calls skip
			// the whole load.
			DataSupport.saveAll(SystemTool.gson.<List<Province>>fromJson(asset(context, "province.json").get("province"),
					new TypeToken<List<Province>>() {}.getType()));
			DataSupport.saveAll(SystemTool.gson.<List<City>>fromJson(asset(context, "city.json").get("city"),
					new TypeToken<List<City>>() {}.getType()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static JsonObject asset(Context context, String name) throws IOException {
		InputStreamReader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8");
		try {
			// getAsJsonObject needs the top-level JSON value to be an object; the finally block
			// closes the reader whether parsing succeeds or throws.
			return new JsonParser().parse(reader).getAsJsonObject();
		} finally {
			reader.close();
		}
	}

	public List<DictionaryBean> getProvince(){
		List<DictionaryBean> list = new ArrayList<DictionaryBean>();
		List<Province> provinces = DataSupport.findAll(Province.class);
		for (Province province : provinces) {
			list.add(new DictionaryBean(province.getAreaName(),province.getAreaid()));
		}
		return list;
	}

	public List<MobCarBrandBean> getTyepByBrandId(String id) {
		return DataSupport.where("carbrand = ?", id).find(MobCarBrandBean.class);
	}

	public List<MobCarBrandBean> getCarInfo(Context context) {
		// Selects rows whose carbrand column is "0", the same filter getTyepByBrandId applies with
		// a fixed id.
		List<MobCarBrandBean> carVersions = DataSupport.where("carbrand = ?", "0").find(MobCarBrandBean.class);
		Log.d("steven", "car brand size"+carVersions.size());
		return carVersions;
	}

	public void saveAllCarBrand(List<MobCarBrandBean> carBrand){
		DataSupport.saveAll(carBrand);
	}

	public List<AdPicture> getAllAdPic(){
		return  DataSupport.findAll(AdPicture.class);
	}

	/**
	 * Saves the given pictures without clearing existing rows; emptying the table is left to the
	 * separate deleteAllAdPic call.
	 */
	public void saveAllAdPic(List<AdPicture> adPictures){
		DataSupport.saveAll(adPictures);
	}

	public void deleteAllAdPic(){
		DataSupport.deleteAll(AdPicture.class);
	}
}
