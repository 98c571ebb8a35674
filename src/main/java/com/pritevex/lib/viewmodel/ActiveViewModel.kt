/*
 * Drives an SMS-code activation screen: verifySmsCode sends the code through LoginRepository on an
 * io thread, and the SDK callback result is moved to the main thread before it sets verifyState.
 * verifyState moves from pending to succeeded or failed. On failure the second background resource
 * is chosen and all bindings are refreshed. The getters map the current state to a message and to
 * view visibilities, so they must be re-read after each state change.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.repository.LoginRepository
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.sdk.SdkCallback
import com.pritevex.sdk.SdkResult

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ActiveViewModel(mApplication: Application) : BaseViewModel(mApplication) {

  val verifyState = MutableLiveData<Int>().also { it.value = PENDING_STATE }

  var backgroundResId = 0
  var loading = false

  private val smsRepository = LoginRepository()
  private var backgroundResources: Array<Int>? = null

  /**
   * Must be called before any failure is handled, with at least two entries: index 0 is the
   * initial background and index 1 the failure background.
   */
  fun withBackgroundResources(backgroundResources: Array<Int>): ActiveViewModel {
    this.backgroundResId = backgroundResources[0]
    this.backgroundResources = backgroundResources
    return this
  }

  /**
   * Runs for the SDK callback, which may arrive on any thread; observeOn moves the LiveData writes
   * to the main thread, where setValue is allowed.
   */
  private fun handleResult(result: SdkResult) {
    disposables.add(Observable.just(result)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          loading = false
          if (it.success) {
            verifyState.value = SUCCEEDED_STATE
          } else {
            verifyState.value = FAILED
            this.backgroundResId = backgroundResources!![1]
            notifyPropertyChanged(BR._all)
          }
        }
    )
  }

  fun verifySmsCode(smscode: String) {
    loading = true
    // The verification result is delivered through the SDK callback
    Observable.just(1)
        .flatMap {
          smsRepository.activateClient(smscode, SdkCallback { result ->
            handleResult(result)
          })
          Observable.just(1)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(NoopIntegerConsumer, Consumer<Throwable> { throwable ->
          loading = false
          FileLogger.logErrorWithStackTrace(throwable, "ActiveViewModel activeDevice")
          verifyState.value = FAILED
          this.backgroundResId = backgroundResources!![1]
          notifyPropertyChanged(BR._all)
        })
  }

  fun getVerifyMessage(): String = when (verifyState.value) {
    FAILED -> "验证失败，请重新登录"
    else -> "正在验证中..."
  }

  fun getFailedVisibility(): Int = when (verifyState.value) {
    FAILED -> View.VISIBLE
    else -> View.INVISIBLE
  }

  fun getPendingVisibility(): Int = when (verifyState.value) {
    PENDING_STATE -> View.VISIBLE
    else -> View.INVISIBLE
  }

  val isVerifyFailed: Boolean
    get() = verifyState.value != null && verifyState.value == FAILED

  private object NoopIntegerConsumer : Consumer<Int> {
    override fun accept(integer: Int?) = Unit
  }

  companion object {
    // States held by verifyState
    private const val PENDING_STATE = 0

    var SUCCEEDED_STATE = 1

    fun getSuccessState() = SUCCEEDED_STATE

    var FAILED = 2
  }

}
