package com.privotec.adsmanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.mintegral.sdk.MintegralSdk;
import com.privotec.ttplugins.ttpcore.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData;

/** The base of the GMA ads: their app info, requests, and the network of the latest ad. */
public abstract class TTPAdmobBaseAd {
    public static final String MINTEGRAL_ADAPTER = "com.google.ads.mediation.mintegral.MintegralMediationAdapter";

    protected final TTPAppInfo mAppInfo;
    protected final TTPAdmobRequestHandler mRequestHandler = new TTPAdmobRequestHandler();
    protected ResponseInfo mResponseInfo;
    /** The consent extras that every request carries; the caller sets them. */
    public final Bundle consentData = new Bundle();
    protected String adNetwork = "";

    protected TTPAdmobBaseAd(TTPServiceManager.ServiceMap serviceMap) {
        mAppInfo = serviceMap.getAppInfo();
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    protected void updateResponseInfoAndNetworkName(ResponseInfo responseInfo) {
        mResponseInfo = responseInfo;
        if (responseInfo.getMediationAdapterClassName() != null) {
            adNetwork = responseInfo.getMediationAdapterClassName();
        }
    }

    protected TTPILRDData createILRDData(AdValue adValue) {
        return new TTPILRDData(revenue(adValue), adValue.getCurrencyCode(), adValue.getPrecisionType(), adNetwork);
    }

    protected void mintegralROASDataPostback(AdValue adValue, String adUnitId) {
        if (MINTEGRAL_ADAPTER.equals(adNetwork)) {
            MintegralSdk.reportAdRevenue(revenue(adValue), adValue.getCurrencyCode(), adUnitId);
        }
    }

    /** The paid value in currency units; GMA gives it in micros. */
    private static double revenue(AdValue adValue) {
        return adValue.getValueMicros() / 1_000_000.0;
    }
}
