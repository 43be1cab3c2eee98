/*
 * Exposes cpNum to Java as a plain static field through @JvmField.
 */
package com.eldalin.renren.utils.kt.ad

object AdOrder {
    /** 插屏最大观看数 */
    @JvmField
    var cpNum = 0
}
