/*
 * Response model for a city lookup, holding the city entries.
 */
package com.velnetor.normallib.wallet.http.model;

import java.util.List;

public class CityListResult extends BaseResponse{
    /**
     * 市级列表
     */
    public List<CityInfo> cityList;
}
