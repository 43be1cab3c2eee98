/*
 * Tests the withdrawal list's paging and its WeChat transfer button, using the twelve records the
 * server seeds for the demo account. Ids 1 and 2 have wechat_status 2 and the rest 3. The first
 * test loads the second page and waits for the footer's no-more-data flag. It then empties the
 * server's records, refreshes, and expects an empty state view 300 dp tall. The transfer tests
 * click a row's button and check WXEntryActivity.orderId and that the button hides; for a
 * whitelisted account a confirm dialog comes first, and the transfer waits on its positive button.
 */
package com.eldalin.renren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.eldalin.renren.main.fragment.YeGlKtFragment;
import com.eldalin.renren.v2.ext.DpKt;
import com.eldalin.renren.wxapi.WXEntryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** The withdrawal records as MainActivity shows them, and the WeChat transfer. */
public class WithdrawalListTest extends BackendTest {
    private static TextView button(YeGlKtFragment f, int row) {
        // Row index equals list position because shownList lays the list out tall enough for a
        // whole page; tv_right_name is the transfer button.
        return f.recyclerView.getChildAt(row).findViewById(R.id.tv_right_name);
    }

    @Test
    public void refreshLoadMoreAndEmptyPage() throws Exception {
        YeGlKtFragment f = shownList(launch());
        SmartRefreshLayout refresh = (SmartRefreshLayout) f.refreshLayout;
        TextView status = f.recyclerView.getChildAt(0).findViewById(R.id.status);
        // Row 0 is id 1, with wechat_status 2, and its status text is expected in red.
        assertEquals(App.instance.getColor(R.color.red), status.getCurrentTextColor());

        // The server answers page 2 with a limit of 10 from index 10 up to min(20, 12), which
        // gives ids 11 and 12, so twelve items in all.
        refresh.autoLoadMore();
        await(() -> f.getAdapter().getItems().size() == 12);
        assertEquals(12, f.getAdapter().getItems().get(11).getId());
        // mFooterNoMoreData is private to SmartRefreshLayout and is read by reflection; it is
        // awaited, not checked once, because it may turn true after the items land.
        Field noMore = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        noMore.setAccessible(true);
        await(() -> {
            try {
                return noMore.getBoolean(refresh);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        // With the records cleared, the refresh's first page is empty; the adapter then enables
        // its state view at a height of 300 dp.
        server.accounts.get("demo-token").withdrawals.clear();
        refresh.autoRefresh();
        await(() -> f.getAdapter().getItems().isEmpty());
        assertTrue(f.getAdapter().isStateViewEnable());
        assertEquals(DpKt.getDp(300), f.getAdapter().getStateView().getLayoutParams().height);
    }

    @Test
    public void transferLaunchesWeChatAndHidesTheButton() {
        YeGlKtFragment f = shownList(launch());
        // Row 2 is id 3, already at wechat_status 3, so it has no button; row 0 is id 1 and has
        // one.
        assertEquals(View.GONE, button(f, 2).getVisibility());
        TextView button = button(f, 0);
        assertEquals(View.VISIBLE, button.getVisibility());
        // orderId is static, so it is zeroed first; after the click it must equal 1, the id of row
        // 0's record.
        WXEntryActivity.orderId = 0;
        button.performClick();
        assertEquals(1, WXEntryActivity.orderId);
        // The button is already gone straight after the click, with no wait for a reply.
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void whitelistedUserConfirmsBeforeTheTransfer() {
        // Set before launch, so the user info fetched at start carries whitelist 1.
        server.accounts.get("demo-token").whitelist = 1;
        YeGlKtFragment f = shownList(launch());
        WXEntryActivity.orderId = 0;
        button(f, 1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message joins mch_id and wechat_appid from the server's config with row 1's record,
        // id 2 and pkg-2.
        assertTrue(shadowMessage(dialog).contains("mchId=1900000000,appId=wx0000000000000000,orderId=2,package_info=pkg-2"));
        // Nothing is transferred before the positive button is pressed; afterwards it only happens
        // once the looper has run, hence the await.
        assertEquals(0, WXEntryActivity.orderId);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> WXEntryActivity.orderId == 2);
        assertEquals(View.GONE, button(f, 1).getVisibility());
    }

    private static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
