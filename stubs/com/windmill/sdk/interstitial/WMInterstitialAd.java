// Stand-in for the WindMill (Sigmob) ad SDK, which can't be had here. No ad network is asked:
// a load answers on the main looper, ready for any placement but an empty one or "0", and a show
// plays the ad through at once (play start, play end, closed).
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;
import java.util.UUID;

public class WMInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private boolean ready;
    private String loadFailMessages = "";

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers later, so a listener set right after this call is told. */
    public void loadAd() {
        String placementId = request.placementId;
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId) || "0".equals(placementId)) {
                loadFailMessages = "no fill for placement '" + placementId + "'";
                if (listener != null) listener.onInterstitialAdLoadError(new WindMillError(loadFailMessages), placementId);
            } else {
                ready = true;
                if (listener != null) listener.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The activity and options are ignored and nothing is drawn on screen, whereas the WindMill
     * SDK presents the interstitial over the given activity.
     */
    public void show(Activity activity, Map<String, String> options) {
        if (!ready) {
            if (listener != null) listener.onInterstitialAdPlayError(new WindMillError("ad not ready"), request.placementId);
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(request.placementId, UUID.randomUUID().toString());
        handler.post(() -> {
            if (listener == null) return;
            listener.onInterstitialAdPlayStart(info);
            listener.onInterstitialAdPlayEnd(info);
            listener.onInterstitialAdClosed(info);
        });
    }

    public String getLoadFailMessages() {
        return loadFailMessages;
    }
}
