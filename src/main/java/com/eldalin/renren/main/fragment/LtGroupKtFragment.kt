/*
 * Holds only czTime, a process-wide value kept in the companion object.
 */
package com.eldalin.renren.main.fragment

import androidx.fragment.app.Fragment

class LtGroupKtFragment : Fragment() {
    companion object {
        /** 插屏计时, reset when an interstitial is clicked or closed. */
        var czTime = 0
    }
}
