/* Stand-in for the AMap search SDK (com.amap.api.services), which no registry serves: the address
 * found for a point: province, district and township (street). */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String province;
    private final String district;
    private final String township;

    public RegeocodeAddress(String province, String district, String township) {
        this.province = province;
        this.district = district;
        this.township = township;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }
}
