/*
 * Checks one full start of MainActivity against the backend. After launch it expects the config's
 * mch_id and user id 1 from the server, a showing announcement dialog with the server's notice
 * text, and 1.00元 in the first row. It also prints the list title, the notice and the visible text
 * fields of each laid-out row, so a run shows the screen as text.
 */
package com.eldalin.renren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldalin.renren.main.fragment.YeGlKtFragment;
import com.eldalin.renren.vm.vo.ConfigManager;
import com.eldalin.renren.vm.vo.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start. Run alone (README), it prints what the screen shows. */
public class MainActivityTest extends BackendTest {
    @Test
    public void startLoadsConfigUserAnnouncementAndRecords() {
        MainActivity activity = launch();
        // This value comes from the config the server seeds, so it can only match once the config
        // reply has been applied.
        assertEquals("1900000000", ConfigManager.getInstance().getConfig().getMch_id());
        assertEquals(1, UserManager.getInstance().getUser().getUser_id());

        // The announcement is the last dialog created at this point; its notifytext must equal the
        // server's Notice announcement.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String notice = ((TextView) dialog.findViewById(R.id.notifytext)).getText().toString();
        assertEquals("系统公告", notice);

        YeGlKtFragment fragment = shownList(activity);
        RecyclerView list = fragment.recyclerView;

        System.out.println("[screen] " + fragment.titleView.getText());
        System.out.println("[screen] announcement: " + notice);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder line = new StringBuilder("[screen] ");
            // Only visible fields are printed, so a row whose transfer button is GONE prints no
            // button text.
            for (int id : new int[]{R.id.money_text, R.id.jf_text, R.id.time, R.id.status, R.id.tv_right_name}) {
                TextView t = row.findViewById(id);
                if (t.getVisibility() == View.VISIBLE) line.append(t.getText()).append("  ");
            }
            System.out.println(line);
        }
        // Row 0 is record id 1, whose money the server seeds as 1.00; the row adds 元 to it.
        assertEquals("1.00元", ((TextView) list.getChildAt(0).findViewById(R.id.money_text)).getText().toString());
    }
}
