/*
 * Single holder of the current Config, which is replaced as a whole, never merged.
 */
package com.eldalin.renren.vm.vo

class ConfigManager private constructor() {
    var config = Config()

    companion object {
        private val instance = ConfigManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
