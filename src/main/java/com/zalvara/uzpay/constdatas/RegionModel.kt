/*
 * Holds a region's name and regionEspId plus its CityModel list, keeping the same list object that
 * was passed in.
 */
package com.zalvara.uzpay.constdatas

class RegionModel {
    var regionEspId: String
    var regionName: String
    var cityModelList: ArrayList<CityModel>

    constructor(regionName: String, regionEspId: String, cityModelList: ArrayList<CityModel>) {
        this.regionName = regionName
        this.regionEspId = regionEspId
        this.cityModelList = cityModelList
    }


}
