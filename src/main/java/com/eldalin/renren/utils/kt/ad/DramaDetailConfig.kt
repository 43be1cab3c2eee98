/*
 * Plain static fields that Java code reads and writes directly through @JvmField.
 */
package com.eldalin.renren.utils.kt.ad

object DramaDetailConfig {
    /** 解锁扣除积分 */
    @JvmField
    var SP_PAY_JF = 0

    /** 锁播的集数 */
    @JvmField
    var PAY_LOCK_SET = 0
}
