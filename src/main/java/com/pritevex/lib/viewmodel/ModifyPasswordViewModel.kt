/*
 * Checks the old, new and confirmed passwords locally, then asks the password repository to change
 * the password. It reports the outcome through errorMessage, where an empty string means success.
 * The repository answers through a callback, and handleResult moves that answer onto the main
 * thread. clearAppData logs out through the same repository and signals completion through
 * clearSuccess. All subscriptions go into the base class's disposables.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.repository.PasswordChanger
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.lib.viewmodel.util.ErrorMessageUtils
import com.pritevex.sdk.SdkResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ModifyPasswordViewModel(mApplication : Application) : BaseViewModel(mApplication) {

    var oldPassword = ""
    var newPassword = ""
    var confirmPassword = ""

    val passwordModel = PasswordChanger()

    val errorMessage = MutableLiveData<String>()

    val clearSuccess = MutableLiveData<String>()

    /**
     * The lookaheads reject a value made only of digits, only of letters, or only of other
     * characters, and at least 8 characters are required. So "abc12345" passes, while "12345678"
     * and "abcdefgh" fail.
     */
    private val passwordPattern = Regex("^(?![\\d]+\$)(?![a-zA-Z]+\$)(?![^\\da-zA-Z]+\$).{8,}\$")

    fun modifyPassword() {
        if(TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            errorMessage.value = mApplication.getString(R.string.password_can_not_empty)
            return
        }
        if(newPassword != confirmPassword) {
            errorMessage.value = mApplication.getString(R.string.new_password_not_same_as_confirm_password)
            return
        }
        if(oldPassword == newPassword) {
            errorMessage.value = mApplication.getString(R.string.old_password_same_as_new_password)
            return
        }
        // The pattern already requires 8 characters; checking length first gives short input its
        // own, more specific message.
        if(newPassword.length < 8) {
            errorMessage.value = mApplication.getString(R.string.new_password_length_not_enough)
            return
        }
        if (!passwordPattern.matches(newPassword)) {
            errorMessage.value = mApplication.getString(R.string.new_password_not_match_pattern)
            return
        }

        // The emitted 1 is only a trigger, so changePassword runs on the io thread. Its real
        // result comes back through the callback, and NoOpIntegerConsumer drops the 1 that flatMap
        // returns.
        disposables.add(Observable.just(1)
            .flatMap(Function {
                passwordModel.changePassword(oldPassword, newPassword) { result ->
                    handleResult(result)
                }
                Observable.just(1)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NoOpIntegerConsumer, Consumer {
                FileLogger.logErrorWithStackTrace(it, "ModifyPasswordViewModel modifyPassword Error")
                errorMessage.value = ErrorMessageUtils.getErrorMessage(mApplication, it)
            })
        )
    }

    /**
     * The callback thread is not known, and LiveData.value may only be set on the main thread, so
     * the result is re-emitted and observed there. Success clears errorMessage to "" and failure
     * shows the SDK message.
     */
    private fun handleResult(result: SdkResult) {
        disposables.add(Observable.just(result)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if(it.success) {
                    errorMessage.value = ""
                }else{
                    errorMessage.value = it.msg
                }
            })
        )
    }

    /**
     * Success posts "" to clearSuccess as a bare signal; errors go only to the log, so observers
     * get no value on failure.
     */
    fun clearAppData(){
        disposables.add(passwordModel.logout()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer {
            clearSuccess.value = ""
        }, ClearAppDataErrorConsumer))
    }

    companion object
}
