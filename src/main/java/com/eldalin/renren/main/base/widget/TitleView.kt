package com.eldalin.renren.main.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** 标题栏 */
class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
