/*
 * Loads withdrawal records a page at a time by posting page and limit to Api.AW with the user's
 * token. Each result goes to BaseListViewModel.loadFinish, which posts it to loadListData.
 */
package com.eldalin.renren.vm

import com.eldalin.renren.App
import com.eldalin.renren.net.curl.Api
import com.eldalin.renren.net.curl.AppClient
import com.eldalin.renren.vm.vo.YeLog
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.renyou.renren.v2.base.vm.BaseListViewModel
import okhttp3.Call
import okhttp3.FormBody
import java.io.IOException

/** The signed-in user's withdrawal records, LIMIT a page. */
class YeGlViewModel : BaseListViewModel<YeLog>() {
    override fun loadData(page: Int) {
        val body = FormBody.Builder().add("page", page.toString()).add("limit", LIMIT.toString()).build()
        AppClient.post(Api.AW, body, object : AppClient.BackCallback {
            override fun onSuccess(result: String) {
                val reply = App.gson.fromJson(result, JsonObject::class.java)
                // A code other than 1 is reported like a network failure: no list and hasMore
                // unknown.
                if (reply.get("code").asInt != 1) return loadFinish(page, false, null, null)
                val list: List<YeLog> = App.gson.fromJson(reply.get("data"), object : TypeToken<List<YeLog>>() {}.type)
                // A full page means there may be more: 10 records give hasMore true and 7 give
                // false. When the total is exactly 10, one more request, which comes back empty,
                // is needed to find that out.
                loadFinish(page, true, list, list.size >= LIMIT)
            }

            override fun onFailure(call: Call, e: IOException) {
                loadFinish(page, false, null, null)
            }
        })
    }

    companion object {
        const val LIMIT = 10
    }
}
