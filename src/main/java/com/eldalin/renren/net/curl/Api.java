/*
 * Holds the relative paths of the server endpoints and a set of static helpers that post form data
 * to them through AppClient and act on the JSON replies. Most helpers build an OkHttp FormBody,
 * sometimes adding device identifiers from AndroidDataManager, send it with AppClient.post or
 * AppClient.get, and on success parse the reply with Gson, reading "code" (1 means success
 * wherever it is checked) and "msg". State is shared through static fields: the registered
 * HttpCallBack and myActivity are used by userinfo, dividends goes out with the ad reports, and
 * notifylist fills the announcement fields. userinfo is throttled by a timestamp guarded by a
 * lock, and the upgrade, reward-report and announcement flows all end by calling it to refresh the
 * user. Replies that touch UI or caller callbacks are moved to the main thread through mainHandler
 * or Utils.runOnUiThread.
 */
package com.eldalin.renren.net.curl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.eldalin.renren.App;
import com.eldalin.renren.R;
import com.eldalin.renren.main.fragment.QdKtFragment;
import com.eldalin.renren.utils.AndroidDataManager;
import com.eldalin.renren.utils.Func;
import com.eldalin.renren.utils.Utils;
import com.eldalin.renren.utils.kt.ad.AdOrderManager;
import com.eldalin.renren.utils.kt.ad.DramaDetailConfig;
import com.eldalin.renren.utils.kt.ad.SigmobAdManage;
import com.eldalin.renren.vm.vo.AdPostBean;
import com.eldalin.renren.vm.vo.ConfigManager;
import com.eldalin.renren.vm.vo.User;
import com.eldalin.renren.vm.vo.UserManager;
import com.desi.ln.kilat.pro.mo.utils.ToastUtils;
import com.desi.ln.kilat.pro.mo.utils.XLogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardInfo;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 服务端接口
 */
public class Api {
    /**
     * Log tag used by userinfo and notifyCallbackSkipped; the other methods log under their own
     * tags.
     */
    static final String TAG = "TAG";
    /**
     * Every path here is a relative string with no leading slash and is passed to AppClient as it
     * stands; the A-group paths below are built by appending to this prefix.
     */
    public static String adsdee = "api/adsdee/";
    public static String AA = adsdee + "NoticeAl";//公告
    public static String AB = adsdee + "Fbackadll";//反馈
    public static String AC = adsdee + "Adhlp";//教程
    public static String AD = adsdee + "Uedbdack";//上传反馈图片
    public static String AE = adsdee + "WchAdrror";//看完广告领奖失败上报
    public static String AF = adsdee + "Notlst";//公告列表
    public static String AH = adsdee + "Ad_ClickEvent";
    public static String AI = adsdee + "Ghortvdeo";
    public static String AJ = adsdee + "Udateser";
    public static String AK = adsdee + "UmemCosde";
    public static String AL = adsdee + "Ardder";
    public static String AM = adsdee + "AConfig";
    public static String AN = adsdee + "IFenkng";
    public static String AO = adsdee + "UpdatAvtar";
    public static String AP = adsdee + "SkitsUime";
    public static String AQ = adsdee + "adawSgmob";
    public static String AR = adsdee + "Athdddraw";
    public static String AS = adsdee + "Bining";
    public static String AT = adsdee + "Condctq";
    public static String AU = adsdee + "Gontent";
    public static String AV = adsdee + "read";//消息已阅
    public static String AW = adsdee + "Withney";
    public static String AX = adsdee + "postoldSkits";
    public static String AY = adsdee + "poSkisUeTx";
    public static String AZ = adsdee + "postAdSigmob";
    public static String AAA = adsdee + "AdFkong";
    /**
     * The one path in the A group that is not under the adsdee prefix; AdOther posts its signed
     * payload here whenever getJwtSign returns true.
     */
    public static String AAB = "api/Pubqingqiu" + "/Pderdob";

