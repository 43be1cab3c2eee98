/*
 * Process-wide holder of the current order number, which stays null until something sets it.
 */
package com.eldalin.renren.utils.kt.ad

object AdOrderManager {
    /** 当前广告订单编号, sent with the reward report. */
    var currentOrderSn: String? = null
}
