/*
 * The field names are the JSON keys that Gson uses, both for the reply and for the saved copy.
 */
package com.eldalin.renren.vm.vo

class User {
    var user_id: Int = 0
    var token: String? = null
    /** Id of the last announcement the user has read. */
    var notifylist: Int = 0
    var whitelist: Int = 0
}
