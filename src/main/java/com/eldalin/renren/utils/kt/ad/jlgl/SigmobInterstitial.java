/*
 * Loads an interstitial ad through the WindMill SDK and shows it as soon as loading succeeds,
 * while keeping a persisted view count and reporting ad events to Api. The constructor reads the
 * saved count. loadInterstitialAd builds the request from config and user data and attaches the
 * listener from createInterstitialListener. That listener counts each show and toggles the static
 * adCPReady flag between show and close.
 */
package com.eldalin.renren.utils.kt.ad.jlgl;

import android.app.Activity;
import android.util.Log;

import com.eldalin.renren.App;
import com.eldalin.renren.main.fragment.LtGroupKtFragment;
import com.eldalin.renren.main.fragment.SigmobQuestionsFragment;
import com.eldalin.renren.net.curl.Api;
import com.eldalin.renren.utils.Utils;
import com.eldalin.renren.utils.kt.ad.AdOrder;
import com.eldalin.renren.utils.kt.ad.SigmobAdManage;
import com.eldalin.renren.vm.vo.ConfigManager;
import com.eldalin.renren.vm.vo.UserManager;
import com.desi.ln.kilat.pro.mo.utils.ToastUtils;
import com.desi.ln.kilat.pro.mo.utils.XLogUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class SigmobInterstitial {
 
    /**
     * This flag is shared by all instances: it is set true when a loaded ad is shown and false
     * when it closes.
     */
    public static boolean adCPReady = false;
    public static boolean adJlCPReady = false;


    /**
     * Both fields are replaced from UserManager and ConfigManager at the start of every load,
     * before the request is built.
     */
    private String USER_ID = "123456789";
    private String sigmob_interstitial_id = "0";
    /**
     * Mirrors the count held by AdDataManager; it is refreshed from there after each show rather
     * than incremented directly.
     */
    private int localWatchCount = 0;




    private WMInterstitialAd interstitialAd;
    private AdDataManager adDataManager;



    public SigmobInterstitial(Activity context) {
        adDataManager = new AdDataManager(context);
        // 读取已保存的观看次数
        localWatchCount = adDataManager.initInterstitialWatchCount();

    }

    /**
     * 加载插屏广告
     * @param context 上下文
     * @param isTobid 未使用
     */
    public void loadInterstitialAd(Activity context, boolean isTobid) {
        try {
            // The fragment's info-flow interval is copied into the App-wide field first, so it is
            // updated even if a later step throws.
            App.MIN_LOAD_ChaPing = SigmobQuestionsFragment.Companion.getINFO_FLOW_INTERVAL();
            XLogUtils.INSTANCE.d(" - 开始加载插屏广告, 当前观看条数: " + localWatchCount+"，间隔时间为："+SigmobQuestionsFragment.Companion.getINFO_FLOW_INTERVAL()+"，最大观看数为：" + AdOrder.cpNum);
          
            // 1. 初始化SDK
            SigmobAdManage.initSDK(context);
          
            // 2. 获取广告配置
            sigmob_interstitial_id = String.valueOf(ConfigManager.getInstance().getConfig().getSigmob_interstitial_id());
            USER_ID = Integer.toString(UserManager.getInstance().getUser().getUser_id());
         
           
            // 3. 构建广告请求
            Map<String, Object> options = new HashMap<>();
            // The user id is sent twice: as the request's own user id and again inside this
            // options map.
            options.put("user_id", USER_ID);
          
            // Each call creates a fresh WMInterstitialAd, replacing any earlier one held in the
            // field.
            WMInterstitialAdRequest request = new WMInterstitialAdRequest(sigmob_interstitial_id, USER_ID, options);
            interstitialAd = new WMInterstitialAd(context, request);
          
            // 4. 加载广告
            interstitialAd.loadAd();
            interstitialAd.setInterstitialAdListener(createInterstitialListener(context));


           


        } catch (Exception e) {
            // Any failure in the steps above is only logged, so the caller gets no signal and the
            // field may still hold an earlier ad.
            XLogUtils.INSTANCE.e("加载插屏广告异常: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * 创建插屏广告监听器
     * @param context 上下文，用于show()方法
     * @return 监听器实例
     */
    private WMInterstitialAdListener createInterstitialListener(Activity context) {
        return new WMInterstitialAdListener() {
          
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                 // The show step goes through Utils.runOnUiThread with 200L passed alongside. The
                 // field is checked again here because destroy() may have cleared it in the
                 // meantime.
                 Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               
                                // 展示广告
                                if (interstitialAd != null && interstitialAd.isReady()) {
                                    ToastUtils.INSTANCE.toastNormal("正在展示插屏广告");
                                    adCPReady = true;
                                    HashMap<String, String> options = new HashMap<>();
                                    options.put("scene_id", "567");
                                    options.put("scene_desc", "转盘");
                                    interstitialAd.show(context, options);
                                    // 增加观看次数
                                    incrementAndSaveWatchCount();
                                }
                            }
                        }, 200L);
            }
          
            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                Log.d("Dong_", "插屏广告开始播放: " + adInfo);
                // A null adInfo skips reporting; every Api call in this listener passes the same
                // "3" tag.
                if(adInfo!=null) {
                    Api.AdPlayStart(adInfo, "3");
                }
            }
          
            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                Log.d("Dong_", "插屏广告播放结束: " + adInfo);
            }
          
            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                // 点击广告
                Log.d("Dong_", "插屏广告被点击: " + adInfo);
                LtGroupKtFragment.Companion.setCzTime(0);
                Api.AdClicked(adInfo, "3");
            }
          
            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                // 广告关闭
                adCPReady = false;
                LtGroupKtFragment.Companion.setCzTime(0);
                Api.AdOther(adInfo, "3");
                Log.d("Dong_", "插屏广告关闭: " + adInfo);
            }
          
            @Override
            public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
                if(windMillError!=null){
                    // Load errors and play errors increment the same
                    // App.MIN_LOAD_ERROR_ChaPing_NUMBER. A null error is ignored entirely, and the
                    // Api report is sent only while an ad instance is held.
                    App.MIN_LOAD_ERROR_ChaPing_NUMBER ++;
                    if (interstitialAd != null) {
                        XLogUtils.INSTANCE.d( "插屏广告加载失败: " + windMillError.getMessage()+",getLoadFailMessages==>"+interstitialAd.getLoadFailMessages());
                        Api.rewardaderror(windMillError.getMessage()+","+interstitialAd.getLoadFailMessages(),"3");
                    }
                }
            }
          
            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
                if (windMillError != null) {
                    // 记录播放失败错误
                    App.MIN_LOAD_ERROR_ChaPing_NUMBER ++;
                    if (interstitialAd != null) {
                        XLogUtils.INSTANCE.e( "插屏广告播放失败: " + windMillError.getMessage()+",getLoadFailMessages==>"+interstitialAd.getLoadFailMessages());
                        Api.rewardaderror(windMillError.getMessage()+","+interstitialAd.getLoadFailMessages(),"3");
                    }
                }
            }
        };
    }
    

    
    /**
     * 加载插屏广告
     */
    public void TobidloadAdinterstitialAd(Activity context) {
        // This differs from TobidloadAdinterstitialAd2 only in the flag passed, and that flag
        // changes nothing in the load.
        loadInterstitialAd(context, true);
    }

    public void TobidloadAdinterstitialAd2(Activity context) {
        loadInterstitialAd(context, false);
    }
    
    /**
     * 增加并保存观看次数
     */
    private void incrementAndSaveWatchCount() {
        // The value is read back from AdDataManager so the local mirror matches whatever it
        // stored.
        adDataManager.incrementInterstitialWatchCount();
        localWatchCount = adDataManager.getInterstitialWatchCount();
    }
    
    /**
     * 获取当前观看次数
     */
    public int getCurrentWatchCount() {
        return localWatchCount;
    }
    
    /**
     * 手动重置本地观看次数
     */
    public void resetWatchCountManually() {
        // Only the in-memory mirror is zeroed; the stored count is untouched, so a new instance
        // reloads the saved value and the next show overwrites this zero.
        localWatchCount = 0;
    }


    /**
     * 销毁广告
     */
    public void destroy() {
        // This only drops the reference and makes no SDK call. Afterwards the success runnable
        // shows nothing and the error callbacks skip their Api reports.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }
 
}