    /**
     * Prefix for the member/account paths; each M constant is this prefix plus a fixed suffix.
     */
    public static String Member = "api/Member" + "/";
    public static String MA = Member + "Uresetpwd";//重新设置密码
    public static String MB = Member + "Uregister";
    public static String MC = Member + "BinAlip";//绑定支付宝
    public static String MD = Member + "Dlogin";//设备登录
    public static String MSD = Member + "sDlogin";//设备登录
    public static String ME = Member + "Alogin"; //账号登录
    public static String MF = Member + "UsFeeba";//意见反馈
    public static String MG = Member + "UpdaMobile";// 更新手机号
    public static String MH = Member + "GetUserinfo";//获取个人信息
    public static String MI = Member + "ALogout";// 退出登录
    public static String MJ = Member + "unbinwxin";//解绑微信
    public static String MK = Member + "GWxopenid";//获取微信授权码
    public static String ML = Member + "Wxlogin";//微信登录
    public static String MM = Member + "Updlogin";//手机登录
    public static String MN = Member + "Llogin";//姓名登录

    /**
     * The groups below follow the same pattern: a prefix ending in "/" plus one suffix per
     * endpoint.
     */
    public static String Wxcat = "api/Wxcat" + "/";
    public static String UWA = Wxcat + "Umoey";//用户上传零钱截图
    public static String UAlip = "api/UAlip" + "/";
    public static String UAA = UAlip + "Aconfg";// 支付宝配置
    public static String UAB = UAlip + "Upgrtem";//升级会员
    public static String UAC = UAlip + "Alipgod";// 支付宝支付
    public static String UAD = UAlip + "uspgrade";// 升级
    public static String Withdw = "api/Withdw" + "/";
    public static String WA = Withdw + "wxin";//微信提现
    public static String Sigbom = "api/Sigbom" + "/";
    public static String SA = Sigbom + "GAdTye";
    public static String SB = Sigbom + "ACfig";
    public static String SC = Sigbom + "AOter";

    //用户团队
    public static String teamName = "团队长";
    public static long lastRequestTime = 0;
    /**
     * Kept as a string so it can go straight into form fields; postAZ sends it as both dividends
     * and distinguish, and AdOther copies it into the signed bean.
     */
    public static String dividends = "0";// 分成比例
    /**
     * Written on the main thread by notifylist from the reply's "announcement" field before the
     * dialog title is set.
     */
    public static String announcement;// 公告标题
    public static String textcontent;// 公告html内容

    public static Context context;
    /**
     * Refreshed from UserManager at the start of each postAZ call, so the token and uid sent are
     * those current at that moment.
     */
    private static User USER;
    /**
     * Single shared announcement dialog; notifylist builds a new one only when there is none or
     * the current one is not showing, so at most one is on screen at a time.
     */
    private static Dialog dialog;
    /**
     * Static, so the most recent Api(HttpCallBack) constructor call replaces the listener for
     * every later userinfo result.
     */
    public static HttpCallBack httpCallBack;// 回调监听
    public static Activity myActivity;
    /**
     * Id of the latest announcement; notifylist compares it with the user's notifylist value to
     * decide whether the dialog is shown.
     */
    public static int api_notifylist_id = 0;
    // 用户信息请求控制变量
    private static final long USER_INFO_INTERVAL = 5000; // 最小间隔5秒
    /**
     * Time of the last request that passed the throttle, read and written only under userInfoLock.
     * Example: a request at t=0 sets it to 0; a call at 3000 ms is skipped (3000 < 5000); a call
     * at 5000 ms goes through.
     */
    private static volatile long lastUserInfoTime = 0;
    private static  volatile boolean isUserInfoRequesting = false;
    /**
     * Guards the check-and-set in userinfo so two threads cannot both pass the 5-second window at
     * the same moment.
     */
    private static final Object userInfoLock = new Object();
    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread whatever
     * thread the HTTP callback arrived on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Does nothing for a null callback; otherwise posts to the main thread, where an
     * ExtendedUserInfoCallback gets onSkipped with the reason and a plain UserInfoCallback only
     * produces a warning log.
     */
    private static void notifyCallbackSkipped(UserInfoCallback callback, String reason) {
        if (callback != null) {
            mainHandler.post(() -> {
                if (callback instanceof ExtendedUserInfoCallback) {
                    ((ExtendedUserInfoCallback) callback).onSkipped(reason);
                } else {
                    // 默认回调处理
                    android.util.Log.w(Api.TAG, "用户信息请求被跳过: " + reason);
                }
            });
        }
    }
    /**
     * Stores the listener in the static field, so all instances and the static methods share it;
     * the instance itself holds no state.
     */
    public Api(HttpCallBack httpCallBack) {
        Api.httpCallBack = httpCallBack;
    }

