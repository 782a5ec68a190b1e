// Stand-in for TopOn's information on the ad source that filled a placement.
package com.anythink.core.api;

public class ATAdInfo {

    private final String adsourceId;

    public ATAdInfo(String adsourceId) {
        this.adsourceId = adsourceId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public String printInfo() {
        return "adsourceId: " + adsourceId;
    }
}
