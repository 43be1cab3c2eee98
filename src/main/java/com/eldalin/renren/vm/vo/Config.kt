/*
 * Gson fills these by field name from the AM reply, and keys missing from the reply keep these
 * defaults.
 */
package com.eldalin.renren.vm.vo

/** App config from the backend (AConfig). */
class Config {
    var sigmob_interstitial_id: String = "0"
    var switch_vicead: Int = 0
    var skits_deduct_gold: Int = 0
    var short_episodes: Int = 0
    var wechat_appid: String = ""
    var mch_id: String = ""
}