    public Api() {
    }

    public static Activity getMyActivity() {
        return myActivity;
    }

    /**
     * The activity stored here is what userinfo hands to Func.setUser; while it is null a
     * successful reply still reaches the callbacks but is not applied through Func.setUser.
     */
    public static void setMyActivity(Activity myActivity) {
        Api.myActivity = myActivity;
    }

    /**
     * 获取用户信息
     **/
    public static void userinfo() {

        // Passes a null callback, so a throttled call is only visible through the warning logged
        // inside userinfo.
        userinfo(null);
    }





    /**
     * The throttle timestamp is set when the request is sent, not when it ends, and a failure does
     * not clear it, so any retry within 5 seconds of a failed request is skipped as well.
     */
    public static void userinfo(UserInfoCallback callback) {
        synchronized (userInfoLock) {
            long currentTime = System.currentTimeMillis();

            // 检查是否频繁请求
            if (currentTime - lastUserInfoTime < USER_INFO_INTERVAL) {
                android.util.Log.w(TAG, "用户信息请求过于频繁，上次请求: " + (currentTime - lastUserInfoTime) + "ms前");
                notifyCallbackSkipped(callback, "请求过于频繁");
                return;
            }

            // 更新为请求状态
            isUserInfoRequesting = true;
            lastUserInfoTime = currentTime;
        }

        android.util.Log.d(TAG, "发起用户信息请求");

        // The reply is handled in order: apply it to the registered activity, then post it to the
        // per-call callback, then to the shared httpCallBack.
        AppClient.post(Api.MH, null, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String result) {
                android.util.Log.d(TAG, "用户信息请求成功" + result);

                if (myActivity != null) {
                    android.util.Log.d(TAG, "用户信息请求成功，开始设置数据" + result);
                    // Runs on the AppClient callback thread, not through mainHandler, unlike the
                    // two callbacks below.
                    Func.setUser(result, myActivity);
                }

                if (callback != null) {
                    // Both the per-call callback and the shared listener get the same raw reply
                    // body, each in its own main-thread post, with the per-call one queued first.
                    mainHandler.post(()->{callback.onSuccess(result);});
                }
                // 回调通知
                if (httpCallBack != null) {
                    mainHandler.post(()->{httpCallBack.onSuccess(result);});
                }

                // 重置请求状态
                synchronized (userInfoLock) {
                    isUserInfoRequesting = false;
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                android.util.Log.e(TAG, "用户信息请求失败: " + exception.getMessage());

                if (callback != null) {
                    // 切换到主线程执行回调
                    mainHandler.post(()->{callback.onFailure(exception);});

                }

                // 回调通知
                if (httpCallBack != null) {
                    // 切换到主线程执行回调
                    mainHandler.post(()->{httpCallBack.onFailure(call, exception);});

                }

                // 重置请求状态
                synchronized (userInfoLock) {
                    isUserInfoRequesting = false;
                }
            }
        }, true);
    }

    /*** 消息已阅****/
    public static void readly(Context con, int notifyid) {
        // Sends only the announcement id; the reply is ignored in both branches.
        FormBody body = new FormBody.Builder().add("id", String.valueOf(notifyid)).build();
        AppClient.post(Api.AV, body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String result) {// 获取请求结果
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /*** 上传广告失败错误请求****/
    public static void Jladerror(String error) {
        // Fixed type "0" and no device identifiers, unlike rewardaderror; AdOther, AdClicked and
        // AdPlayStart use this to report their own exceptions.
        FormBody body = new FormBody.Builder().add("rewardaderror", error).add("type", "0").build();
        AppClient.post(Api.AE, body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String data) {
                // The parsed reply is not used further; a body that is not JSON makes Gson throw
                // on this callback thread.
                JsonObject request = new Gson().fromJson(data, JsonObject.class);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Dong", "看完广告发放奖励失败:" + call);
            }
        });
    }

    /**
     * 获取最新公告
     **/
    public static void notifylist(Context context, int type) {
        // GET with no parameters; all decisions below come from the reply.
        AppClient.get(Api.AF, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String result) {
                JsonObject request = new Gson().fromJson(result, JsonObject.class);
                // "data" is read before "code" is checked, so a reply without a data object throws
                // here and nothing reaches the UI thread.
                JsonObject dataObject = request.get("data").getAsJsonObject();
                int code = request.get("code").getAsInt();
                Log.i("Dong_", "公告111:" + dataObject);
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The three static fields are updated on the UI thread whatever the code
                        // turns out to be, as long as data holds id, announcement and textcontent.
                        api_notifylist_id = dataObject.get("id").getAsInt();
                        announcement = dataObject.get("announcement").getAsString();
                        textcontent = dataObject.get("textcontent").getAsString();
                        if (code == 1) {
                            int status = dataObject.get("status").getAsInt();
                            // A showing dialog is left alone, so a second call while it is visible
                            // neither rebuilds nor re-shows it.
                            if (dialog == null || !dialog.isShowing()) {
                                dialog = new Dialog(context);
                                dialog.setContentView(R.layout.dialog_announcement_layout);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.getWindow().setWindowAnimations(0);
                                WebView webView = dialog.findViewById(R.id.webView);
                                if (webView != null) {
                                    // The WebView is hidden while the HTML is loaded and made
                                    // visible straight after; a null base URL means relative links
                                    // in the content have nothing to resolve against.
                                    webView.setVisibility(View.GONE);
                                    webView.loadDataWithBaseURL(null, textcontent, "text/html", "UTF-8", null);
                                    webView.setVisibility(View.VISIBLE);
                                }
                                ((TextView) dialog.findViewById(R.id.notifytext)).setText(String.format("%s", announcement));
                                Button btn_exit = dialog.findViewById(R.id.ann_btn);
                                btn_exit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        // Refreshes user info after dismissal; the 5-second
                                        // throttle still applies, so this can be skipped if
                                        // userinfo ran just before.
                                        userinfo();
                                    }
                                });

                                // Shown only when all three hold: the announcement id differs from
                                // the user's stored notifylist, status is 1 and the caller passed
                                // type 1. Example: stored 7, id 8, status 1, type 1 shows it; the
                                // same reply with type 0 only builds the dialog.
                                int notifylist = UserManager.getInstance().getUser().getNotifylist();
                                if (api_notifylist_id != notifylist) {
                                    if (status == 1) {
                                        if (type == 1 && dialog != null && !dialog.isShowing()) {
                                            dialog.show();
                                        }
                                    }
                                }

                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * 升级
     **/
    public static void postUAD(Activity activity) {
        // GET with no parameters; the server's msg is shown as a toast whatever the code, and only
        // code 1 triggers the refresh.
        AppClient.get(Api.UAD, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String result) {// 获取升级结果
                JsonObject request = new Gson().fromJson(result, JsonObject.class);
                int code = request.get("code").getAsInt();
                String msg = request.get("msg").getAsString();
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            Func.showCustomToast(activity, msg);
                        }
                    }
                });
                if (code == 1) {
                    // Waits 1000 ms on the UI thread before calling userinfo; if another userinfo
                    // ran within the previous 5 seconds this refresh is skipped.
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 刷新个人信息
                            userinfo();
                        }
                    }, 1000);// 延迟一秒执行刷新
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * 上传广告奖励参数（transid：交易编号，key_eCPM：媒体ECPM）
     **/
    public static void postAZ(final AdInfo adInfo, final Context appContext, final WMRewardInfo wmRewardInfo, int reason) {
        if(adInfo==null){
            return;
        }
        Log.i("Sigmob", "----JlUI--"+"实时请求成功，rewardInfo="+ adInfo.toString());
        Log.i("Sigmob", "----JlUI--"+"实时请求成功，wmRewardInfo="+ wmRewardInfo.toString());
        USER = UserManager.getInstance().getUser();
        String key_eCPM = adInfo.geteCPM();
        String transId = adInfo.getLoadId();
        String u_phone_type = AndroidDataManager.getInstance().getPhoneType();
        String order_sn = AdOrderManager.INSTANCE.getCurrentOrderSn();
        if (TextUtils.isEmpty(order_sn)) return;
        // An empty phone type from AndroidDataManager becomes "android"; otherwise the stored
        // value is used.
        if (TextUtils.isEmpty(u_phone_type)) u_phone_type = "android";
        else u_phone_type = AndroidDataManager.getInstance().getPhoneType();

        // 生成动态盐值
        long timestamp = System.currentTimeMillis();
        String dynamicSalt =  Api.generateDynamicSalt(timestamp, USER.getUser_id());
        // transid carries the ad load id and key_eCPM the ad's eCPM string; forecast_gold is read
        // from SigmobAdManage at send time.
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", USER.getToken())
                .add("uid", String.valueOf(USER.getUser_id()))
                .add("phone_type", u_phone_type)
                .add("transid", transId)
                .add("dividends", dividends)
                .add("order_sn", order_sn)
                .add("ad_type", "1")
                .add("ad_name", "" + adInfo.getNetworkId())
                .add("placementId", adInfo.getNetworkPlacementId())//广告id
                .add("key_eCPM", String.valueOf(key_eCPM))
                .add("adtask", "" + QdKtFragment.Companion.getAdtask())
                .add("distinguish", String.valueOf(dividends))
                .add("appname", appContext.getResources().getString(R.string.app_name))
                .add("forecast_gold", SigmobAdManage.adForecast_jf);//预期奖励积分
        // deviceId carries the OAID, while oaid and android_id both carry the Android ID; each is
        // sent only when non-empty, matching the field mapping in the other report methods.
        if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getOaid())) {
            builder.add("deviceId", AndroidDataManager.getInstance().getOaid());//传设备号
        }
        if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getAndroidId())) {
            builder.add("oaid", AndroidDataManager.getInstance().getAndroidId()).add("android_id", AndroidDataManager.getInstance().getAndroidId());//传 androidID
        }
        Log.d("广告订单编号:注册:", order_sn + ",distinguish = " + dividends);
        FormBody body = builder.build();
        // The trailing false is a flag to AppClient.post; userinfo and AdFkong pass true instead.
        AppClient.post(Api.AZ, body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String result) {// 获取成功结果
                // Runs before the reply is parsed, so the user refresh happens even when the
                // server answers with a code other than 1.
                userinfo();
                JsonObject request = new Gson().fromJson(result, JsonObject.class);
                int code = request.get("code").getAsInt();
                String msg = request.get("msg").getAsString();
                if (code == 1) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The appContext check only gates the toast; the toast call itself
                            // does not use appContext.
                            if (appContext != null)
                                ToastUtils.INSTANCE.toastNormalA("奖励已发放");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        }, false);
    }

    /**
     * 生成动态盐值
     **/
    private static String generateDynamicSalt(long timestamp, int userId) {
        String baseStr = timestamp + "|" + userId + "|" + (timestamp % 10000);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(baseStr.getBytes());
            return bytesToHex(digest).substring(8, 24);
        } catch (Exception e) {
            return "defaultSalt";
        }
    }
    /**
     * %02x on a Byte prints its unsigned value in two lowercase digits (a byte of -1 becomes
     * "ff"), so n bytes always give 2n characters.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Keyed by order number with the last accepted request time as value; ConcurrentHashMap lets
     * the check run from any thread.
     */
    private static Map<String, Long> lastRewardRequestMap = new ConcurrentHashMap<>();
    /**
     * A rejected call does not move the stored time. Example: calls at 0, 1500 and 2100 ms give
     * true, false, true, because 2100 is measured from the accepted call at 0. orderSn must be
     * non-null, since ConcurrentHashMap rejects null keys.
     */
    public static boolean canRequestReward(String orderSn) {
        long currentTime = System.currentTimeMillis();
        Long lastTime = lastRewardRequestMap.get(orderSn);
        // 限制同一订单短时间内重复请求（2秒内只能请求一次）
        if (lastTime != null && currentTime - lastTime < 2000) {
            return false;
        }
        lastRewardRequestMap.put(orderSn, currentTime);
        return true;
    }

    /**
     * 旧版短剧上传
     **/
    public static void postAX(Activity context, IDJXDramaUnlockListener.CustomAdCallback customAdCallback, DJXDrama dramaInfo, boolean dramaUnLock, IDJXWidget dpWidget) {
        Log.i("Dong", String.valueOf(dramaInfo));
        FormBody body = new FormBody.Builder()
                .add("num", String.valueOf(dramaUnLock ? DramaDetailConfig.SP_PAY_JF : 0))
                .add("shortplay_id", String.valueOf(dramaInfo.id))//第三方短剧id
                .add("category_id", String.valueOf(dramaInfo.typeId))//第三方短剧类型id
                .add("category_name", String.valueOf(dramaInfo.type))//第三方短剧类型名称
                .add("title", dramaInfo.title)//第三方短剧标题
                .add("index", String.valueOf(dramaInfo.index))//播放集数
                .add("total", String.valueOf(dramaInfo.total))//短剧总集数
                .build();
        AppClient.post(Api.AX, body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String result) {
                XLogUtils.INSTANCE.d(AX + "===>" + result);
                JsonObject request = new Gson().fromJson(result, JsonObject.class);
                int code = request.get("code").getAsInt();
                // On code 1 the unlock callback is told the ad was shown and then gets a verified
                // result with an empty extra map; the callback must be non-null for that to
                // happen.
                if (code == 1) {
                    if (customAdCallback != null) {
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customAdCallback.onShow("");
                                customAdCallback.onRewardVerify(new DJXRewardAdResult(true, new HashMap<>()));
                                if (dramaUnLock)
                                    ToastUtils.INSTANCE.toastNormal("解锁成功,扣除积分" + DramaDetailConfig.SP_PAY_JF);
                            }
                        });
                    }
                } else {
                    // A refused points unlock moves the widget to the previous episode and back to
                    // the same index, then tells the user to unlock with an ad; a refused non-paid
                    // report does nothing.
                    if (dramaUnLock) {
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dpWidget.setCurrentDramaIndex(dramaInfo.index - 1);
                                dpWidget.setCurrentDramaIndex(dramaInfo.index);
                                ToastUtils.INSTANCE.toastNormal("积分不足,请切换广告解锁");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Any network failure ends in the same "busy" toast, whatever the unlock mode.
                ToastUtils.INSTANCE.toastNormal("系统繁忙");
            }
        });
    }

    /**
     * Always true, so AdOther sends the signed fields ta, tb, sgin and (when App.S1 is set) tc to
     * AAB rather than the plain fields to SC.
     */
    public static boolean getJwtSign() {
        return true;
    }

    /**
     * 其他广告展示上报
     */
     public static void AdOther(AdInfo rewardInfo, String adType) {
        try {
            if (ConfigManager.getInstance().getConfig().getSwitch_vicead() == 0) return;
            XLogUtils.INSTANCE.d("AdOther===>"+rewardInfo);
            FormBody.Builder builder = new FormBody.Builder();
            XLogUtils.INSTANCE.d("dividends==>"+dividends);
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getOaid())) {
                builder.add("deviceId", AndroidDataManager.getInstance().getOaid());//传设备号
                XLogUtils.INSTANCE.d("设备信息 deviceId="+AndroidDataManager.getInstance().getOaid());
            }
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getAndroidId())) {
                builder.add("oaid", AndroidDataManager.getInstance().getAndroidId());//传 androidID
                XLogUtils.INSTANCE.d("设备信息 oaid="+AndroidDataManager.getInstance().getAndroidId());
            }

            // The same device identifiers go into both the form and the signed bean, so the server
            // can read them either from the plain fields or from the token.
            AdPostBean pubB = new AdPostBean();
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getOaid())) {
                pubB.setDeviceId(AndroidDataManager.getInstance().getOaid());//传设备号
            }
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getAndroidId())) {
                pubB.setOaid(AndroidDataManager.getInstance().getAndroidId());//传 androidID
            }
            // S1 goes into the bean only when non-empty, while tc below is added whenever S1 is
            // non-null, so an empty S1 is still sent as tc.
            if(App.S1!=null&&!App.S1.isEmpty()) {
                pubB.setSha(App.S1);
            }
            pubB.setPlacementId(rewardInfo.getNetworkPlacementId());
            pubB.setNetworkPlacementId(rewardInfo.getNetworkPlacementId());
            pubB.setNetworkId(""+rewardInfo.getNetworkId());
            pubB.setLoadId(rewardInfo.getLoadId());
            pubB.seteCPM(rewardInfo.geteCPM());
            pubB.setVersion(App.mVersion);
            pubB.setDividends(Api.dividends);
            pubB.setAd_type("1");
            pubB.setType(adType);
            // sgin holds App.getJwtString over the bean's JSON; tb below is built from the same
            // JSON.
            builder.add("sgin", App.getJwtString(App.gson.toJson(pubB)));

            String Url = Api.SC;
            if(App.S1!=null) builder.add("tc",App.S1);
            if(getJwtSign()){
                builder.add("ta",App.getJwtString("AOterUrl"));
                builder.add("tb",App.getJwtString(App.gson.toJson(pubB)));
                Url = Api.AAB;
            }else {
                builder.add("placementId", rewardInfo.getNetworkPlacementId())//广告id
                        .add("networkPlacementId", rewardInfo.getNetworkPlacementId())//广告id
                        .add("networkId", "" + rewardInfo.getNetworkId())
                        .add("loadId", rewardInfo.getLoadId())
                        .add("eCPM", rewardInfo.geteCPM())
                        .add("version", App.mVersion)//版本号
                        .add("dividends", Api.dividends)//用户分成比例
                        .add("ad_type", "1")
                        .add("type", adType);
            }

            // The reply is only logged; no retry or error report follows a failed post.
            AppClient.post(Url, builder.build(), new AppClient.BackCallback() {
                @Override
                public void onSuccess(String result) {
                    XLogUtils.INSTANCE.d("Jwt====>"+result);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Jladerror("" + adType + "浏览上报出错：" + e.getMessage() + ""
            );
        }
    }

    /**
     * 看完广告发放奖励失败回调
     **/
    public static void rewardaderror(String rewardaderror, String type) {
        // Same endpoint as Jladerror, but the caller picks the type and the device identifiers are
        // attached when present.
        FormBody.Builder builder = new FormBody.Builder()
                .add("rewardaderror", rewardaderror)
                .add("type", type);
        if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getOaid())) {
            builder.add("deviceId", AndroidDataManager.getInstance().getOaid());//传设备号
        }
        if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getAndroidId())) {
            builder.add("oaid", AndroidDataManager.getInstance().getAndroidId());
        }
        FormBody body = builder.build();
        AppClient.post(Api.AE, body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String result) {
                JsonObject request = new Gson().fromJson(result, JsonObject.class);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Dong", "看完广告发放奖励失败:" + call);
            }
        });
    }


    /**
     * Copies the per-unlock point cost and the locked-episode setting from the current config into
     * DramaDetailConfig statics; postAX reads SP_PAY_JF from there, so this must run first for it
     * to send the configured cost.
     */
    public static void getshortSp(DJXDrama dramaInfo) {
        DramaDetailConfig.SP_PAY_JF = ConfigManager.getInstance().getConfig().getSkits_deduct_gold();// 解锁扣除积分
        DramaDetailConfig.PAY_LOCK_SET = ConfigManager.getInstance().getConfig().getShort_episodes();// 锁播的集数
    }

    /***
     *风控上报
     *
     */
    public static void AdFkong(String type, String status) {
        // Sends type and status as given and ignores the reply; the trailing true is the same
        // AppClient flag that userinfo passes.
        FormBody body = new FormBody.Builder()
                .add("type", type)
                .add("status", status).build();
        XLogUtils.INSTANCE.d("上报风控"+type);
        AppClient.post(Api.AAA, body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        },true);
    }

    /**
     * rewardInfo may be null, in which case placementId and transid are left out; placementId here
     * comes from getPlacementId, not the network placement id that AdOther sends.
     */
    public static void AdClicked(AdInfo rewardInfo, String adType) {
        try {
            FormBody.Builder builder = new FormBody.Builder();
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getOaid())) {
                builder.add("deviceId", AndroidDataManager.getInstance().getOaid());//传设备号
            }
            builder.add("type", adType);
            if (rewardInfo != null) {
                builder.add("placementId", rewardInfo.getPlacementId());//广告id
                builder.add("transid", rewardInfo.getLoadId());
            }
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getAndroidId())) {
                builder.add("oaid", AndroidDataManager.getInstance().getAndroidId());
            }

            AdPostBean pubB = new AdPostBean();
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getOaid())) {
                pubB.setDeviceId(AndroidDataManager.getInstance().getOaid());//传设备号
            }
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getAndroidId())) {
                pubB.setOaid(AndroidDataManager.getInstance().getAndroidId());//传 androidID
            }

            // Posted to a literal path rather than a constant; the reply is ignored.
            AppClient.post("api/Pubqingqiu/AdClicked", builder.build(), new AppClient.BackCallback() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Jladerror("" + adType + "浏览上报出错：" + e.getMessage() + ""
            );
        }
    }

    /**
     * Same body shape as AdClicked: type always, placementId and transid only when rewardInfo is
     * non-null, device identifiers when present.
     */
    public static void AdPlayStart(AdInfo rewardInfo, String adType) {
        try {
            FormBody.Builder builder = new FormBody.Builder();
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getOaid())) {
                builder.add("deviceId", AndroidDataManager.getInstance().getOaid());//传设备号
            }
            builder.add("type", adType);
            if (rewardInfo != null) {
                builder.add("placementId", rewardInfo.getPlacementId());//广告id
                builder.add("transid", rewardInfo.getLoadId());
            }
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getAndroidId())) {
                builder.add("oaid", AndroidDataManager.getInstance().getAndroidId());
            }

            AdPostBean pubB = new AdPostBean();
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getOaid())) {
                pubB.setDeviceId(AndroidDataManager.getInstance().getOaid());//传设备号
            }
            if (!TextUtils.isEmpty(AndroidDataManager.getInstance().getAndroidId())) {
                pubB.setOaid(AndroidDataManager.getInstance().getAndroidId());//传 androidID
            }

            // The reply is only logged; exceptions while building the body go to Jladerror like in
            // AdClicked.
            AppClient.post("api/Pubqingqiu/AdPlayStart", builder.build(), new AppClient.BackCallback() {
                @Override
                public void onSuccess(String result) {
                    XLogUtils.INSTANCE.d("Jwt====>"+result);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Jladerror("" + adType + "浏览上报出错：" + e.getMessage() + ""
            );
        }
    }
    /**
     * Process-wide listener installed by the Api constructor; userinfo invokes it on the main
     * thread after the per-call callback.
     */
    public interface HttpCallBack {
        void onSuccess(String result);
        void onFailure(Call call, IOException e);
    }

    /**
     * Per-call listener for userinfo, invoked on the main thread; a throttled call reaches it only
     * through ExtendedUserInfoCallback.
     */
    public interface UserInfoCallback {
        void onSuccess(String result);
        void onFailure(IOException exception);

    }

    /**
     * Lets a caller find out that userinfo skipped the request, with the reason text, instead of
     * waiting for a reply that never comes.
     */
    public interface ExtendedUserInfoCallback extends UserInfoCallback {
        void onSkipped(String reason);
    }
}
