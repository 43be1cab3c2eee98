/*
 * Base for Robolectric tests that run the app against a local HTTP backend, with a fresh one for
 * each test. Before each test it starts a BackendServer on a free localhost port and puts its
 * address in the system property renren.api.url. It also signs in a user with token demo-token and
 * installs an empty Config. launch builds MainActivity and waits until the config, the
 * announcement and the user info have arrived; shownList then waits for the first page of ten rows
 * and lays the list out so rows can be read by index. The server answers on its own threads, so
 * await and settle step the main looper while real time passes. After each test the Api dialog is
 * dismissed and the server stopped.
 */
package com.eldalin.renren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldalin.renren.main.fragment.YeGlKtFragment;

import com.eldalin.renren.net.curl.Api;
import com.eldalin.renren.vm.vo.Config;
import com.eldalin.renren.vm.vo.ConfigManager;
import com.eldalin.renren.vm.vo.User;
import com.eldalin.renren.vm.vo.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Runs each test against a fresh backend stand-in on localhost, with the demo user signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /**
     * The backend for the current test; tests may change its accounts before launch so that the
     * replies differ.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Must come before the server is built, because BackendServer reads this property into its
        // key field only once, as it is constructed.
        System.setProperty("renren.native.key", "c2hhcmVkLXRlc3Qta2V5");
        server = new BackendServer();
        // start(0) lets the OS pick a free port, so tests never depend on a fixed one being open.
        System.setProperty("renren.api.url", "http://localhost:" + server.start(0) + "/");
        User user = new User();
        // The token matches the demo account the server creates; without a known token its user
        // endpoints answer code 0.
        user.setToken("demo-token");
        UserManager.getInstance().setUser(user);
        // A new Config, so launch's wait on wechat_appid is met only by a reply from this test's
        // server.
        ConfigManager.getInstance().setConfig(new Config());
        // Static, so it is cleared here; otherwise launch could pass on an announcement left over
        // from an earlier test.
        Api.announcement = null;
        // Api's lastUserInfoTime is static and would otherwise carry over from the previous test.
        resetUserinfoThrottle();
    }

    @After
    public void stopBackend() throws Exception {
        // Api keeps its dialog in a private static field, read here by reflection. The dialog is
        // dismissed before the server stops so it does not stay showing into the next test.
        Field f = Api.class.getDeclaredField("dialog");
        f.setAccessible(true);
        Dialog dialog = (Dialog) f.get(null);
        if (dialog != null) dialog.dismiss();
        server.stop();
    }

    /** The app's start: MainActivity, once the config and the announcement have come back. */
    protected MainActivity launch() {
        // setup takes the activity to resumed and visible; the network replies come later, hence
        // the await.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three must hold: a non-empty wechat_appid from the config reply, any announcement,
        // and user_id 1, the demo account's id, from user info.
        await(() -> !ConfigManager.getInstance().getConfig().getWechat_appid().isEmpty()
                && Api.announcement != null && UserManager.getInstance().getUser().getUser_id() == 1);
        return activity;
    }

    /** The withdrawal list that activity shows, its first page in and its rows laid out. */
    protected static YeGlKtFragment shownList(MainActivity activity) {
        YeGlKtFragment f = (YeGlKtFragment) activity.getSupportFragmentManager().findFragmentByTag(YeGlKtFragment.TAG);
        // The demo account holds twelve records, so a first page is ten of them.
        await(() -> f.getAdapter().getItems().size() == 10);
        RecyclerView list = f.recyclerView;
        // An explicit measure and layout at 480 by 4000 px, tall enough for a page of rows, makes
        // the RecyclerView create the child views that tests read with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return f;
    }

    protected static void resetUserinfoThrottle() throws Exception {
        Field f = Api.class.getDeclaredField("lastUserInfoTime");
        f.setAccessible(true);
        f.setLong(null, 0);
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // Fails the test if 5 s of real time pass first; the looper clock moves 20 ms per round.
        if (!idleUntil(5000, 20, condition)) fail("condition not met in 5 s");
    }

    /** Lets replies and delayed work that should not come have their chance to. */
    protected static void settle() {
        // The condition is never true, so this always uses the full 500 ms; tests check afterwards
        // that nothing arrived.
        idleUntil(500, 60, () -> false);
    }

    /** Idles the main looper stepMs of its clock at a time, for up to realMs of real time. */
    private static boolean idleUntil(long realMs, long stepMs, BooleanSupplier condition) {
        // Bounded by real time, not looper time. With realMs 500 and stepMs 60, the 20 ms sleeps
        // allow about 25 rounds, so the clock moves up to about 1.5 s.
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            // idleFor runs every task due within the next stepMs of looper time, including delayed
            // posts; the condition is checked after each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            if (condition.getAsBoolean()) return true;
            try {
                // The real pause gives background threads time to answer and post back to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // await and settle declare no checked exceptions, so an interrupt ends the wait as
                // an unchecked error.
                throw new RuntimeException(e);
            }
        }
        // Time ran out without the condition holding.
        return false;
    }
}
