/*
 * Switches for a list screen, all on by default, so ListConfig() turns on title, refresh,
 * load-more and auto-load.
 */
package com.renyou.renren.v2.base.config

class ListConfig(
    val enableTitle: Boolean = true,
    val enableRefresh: Boolean = true,
    val enableLoadMore: Boolean = true,
    /** Loads the first page through pull-to-refresh when the list is first shown. */
    val autoLoadData: Boolean = true,
)
