/*
 * Loads the cached PriteVex application list from AppListModel on an io thread and publishes it as
 * an SDKLoginInfo through loginInfoData on the main thread.
 */
package com.pritevex.lib.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.bean.SDKLoginInfo
import com.pritevex.lib.model.repository.AppListModel
import com.pritevex.lib.viewmodel.base.BaseViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HolderViewModel(mApplication: Application) : BaseViewModel(mApplication) {

  val loginInfoData = MutableLiveData<SDKLoginInfo>()

  val holderRepository = AppListModel()

  /**
   * Each call starts a new read and posts its result; nothing is kept in this view model between
   * calls.
   */
  fun loadCacheData() {
    disposables.add(Observable.just(1)
        .flatMap {
          // priteVexApps is read on the io thread because of flatMap deferral.
          Observable.just(holderRepository.priteVexApps)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer { priteVexApplications ->
          if (priteVexApplications.isEmpty()) {
            // An empty cache and a failed load both post null, so observers see the same value and
            // cannot tell the two apart.
            loginInfoData.value = null
          } else {
            loginInfoData.value = SDKLoginInfo(priteVexApplications)
          }
        }, Consumer { throwable ->
          loginInfoData.value = null
          FileLogger.logErrorWithStackTrace(throwable, "HolderViewModel loadCacheData Error!")
        })
    )
  }

}
