/*
 * Tests the interstitial ad, the drama play-speed setting and the SDK's shared HTTP client, with
 * MainActivity started through launch() and the backend from BackendTest. The interstitial tests
 * check which reports reach the backend and the watch count, both on the ad object and as stored
 * through AdDataManager. Statics such as App.MIN_LOAD_ERROR_ChaPing_NUMBER and TestCaseConfig
 * carry over between tests, so the checks compare against snapshots or leave the statics set.
 */
package com.eldalin.renren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.debug.testcase.TestCaseConfig;
import com.bytedance.msdk.network.HttpClientManager;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.djx.DJXPlaySpeedScope;
import com.bytedance.sdk.djx.core.business.budrama.b;
import com.bytedance.sdk.djx.proguard.f.c;
import com.bytedance.sdk.djx.utils.SP;
import com.bytedance.sdk.djx.utils.bus.DJXBus;
import com.eldalin.renren.net.curl.Api;
import com.eldalin.renren.net.curl.AppClient;
import com.eldalin.renren.utils.kt.ad.jlgl.AdDataManager;
import com.eldalin.renren.utils.kt.ad.jlgl.SigmobInterstitial;
import com.eldalin.renren.vm.vo.ConfigManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The interstitial ad, the drama play speed and the shared HTTP client. */
public class AdSdkTest extends BackendTest {
    @Test
    public void interstitialShowsCountsAndReports() {
        MainActivity activity = launch();
        SigmobInterstitial ad = new SigmobInterstitial(activity);
        ad.loadInterstitialAd(activity, true);
        // The impression and the AdPlayStart report are recorded separately, so the test waits for
        // both before it checks anything.
        await(() -> server.impressions.size() == 1 && server.requests("api/Pubqingqiu/AdPlayStart").size() == 1);
        settle();
        assertEquals("demo-interstitial", server.requests("api/Pubqingqiu/AdPlayStart").get(0).get("placementId"));
        assertTrue("closing is no click", server.requests("api/Pubqingqiu/AdClicked").isEmpty());
        assertEquals(1, ad.getCurrentWatchCount());
        // A fresh SigmobInterstitial also reads 1, which shows that the count comes from storage,
        // not from the instance.
        assertEquals(1, new SigmobInterstitial(activity).getCurrentWatchCount());

        // The manual reset clears what the ad reports, but the AdDataManager count stays at 1.
        ad.resetWatchCountManually();
        assertEquals(0, ad.getCurrentWatchCount());
        assertEquals(1, new AdDataManager(activity).getInterstitialWatchCount());
    }

    @Test
    public void interstitialLoadErrorIsCountedAndDestroySkipsTheShow() {
        MainActivity activity = launch();
        // This is a snapshot rather than zero, because the counter is a static that earlier tests
        // may already have raised.
        int errors = App.MIN_LOAD_ERROR_ChaPing_NUMBER;
        // An interstitial id of "0", Config's default, is expected to make the load fail, giving
        // one WchAdrror report and raising the counter by exactly one.
        ConfigManager.getInstance().getConfig().setSigmob_interstitial_id("0");
        new SigmobInterstitial(activity).loadInterstitialAd(activity, true);
        await(() -> server.requests("api/adsdee/WchAdrror").size() == 1);
        assertEquals(errors + 1, App.MIN_LOAD_ERROR_ChaPing_NUMBER);

        ConfigManager.getInstance().getConfig().setSigmob_interstitial_id("demo-interstitial");
        SigmobInterstitial ad = new SigmobInterstitial(activity);
        // Destroying right after a load with false must leave the count at 0 and send no
        // AdPlayStart.
        ad.loadInterstitialAd(activity, false);
        ad.destroy();
        settle();
        assertEquals(0, ad.getCurrentWatchCount());
        assertTrue(server.requests("api/Pubqingqiu/AdPlayStart").isEmpty());
    }

    @Test
    public void playSpeedIsClampedSavedBroadcastAndScoped() {
        // events collects everything posted on DJXBus from here on, so its size counts the
        // broadcasts.
        List<Object> events = new ArrayList<>();
        DJXBus.getInstance().addListener(events::add);
        c.a(4.5f);
        // Delta 0 makes every float check exact. Asking for 4.5 is expected to leave 3 both in the
        // saved preference and in b.speed, with exactly one bus event.
        assertEquals(3f, SP.ttPlayerGlobalSpeed().getFloat("djxsdk_tt_player_global_speed", 0f), 0);
        assertEquals(3f, b.speed, 0);
        assertEquals(1, events.size());
        c.a(0f);
        assertEquals(1f, new c().b(), 0);

        c.a(1.5f);
        c player = new c();
        player.a(2f, DJXPlaySpeedScope.DJX_VIDEO_SPEED_SCOPE_EPISODE);
        assertEquals(2f, player.c(), 0);
        assertEquals(1.5f, player.a(5L), 0);
        player.a(2.5f, DJXPlaySpeedScope.DJX_VIDEO_SPEED_SCOPE_DRAMA);
        assertEquals(1.5f, player.a(6L), 0);
        assertEquals(2.5f, player.a(6L), 0);
        player.a();
        assertEquals(1.5f, player.c(), 0);
    }

    @Test
    public void sharedHttpClientReachesTheBackend() throws Exception {
        // TestCaseConfig's fields are static, so this setup stays in effect for later tests in the
        // same process.
        TestCaseConfig.enabled = true;
        TestCaseConfig.params = Map.of("case_id", "case-7");
        HttpClient client = HttpClientManager.getInstance().getClient();
        // Two calls must return the very same client instance.
        assertSame(client, HttpClientManager.getInstance().getClient());
        OkHttpClient okHttp = client.okHttp();
        assertEquals(10000, okHttp.readTimeoutMillis());
        assertEquals(16, okHttp.dispatcher().getMaxRequests());
        assertTrue(okHttp.interceptors().get(0) instanceof TestCaseConfig.CaseInterceptor);
        // The request goes through the SDK's client to the app's own config path, and the reply
        // must contain the configured mch_id; try-with-resources closes the response.
        try (Response r = client.newCall(new Request.Builder().url(AppClient.baseUrl() + Api.AM).build()).execute()) {
            assertTrue(r.body().string().contains("\"mch_id\":\"1900000000\""));
        }
    }
}
