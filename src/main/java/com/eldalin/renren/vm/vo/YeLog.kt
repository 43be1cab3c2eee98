/*
 * One withdrawal record as Gson fills it from the AW reply; money and gold arrive as strings.
 */
package com.eldalin.renren.vm.vo

/** 提现记录 */
class YeLog {
    var id: Int = 0
    var money: String = ""
    var gold: String = ""
    var time: String = ""
    var status_text: String = ""
    var type: Int = 0
    var wechat_status: Int = 0
    var package_info: String = ""
}
