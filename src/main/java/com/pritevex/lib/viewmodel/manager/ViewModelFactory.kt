/*
 * Builds view models by reflection through a constructor taking exactly one Application parameter;
 * a class without one makes getDeclaredConstructor throw NoSuchMethodException.
 */
package com.pritevex.lib.viewmodel.manager

import android.app.Application
import com.pritevex.lib.viewmodel.base.BaseViewModel

class ViewModelFactory(var mApplication: Application) {
     fun <F : BaseViewModel> makeViewModel(clazz: Class<F>): F {
        val constructor = clazz.getDeclaredConstructor(Application::class.java)
        return constructor.newInstance(mApplication)
    }
}
