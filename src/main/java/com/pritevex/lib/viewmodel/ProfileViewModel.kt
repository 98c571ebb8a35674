/*
 * Supplies a profile screen with the given user or the repository's current user. It also gives
 * the name's first letter as an initial and loads the device IP address from the SDK into
 * LiveData.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.bean.User
import com.pritevex.lib.model.repository.UserModel
import com.pritevex.lib.viewmodel.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProfileViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    private val userModel = UserModel()
    lateinit var user: User

    /**
     * This must be called before any method that reads user, because the lateinit property throws
     * if it is read unset. A null argument falls back to the repository user.
     */
    fun withUser(user: User?): ProfileViewModel {
        this.user = user ?: userModel.user
        return this
    }

    val ipAddress = MutableLiveData<String>()

    fun isThirdPartySource(): Boolean = user.source == 4

    fun isLoggedIn(): Boolean = userModel.isCapsonEnabled()

    fun getStatusText(): String = computeInitial()

    fun computeInitial(): String {
        if (user == null) {
            FileLogger.logError("ProfileViewModel user is null!")
            return "N"
        }
        // For the name "Alice" this gives "A". A null or empty name gives "N".
        return user.name?.takeIf { it.isNotEmpty() }?.let { it.first().toString() } ?: "N"
    }

    /**
     * IpAddressMapper makes the SDK call on the io thread, and the address is then posted on the
     * main thread.
     */
    fun loadIpAddress() {
        disposables.add(
            Observable.just(1)
                .flatMap(IpAddressMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    ipAddress.value = it
                })
        )
    }
}
