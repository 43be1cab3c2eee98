/*
 * Holds only INFO_FLOW_INTERVAL, a process-wide value kept in the companion object.
 */
package com.eldalin.renren.main.fragment

import androidx.fragment.app.Fragment

class SigmobQuestionsFragment : Fragment() {
    companion object {
        /** 插屏加载间隔 */
        var INFO_FLOW_INTERVAL = 0
    }
}
