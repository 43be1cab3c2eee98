/*
 * Runs Api's calls with MainActivity launched: the user-info refresh and its throttle, the
 * announcement dialog, upgrades, ad rewards, drama unlocks and ad reports. Each test checks both
 * the requests and account state recorded by the server and what the app shows. A user-info call
 * right after launch is expected to be skipped, so tests that need a second GetUserinfo request
 * call resetUserinfoThrottle first. Statics such as Api.httpCallBack and App.S1 carry over between
 * tests, so the tests set them back themselves.
 */
package com.eldalin.renren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.os.Looper;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.eldalin.renren.net.curl.Api;
import com.eldalin.renren.utils.kt.ad.AdOrderManager;
import com.eldalin.renren.utils.kt.ad.DramaDetailConfig;
import com.eldalin.renren.utils.kt.ad.SigmobAdManage;
import com.eldalin.renren.vm.vo.ConfigManager;
import com.eldalin.renren.vm.vo.UserManager;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import server.BackendServer;

/** Api's calls against the backend stand-in, as the started app makes them. */
public class ApiTest extends BackendTest {
    private static final String USERINFO = "api/Member/GetUserinfo";
    /**
     * The placement id and load id given here show up in the reports as placementId, loadId and
     * transid.
     */
    private final AdInfo adInfo = new AdInfo("demo-interstitial", "load-9");

    /**
     * The server-side account behind demo-token, whose fields the tests set and read directly.
     */
    private BackendServer.Account demo() {
        return server.accounts.get("demo-token");
    }

    /**
     * True when running on the main looper, used to check which thread a callback runs on.
     */
    private static boolean onMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Test
    public void userinfoStoresUserAndCallsBackOnMainThread() throws Exception {
        launch();
        resetUserinfoThrottle();
        // Raising whitelist on the server shows whether the saved user was refreshed from this
        // reply.
        demo().whitelist = 1;
        List<String> calls = new ArrayList<>();
        // Constructing Api with a callback is expected to install the shared Api.httpCallBack,
        // which the test clears again afterwards.
        new Api(new Api.HttpCallBack() {
            public void onSuccess(String result) {
                calls.add("shared " + onMain());
            }

            public void onFailure(Call call, IOException e) {
            }
        });
        Api.userinfo(new Api.UserInfoCallback() {
            public void onSuccess(String result) {
                calls.add("call " + onMain());
            }

            public void onFailure(IOException exception) {
            }
        });
        await(() -> calls.size() == 2);
        Api.httpCallBack = null;
        // The per-call callback must run before the shared one, and both on the main thread.
        assertEquals(List.of("call true", "shared true"), calls);
        assertEquals(1, UserManager.getInstance().getUser().getWhitelist());
    }

    @Test
    public void userinfoWithinFiveSecondsIsSkipped() {
        launch();
        // A one-element array lets the anonymous callback write the reason out.
        String[] skipped = {null};
        Api.userinfo(new Api.ExtendedUserInfoCallback() {
            public void onSkipped(String reason) {
                skipped[0] = reason;
            }

            public void onSuccess(String result) {
                fail();
            }

            public void onFailure(IOException exception) {
                fail();
            }
        });
        await(() -> skipped[0] != null);
        // Only the launch-time request reached the server; the second call is skipped and reports
        // neither success nor failure.
        assertEquals(1, server.requests(USERINFO).size());
    }

