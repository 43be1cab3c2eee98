/*
 * Base class for fragments that supply a layout and fill it in through hooks. The view model is
 * looked up by reflection the first time vm is read and is scoped to this fragment through
 * ViewModelProvider, so it survives configuration changes.
 */
package com.eldalin.renren.main.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldalin.renren.main.base.widget.TitleView
import java.lang.reflect.ParameterizedType

/**
 * Inflates layoutResId, then calls onInitView and initViewObservable; lazyLoad runs on the first
 * resume. vm is the view model named by the subclass's type argument.
 */
abstract class BaseTitleFragment<VM : ViewModel> : Fragment() {
    abstract val layoutResId: Int
    /**
     * This class never assigns titleView, so reading it before something else assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleView: TitleView
    /**
     * The flag belongs to the fragment instance, not its view, so lazyLoad stays once per instance
     * even when the view is destroyed and recreated.
     */
    private var loaded = false

    @Suppress("UNCHECKED_CAST")
    val vm: VM by lazy {
        // javaClass is the concrete subclass, so this reads that subclass's direct generic
        // superclass. For YeGlKtFragment that is BaseListFragment<YeGlViewModel, YeLog>, and the
        // first argument that is a ViewModel class, YeGlViewModel, is chosen; if no argument
        // qualifies, first throws NoSuchElementException.
        val type = javaClass.genericSuperclass as ParameterizedType
        val vmClass = type.actualTypeArguments.first { it is Class<*> && ViewModel::class.java.isAssignableFrom(it) }
        ViewModelProvider(this).get(vmClass as Class<VM>)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before observers are attached, so an observer that fires at once finds
        // them ready.
        onInitView(savedInstanceState)
        initViewObservable()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }

    open fun onInitView(savedInstanceState: Bundle?) {}

    open fun lazyLoad() {}

    open fun initViewObservable() {}
}
