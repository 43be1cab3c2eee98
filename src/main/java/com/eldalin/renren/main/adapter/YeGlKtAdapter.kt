/*
 * Binds YeLog rows showing amount, points, time and a status text in red, and for some rows a
 * button that opens WeChat's requestMerchantTransfer business view. Clicking the button builds a
 * request from the configured mch_id and wechat_appid plus the item's package_info. Whitelisted
 * users first see a popup listing these values and send only on confirm; other users send at once.
 * A launched request stores the item id in the static WXEntryActivity.orderId and hides the
 * button.
 */
package com.eldalin.renren.main.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.eldalin.renren.App
import com.eldalin.renren.R
import com.eldalin.renren.utils.kt.PopUtils
import com.eldalin.renren.vm.vo.ConfigManager
import com.eldalin.renren.vm.vo.UserManager
import com.eldalin.renren.vm.vo.YeLog
import com.eldalin.renren.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.net.URLEncoder

class YeGlKtAdapter : BaseQuickAdapter<YeLog, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: YeLog?
    ) {
        // The !! throws for a null item, so every list entry must be non-null.
        holder.setText(R.id.money_text, item!!.money + App.getYn())
            .setText(R.id.jf_text, item.gold + "积分")
            .setText(R.id.time, item.time)
            .setText(R.id.status, item.status_text)
        // The colour is red for every row, whatever the status.
        holder.getView <TextView>(R.id.status).setTextColor(ContextCompat.getColor(context, R.color.red))

        // Rows are recycled, so the button is hidden first; otherwise a holder reused from an
        // eligible row would keep it visible.
        holder.getView <TextView>(R.id.tv_right_name).setVisibility(View.GONE)
        // Only rows with type 1 and wechat_status 2 show the button and get a click listener.
        if(item.type== 1){//切换显示状态
            if (item.wechat_status==2){
                holder.getView <TextView>(R.id.tv_right_name).setVisibility(View.VISIBLE)
                holder.getView <TextView>(R.id.tv_right_name).setOnClickListener {
                    try {
                        // For whitelist == 1 the request is only sent from onConfirm, and the
                        // return below skips the direct path.
                        if (UserManager.getInstance().user.whitelist==1){
                            PopUtils.showConfirmPop(
                                context,
                                "提示",
                                "api=${ConfigManager.getInstance().config.wechat_appid},"+
                                        "mchId=" + ConfigManager.getInstance().config.mch_id + ","+
                                        "appId=" + ConfigManager.getInstance().config.wechat_appid + ","+
                                        "orderId=" +  item.id +","+
                                        "package_info=" + item.package_info,
                                object : PopUtils.ActionListener {
                                    // Builds the same request as the non-whitelisted path below.
                                    override fun onConfirm() {
                                        // 通过WXAPIFactory工厂，获取IWXAPI的实例
                                        val wxApi: IWXAPI = WXAPIFactory.createWXAPI(
                                            context,
                                            ConfigManager.getInstance().config.wechat_appid,
                                            false
                                        )
                                        val req =
                                            WXOpenBusinessView.Req()
                                        req.businessType = "requestMerchantTransfer"
                                        // mchId and package are URL-encoded and appId is not, so a
                                        // package_info containing '&' or '=' cannot split the
                                        // query.
                                        val queryInfo = "mchId=" + URLEncoder.encode(
                                            ConfigManager.getInstance().config.mch_id,
                                            "UTF-8"
                                        ) +
                                                "&appId=" + ConfigManager.getInstance().config.wechat_appid +
                                                "&package=" + URLEncoder.encode(
                                            item.package_info,
                                            "UTF-8"
                                        )
                                        req.query = queryInfo
                                        val launched = wxApi.sendReq(req) // 返回值为true时表示调起成功。
                                        // A false return leaves the button visible, so the user
                                        // can tap again.
                                        if(launched){
                                            // This is a static field, so each launched request
                                            // overwrites the id from any earlier one.
                                            WXEntryActivity.orderId=item.id
                                            Log.e("微信提取","提取ID"+WXEntryActivity.orderId)
                                            // Only the view is hidden; the item still has
                                            // wechat_status 2, so rebinding the row shows the
                                            // button again.
                                            holder.getView <TextView>(R.id.tv_right_name).setVisibility(View.GONE)
                                        }

                                    }
                                },
                                "确定"
                            )
                            return@setOnClickListener
                        }


                            // 通过WXAPIFactory工厂，获取IWXAPI的实例
                            val wxApi: IWXAPI = WXAPIFactory.createWXAPI(
                                context,
                                ConfigManager.getInstance().config.wechat_appid,
                                false
                            )
                            val req =
                                WXOpenBusinessView.Req()
                            req.businessType = "requestMerchantTransfer"
                            val queryInfo = "mchId=" + URLEncoder.encode(
                                ConfigManager.getInstance().config.mch_id,
                                "UTF-8"
                            ) +
                                    "&appId=" + ConfigManager.getInstance().config.wechat_appid +
                                    "&package=" + URLEncoder.encode(item.package_info, "UTF-8")
                            req.query = queryInfo
                            val launched = wxApi.sendReq(req) // 返回值为true时表示调起成功。
                            if(launched){
                                WXEntryActivity.orderId=item.id
                                Log.e("微信提取","提取ID"+WXEntryActivity.orderId)
                                holder.getView <TextView>(R.id.tv_right_name).setVisibility(View.GONE)
                            }


                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // Every row inflates item_ye_gl, whatever the viewType.
        return QuickViewHolder(R.layout.item_ye_gl, parent)
    }
}