    @Test
    public void announcementClosesRefreshesAndIsNotShownOnceRead() throws Exception {
        MainActivity activity = launch();
        // The announcement dialog is expected to be showing right after launch.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        resetUserinfoThrottle();
        // Closing the dialog must dismiss it and set off a second user-info request.
        dialog.findViewById(R.id.ann_btn).performClick();
        assertFalse(dialog.isShowing());
        await(() -> server.requests(USERINFO).size() == 2);

        // Marking announcement 1 as read on the server, then refreshing the user, brings the
        // stored notifylist to 1.
        Api.readly(activity, 1);
        await(() -> demo().notifylist == 1);
        resetUserinfoThrottle();
        Api.userinfo();
        await(() -> UserManager.getInstance().getUser().getNotifylist() == 1);
        // Clearing Api.announcement and waiting until it is set again shows that the list
        // reloaded; no dialog may be showing afterwards, since announcement 1 is already read.
        Api.announcement = null;
        Api.notifylist(activity, 1);
        await(() -> Api.announcement != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upgradeToastsAndRefreshesOnlyOnSuccess() throws Exception {
        MainActivity activity = launch();
        resetUserinfoThrottle();
        // The first upgrade is expected to succeed: a success toast, level 1 on the server and a
        // second GetUserinfo request.
        Api.postUAD(activity);
        await(() -> "升级成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, demo().level);
        await(() -> server.requests(USERINFO).size() == 2);

        // The second upgrade fails for lack of points: the toast starts with 积分不足, no third
        // GetUserinfo request is made and the level stays 1.
        resetUserinfoThrottle();
        Api.postUAD(activity);
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("积分不足"));
        settle();
        assertEquals(2, server.requests(USERINFO).size());
        assertEquals(1, demo().level);
    }

    @Test
    public void adRewardIsPaidOncePerOrder() {
        MainActivity activity = launch();
        // With order-1 and a forecast of 50, a verified reward is expected to raise gold from 100
        // to 150 and show 奖励已发放.
        AdOrderManager.INSTANCE.setCurrentOrderSn("order-1");
        SigmobAdManage.adForecast_jf = "50";
        Api.postAZ(adInfo, activity, new WMRewardInfo(true), 0);
        await(() -> "奖励已发放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(150, demo().gold);

        // The same order is sent again, giving two postAdSigmob requests in all, but it pays
        // nothing and shows no toast. The reset makes a missing toast read as null.
        ShadowToast.reset();
        Api.postAZ(adInfo, activity, new WMRewardInfo(true), 0);
        await(() -> server.requests("api/adsdee/postAdSigmob").size() == 2);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(150, demo().gold);

        // canRequestReward admits a new order number only once, so the second ask for order-2 is
        // refused.
        assertTrue(Api.canRequestReward("order-2"));
        assertFalse(Api.canRequestReward("order-2"));
    }

    @Test
    public void dramaUnlockWithPointsOrAd() {
        MainActivity activity = launch();
        DJXDrama drama = new DJXDrama();
        drama.id = 7;
        drama.title = "重生";
        drama.index = 6;
        drama.total = 20;
        // The points cost of 30 and the lock setting of 5 are expected right after the call,
        // without any waiting.
        Api.getshortSp(drama);
        assertEquals(30, DramaDetailConfig.SP_PAY_JF);
        assertEquals(5, DramaDetailConfig.PAY_LOCK_SET);
        List<String> calls = new ArrayList<>();
        IDJXDramaUnlockListener.CustomAdCallback callback = new IDJXDramaUnlockListener.CustomAdCallback() {
            public void onShow(String msg) {
                calls.add("show");
            }

            public void onRewardVerify(DJXRewardAdResult result) {
                calls.add("verify " + result.verified);
            }
        };
        List<Integer> indexes = new ArrayList<>();
        // The widget records every value that the code under test hands to it.
        IDJXWidget widget = indexes::add;

        // Paying with points (true) leaves 100 - 30 = 70, and the callback sees onShow and then a
        // verified reward.
        Api.postAX(activity, callback, drama, true, widget);
        await(() -> "解锁成功,扣除积分30".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("show", "verify true"), calls);
        assertEquals(70, demo().gold);

        // With only 10 points the unlock is refused: the widget receives 5 and then 6, and gold
        // stays at 10.
        demo().gold = 10;
        Api.postAX(activity, callback, drama, true, widget);
        await(() -> "积分不足,请切换广告解锁".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(5, 6), indexes);
        assertEquals(10, demo().gold);

        // Unlocking by ad (false) reaches both callbacks and charges no points.
        calls.clear();
        Api.postAX(activity, callback, drama, false, widget);
        await(() -> calls.size() == 2);
        assertEquals(10, demo().gold);
    }

    @Test
    public void adReportsReachTheBackend() {
        launch();
        // Reports must still go out while S1 is null; the test sets it back to "" afterwards,
        // because App.S1 is shared across tests.
        App.S1 = null;
        Api.AdOther(adInfo, "3");
        Api.AdClicked(adInfo, "3");
        Api.AdPlayStart(adInfo, "3");
        Api.rewardaderror("no fill", "3");
        Api.Jladerror("boom");
        Api.AdFkong("1", "2");
        // The six calls are expected to yield one impression, two WchAdrror requests and one
        // AdFkong request.
        await(() -> server.impressions.size() == 1 && server.requests("api/adsdee/WchAdrror").size() == 2
                && server.requests("api/adsdee/AdFkong").size() == 1);
        App.S1 = "";
        // The load id travels as loadId in the impression and as transid in AdPlayStart, and the
        // placement id travels as placementId in AdClicked.
        assertEquals("load-9", server.impressions.get(0).get("loadId").getAsString());
        assertEquals("demo-interstitial", server.requests("api/Pubqingqiu/AdClicked").get(0).get("placementId"));
        assertEquals("load-9", server.requests("api/Pubqingqiu/AdPlayStart").get(0).get("transid"));
    }

    @Test
    public void adImpressionSkippedWhenSwitchedOffAndRefusedWithAnotherKey() {
        launch();
        // With switch_vicead at 0, AdOther sends nothing, not even the Pderdob request.
        ConfigManager.getInstance().getConfig().setSwitch_vicead(0);
        Api.AdOther(adInfo, "3");
        settle();
        assertTrue(server.requests("api/Pubqingqiu/Pderdob").isEmpty());

        ConfigManager.getInstance().getConfig().setSwitch_vicead(1);
        // With a different key on the server, the Pderdob request still arrives, but no impression
        // is recorded.
        server.key = "b3RoZXIta2V5";
        Api.AdOther(adInfo, "3");
        await(() -> server.requests("api/Pubqingqiu/Pderdob").size() == 1);
        settle();
        assertTrue(server.impressions.isEmpty());
    }
}
