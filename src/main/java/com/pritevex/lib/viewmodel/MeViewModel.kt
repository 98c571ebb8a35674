/*
 * Reads the stored user on an io thread, then on the main thread derives the display strings:
 * name, first letter and masked mobile number. After that it notifies every binding at once. Until
 * that load finishes, all three strings stay empty.
 */
package com.pritevex.lib.viewmodel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.app.Application
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.bean.User
import com.pritevex.lib.model.repository.UserModel
import com.pritevex.lib.viewmodel.base.BaseViewModel

class MeViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    var user: User? = null
    val accountRepository = UserModel()
    var userInitial: String = ""
    var userName = ""
    var maskedMobile = ""

    init {
        disposables.add(
            Observable.just(1).flatMap {
                // The repository read happens here, so it runs on the io scheduler.
                Observable.just(accountRepository.user)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    user = it
                    userName = it.name ?: ""
                    userName.let {
                        if (it.isNotEmpty()) {
                            // An empty name leaves userInitial as the empty string.
                            userInitial = userName.substring(0, 1)
                        }
                    }
                    // hide the middle digits of the phone number; a shorter or missing one is
                    // shown as it is
                    maskedMobile = it.mobile.orEmpty().let { m -> if (m.length >= 7) m.replaceRange(3, 7, "****") else m }
                    notifyPropertyChanged(BR._all)
                }, {
                    // A failed read leaves the fields empty and only writes a log.
                    FileLogger.logErrorWithStackTrace(it,"MeViewModel constructor Error")
                })
        )
    }
}
