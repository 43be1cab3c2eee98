/*
 * Holds only adtask, a process-wide value kept in the companion object.
 */
package com.eldalin.renren.main.fragment

import androidx.fragment.app.Fragment

class QdKtFragment : Fragment() {
    companion object {
        /** 当前广告任务, sent with the reward report. */
        var adtask = 0
    }
}
