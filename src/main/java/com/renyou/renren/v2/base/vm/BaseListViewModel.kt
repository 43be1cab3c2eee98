/*
 * Subclasses fetch a page in loadData and report it through loadFinish. refreshData asks for page
 * 1, and loadMoreData asks for the page after the last successful one.
 */
package com.renyou.renren.v2.base.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Pages a list: subclasses load one page and report it through loadFinish. */
abstract class BaseListViewModel<M> : ViewModel() {
    val loadListData = MutableLiveData<LoadFinishData<M>>()
    var currentPage = 0

    fun refreshData() = loadData(1)

    fun loadMoreData() = loadData(currentPage + 1)

    abstract fun loadData(page: Int)

    /** May be called from any thread. */
    fun loadFinish(page: Int, succeed: Boolean, datas: List<M>?, hasMore: Boolean?) {
        // A failure leaves currentPage alone, so the next loadMoreData retries the same page: if
        // page 3 fails, currentPage stays 2 and the next call asks for 3 again.
        if (succeed) currentPage = page
        // postValue delivers on the main thread, and when several posts come before delivery, only
        // the last one is kept.
        loadListData.postValue(LoadFinishData(page, succeed, datas, hasMore))
    }

    class LoadFinishData<M>(val currentPage: Int, val succeed: Boolean, val datas: List<M>?, val hasMore: Boolean?)
}
