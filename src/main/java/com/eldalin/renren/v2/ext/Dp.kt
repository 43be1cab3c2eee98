/*
 * Converts dp to pixels with the system density, rounding half up: 10 dp at density 2.75 gives
 * 27.5 + 0.5, truncated to 28.
 */
package com.eldalin.renren.v2.ext

import android.content.res.Resources

fun getDp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
