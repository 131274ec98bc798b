/*
 * Holds a city's name and cityEspId; the constructor takes the id first.
 */
package com.zalvara.uzpay.constdatas

class CityModel {

    var cityName: String
    var cityEspId: String

    constructor(cityEspId: String, cityName: String) {
        this.cityEspId = cityEspId
        this.cityName = cityName
    }

}
