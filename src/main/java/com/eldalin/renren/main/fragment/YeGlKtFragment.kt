/*
 * Lists the signed-in user's withdrawal records: YeGlViewModel loads the pages, YeGlKtAdapter
 * binds them, and BaseTitleFragment chooses YeGlViewModel as vm from the first type argument.
 */
package com.eldalin.renren.main.fragment

import android.os.Bundle
import com.eldalin.renren.main.adapter.YeGlKtAdapter
import com.eldalin.renren.main.base.BaseListFragment
import com.eldalin.renren.vm.YeGlViewModel
import com.eldalin.renren.vm.vo.YeLog

/** 提现记录 */
class YeGlKtFragment : BaseListFragment<YeGlViewModel, YeLog>() {
    override fun createAdapter() = YeGlKtAdapter()

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        titleView.text = "提现记录"
    }

    companion object {
        const val TAG = "YeGlKtFragment"
    }
}
