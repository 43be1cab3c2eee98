/*
 * Base fragment for a paged list with pull-to-refresh and load-more. onInitView finds the views,
 * installs the layout manager and the subclass's adapter, then applies the ListConfig flags.
 * Refresh and load-more gestures call vm.refreshData and vm.loadMoreData. The view model posts
 * LoadFinishData to loadListData, and loadFinish replaces the list for page 1, appends for later
 * pages, and sets the footer state from hasMore.
 */
package com.eldalin.renren.main.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.eldalin.renren.R
import com.eldalin.renren.main.base.widget.TitleView
import com.eldalin.renren.v2.ext.getDp
import com.desi.ln.kilat.pro.mo.utils.XLogUtils
import com.renyou.renren.v2.base.config.ListConfig
import com.renyou.renren.v2.base.vm.BaseListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

abstract class BaseListFragment<VM : BaseListViewModel<M>, M : Any> : BaseTitleFragment<VM>() {
    lateinit var mLayoutManager: RecyclerView.LayoutManager
    lateinit var refreshLayout: RefreshLayout
    lateinit var recyclerView: RecyclerView
    /**
     * Both lazies build their object once per fragment instance, on first access; adapter is first
     * used in onInitView.
     */
    val config by lazy { createListConfig() }
    val adapter by lazy { createAdapter() }
    /**
     * Main-looper handler used to delay the no-more-data footer.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    open fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    open fun createListConfig(): ListConfig {
        return ListConfig()
    }

    override val layoutResId: Int
        get() = R.layout.layout_base_list



    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        titleView = requireView().findViewById<TitleView>(R.id.titleView)
        refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // With no item animator, submitList and addAll updates appear without animation.
        recyclerView.setItemAnimator(null)
        mLayoutManager = createLayoutManager()
        recyclerView.setLayoutManager(mLayoutManager)
        recyclerView.setAdapter(adapter)
        // Must run after the views are assigned, since initConfig reads titleView and
        // refreshLayout.
        initConfig()
    }

    fun initConfig() {
        // With the title disabled, both the title and its divider are hidden.
        if (!config.enableTitle) {
            titleView.setVisibility(View.GONE)
            requireView().findViewById<View>(R.id.divider).setVisibility(View.GONE)
        }
        refreshLayout.setEnableRefresh(config.enableRefresh)
        refreshLayout.setEnableLoadMore(config.enableLoadMore)
        // Listeners are attached only for enabled features, so a disabled gesture never reaches
        // the view model.
        if (config.enableRefresh) {
            refreshLayout.setOnRefreshListener { vm.refreshData() }
        }
        if (config.enableLoadMore) {
            refreshLayout.setOnLoadMoreListener { vm.loadMoreData() }
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        if (config.autoLoadData) {
            // autoRefresh runs the refresh listener set in initConfig, so the first page loads
            // through vm.refreshData.
            refreshLayout.autoRefresh()
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Null values are ignored.
        vm.loadListData.observe(viewLifecycleOwner) { t ->
            t?.let {
                loadFinish(
                    t
                )
            }
        }
    }

    fun loadFinish(data: BaseListViewModel.LoadFinishData<M>) {
        XLogUtils.d(" loadFinish vm.page===" + data.currentPage)
        if (data.succeed) {
            // Page 1 is a refresh result, so it replaces the list rather than appending.
            if (data.currentPage == 1) {
                XLogUtils.d("loadFinish finishRefresh===")
                refreshLayout.finishRefresh()
                // Only a non-null empty list takes this branch; null datas goes to the else branch
                // and submits null.
                if (data.datas?.isEmpty() == true) {
                    refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
                    refreshLayout.refreshFooter?.getView()?.setVisibility(View.GONE)
                    // While empty, a plain LinearLayoutManager replaces mLayoutManager; the else
                    // branch puts mLayoutManager back once data arrives.
                    recyclerView.setLayoutManager(LinearLayoutManager(getContext()))
                } else {
                    refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
                    refreshLayout.refreshFooter?.getView()?.setVisibility(View.VISIBLE)
                    if (recyclerView.layoutManager != mLayoutManager) recyclerView.setLayoutManager(
                        mLayoutManager
                    )
                }

                // 提交数据的可变副本
                adapter.submitList(data.datas?.toMutableList())
                // The state view, view_data_empty at 300dp tall, is set up after each page-1
                // submit.
                adapter.isStateViewEnable = true
                adapter.setStateViewLayout(
                    adapter.context,
                    R.layout.view_data_empty
                )
                adapter.stateView?.layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(300))
            } else {
                // A null datas on a later page appends nothing.
                data.datas?.toMutableList()?.let { adapter.addAll(it) }
            }
            // A null hasMore counts as no more data; that footer is shown after 300 ms.
            if (data.hasMore != true) {
                handler.postDelayed({ refreshLayout.finishLoadMoreWithNoMoreData() }, 300)
            } else {
                refreshLayout.finishLoadMore()
            }
        } else {
            // A failed page 1 just ends the refresh, while a failed later page ends load-more with
            // success set to false.
            if (data.currentPage == 1) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore(
                false
            )
        }
    }

    /**
     * Subclasses supply the adapter; it is created lazily and set on the RecyclerView in
     * onInitView.
     */
    abstract fun createAdapter(): BaseQuickAdapter<M, *>
}
