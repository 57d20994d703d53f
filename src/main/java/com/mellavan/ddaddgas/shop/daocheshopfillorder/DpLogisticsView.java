/*
 * View callback through which the logistics presenter hands back a fetched LogisticsJson.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.LogisticsJson;

public interface DpLogisticsView extends BaseView{
    void returnLogisticsInfo(LogisticsJson logisticsJson);
}
