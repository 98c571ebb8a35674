/*
 * Drives a login screen with two modes, SMS code and password, and holds the bound input fields,
 * the SMS resend countdown and the LiveData that the view observes. A login click first stores the
 * typed input for the current mode and checks the network and the input. It then calls initClient
 * and LoginManager.login, passing this view model. If login answers NEED_ACTIVE, SMS mode calls
 * activateClient and logs in again with isFirstLogin false, while password mode raises
 * needActivation for the view. Failures put a message in errorMessage and post null to
 * loginInfoLiveData, and onLoginSucceeded saves the account and app list before posting the
 * SDKLoginInfo.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pritevex.lib.commonUtils.DeviceUtils
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.commonUtils.NetworkUtils
import com.pritevex.lib.model.bean.SDKLoginInfo
import com.pritevex.lib.model.repository.LoginRepository
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.lib.viewmodel.manager.LoginManager
import com.pritevex.sdk.LoginType
import com.pritevex.sdk.SdkCallback
import com.pritevex.sdk.SdkResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class LoginViewModel(application: Application) : BaseLoginViewModel(application) {

    // 数据绑定字段
    var loginType: LoginType = LoginType.AUTHCODELOGIN
        private set

    var deviceActive = false
        private set
    /**
     * In SMS mode this holds the mobile number and password holds the SMS code. In password mode
     * they hold the user name and the password.
     */
    var account = ""

    var password = ""

    /**
     * The value 60 means no countdown is running. Values from 1 to 59 mean a code was just sent,
     * and onSendSmsClick refuses to send again.
     */
    var countdownSeconds = countdownTotal.toInt()
    var countdownDisposable: Disposable? = null
        private set

    var errorMessage = ""

    /**
     * Every failed attempt in this class posts null here, and a successful login posts the
     * SDKLoginInfo.
     */
    val loginInfoLiveData = MutableLiveData<SDKLoginInfo?>()
    val loginRepository = LoginRepository()
    /**
     * Each mode keeps its own last input here, so switching modes restores what was typed in the
     * other mode.
     */
    private var savedMobile = ""
    private var savedSmsPassword = ""
    private var userName = ""
    private var savedUserPassword = ""

    /**
     * 0 is SMS-code login, 1 is password login with deviceActive set, and 2 is password login
     * without it.
     */
    val loginModeLiveData = MutableLiveData<Int>()

    // 密码登录时设备需要激活
    val needActivation = MutableLiveData<Boolean>()
    /**
     * Written by onActiveDialogResult with the user's answer to the activation request raised
     * through needActivation.
     */
    val activeDialogResult = MutableLiveData<Boolean>()

    companion object {
        private const val countdownTotal = 60L
        // Matches exactly 11 digits that begin with 1.
        private const val phoneRegex = "^[1][0-9]{10}\$"
    }

    init {
        state = BaseViewModel.ViewModelState.ENDURING
        // loginType still holds its default AUTHCODELOGIN here, so the mode is 0 and the branch
        // below fills account with the stored mobile.
        loginModeLiveData.value = computeLoginMode()
        val sdkInfo = loginRepository.getLoginInfo()
        if (sdkInfo != null) {
            savedMobile = sdkInfo.mobile
            userName = sdkInfo.username
            account = if (loginType == LoginType.PASSWORDLOGIN) userName else savedMobile
        }
        // BR._all refreshes every bound property at once, and this class uses it after most
        // changes.
        notifyPropertyChanged(BR._all)
    }

    /**
     * For example, PASSWORDLOGIN with deviceActive false gives 2. Every other LoginType falls back
     * to 0.
     */
    private fun computeLoginMode() = when (loginType) {
        LoginType.AUTHCODELOGIN -> 0               // 验证码登录
        LoginType.PASSWORDLOGIN -> {               // 密码登录
            if (deviceActive) 1                        // 绑定状态
            else 2                                     // 非绑定状态
        }

        else -> 0
    }

    fun onActiveDialogResult(result: Boolean) {
        activeDialogResult.value = result
        // Clearing the flag means a later observer does not see the activation request as still
        // pending.
        needActivation.value = false
    }

    fun onSwitchLoginType(view: View) {
        // The current mode's input must be stored before loginType flips, because the saved fields
        // of the other mode are loaded into account and password just below.
        saveCurrentInput()
        if (this.loginType == LoginType.AUTHCODELOGIN) {
            this.loginType = LoginType.PASSWORDLOGIN
            loginModeLiveData.value = if (deviceActive) 1 else 2
            this.account = this.userName
            this.password = this.savedUserPassword
        } else {
            this.loginType = LoginType.AUTHCODELOGIN
            loginModeLiveData.value = 0
            this.account = this.savedMobile
            this.password = this.savedSmsPassword
        }
        // A message from the old mode would not fit the new form.
        errorMessage = ""
        notifyPropertyChanged(BR._all)
    }

    fun onToggleDeviceActive(view: View) {
        // Flipping the flag changes only the displayed mode, between 1 and 2, and does not change
        // loginType.
        deviceActive = !deviceActive
        loginModeLiveData.value = if (deviceActive) 1 else 2
        notifyPropertyChanged(BR._all)
    }

    /*******************************************************************************************
     * 开始真正的登录逻辑，监听View层登录按钮的点击事件，通过loginByPhone和loginByPassword发起登录请求
     */
    fun onLoginClick() {
        errorMessage = ""
        notifyPropertyChanged(BR._all)
        // Storing the input here means the saved mobile or user name is current when saveLoginInfo
        // runs after success.
        saveCurrentInput()
        if (!NetworkUtils.isNetworkAvailable(mApplication)) {
            errorMessage = mApplication.getString(R.string.net_error)
            notifyPropertyChanged(BR._all)
            // Null tells observers that the attempt ended without login info.
            loginInfoLiveData.value = null
            return
        }
        if (loginType == LoginType.AUTHCODELOGIN) {
            loginByPhone()
        } else {
            loginByPassword()
        }
    }

    private fun handleActivateResult(result: SdkResult) {
        // The result is moved to the main thread before it is handled, because LiveData.value may
        // only be set on the main thread.
        disposables.add(Observable.just(result).observeOn(AndroidSchedulers.mainThread()).subscribe { ret ->
            if (ret.success) {
                // After activation succeeds, the login is repeated with isFirstLogin false, so
                // this path is taken once per successful activation.
                loginByPhone(false)
            } else {
                errorMessage = ret.msg
                notifyPropertyChanged(BR._all)
                loginInfoLiveData.value = null
            }
        })
    }

    private fun loginByPhone(isFirstLogin: Boolean = true) {
        val deviceId = DeviceUtils.getDeviceId(mApplication)
        // checkLoginInput receives the device id here, so an empty id fails with
        // device_info_is_empty.
        if (!checkLoginInput(deviceId)) return
        if (!Pattern.matches(phoneRegex, account)) {
            errorMessage = mApplication.getString(R.string.phone_number_is_error)
            loginInfoLiveData.value = null
            notifyPropertyChanged(BR._all)
            return
        }
        // The client is set up with the entered mobile and the device id before LoginManager.login
        // is called, and every login or SMS request in this class follows this order.
        loginRepository.initClient(account, deviceId)
        val response = LoginManager.getInstance().login(isFirstLogin, loginType, password, this)
        // In SMS mode, activation happens at once using the entered code. The callback result goes
        // through handleActivateResult.
        if (response == LoginManager.LoginResult.NEED_ACTIVE) {
            // activateClient runs on an io thread and its answer comes back through the
            // SdkCallback. The stream's own result is ignored, and only a thrown error is logged.
            disposables.add(Observable.just(1).flatMap {
                loginRepository.activateClient(password, SdkCallback { result -> handleActivateResult(result) })
                Observable.just(1)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({}, {
                FileLogger.logErrorWithStackTrace(it, "LoginViewModel smsLogin activeDevice Error!")
            }))
        }
    }

    fun loginByPassword(isFirstLogin: Boolean = true) {
        val deviceInfo = DeviceUtils.buildDeviceInfoJson(mApplication)
        val deviceId = DeviceUtils.getDeviceId(mApplication)
        // Password mode checks the device-info JSON instead of the device id, though initClient
        // still receives the id.
        if (!checkLoginInput(deviceInfo)) {
            loginInfoLiveData.value = null
            return
        }
        loginRepository.initClient(account, deviceId)
        val response = LoginManager.getInstance().login(isFirstLogin, loginType, password, this)
        if (response == LoginManager.LoginResult.NEED_ACTIVE) {
            // In password mode, activation is left to the view. It observes needActivation and
            // reports back through onActiveDialogResult.
            needActivation.value = true
        }
    }

    private fun saveCurrentInput() {
        if (loginType == LoginType.PASSWORDLOGIN) {
            // 缓存用户登录信息
            userName = account
            savedUserPassword = password
        } else {
            savedMobile = account
            savedSmsPassword = password
        }
    }

    // Told by the activation and SMS screens when they are left with back.
    private var verified = false
    private var backPressed = false

    fun setVerifyState(verified: Boolean) { this.verified = verified }

    fun setBackPressed(backPressed: Boolean) { this.backPressed = backPressed }

    fun clearErrorMessage() {
        errorMessage = ""
        notifyPropertyChanged(BR._all)
    }

    /**
     * super.onLoginSucceeded() runs first. Then observeSdkLoginInfo is read, the info is saved on
     * an io thread, and it is posted on the main thread.
     */
    override fun onLoginSucceeded() {
        super.onLoginSucceeded()
        disposables.add(
            loginRepository.observeSdkLoginInfo()
                .flatMap {
                    // Because this runs inside flatMap on the io thread, the repository writes
                    // stay off the main thread.
                    saveLoginInfo(it)
                    Observable.just(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 登录成功
                    loginInfoLiveData.value = it
                }, {
                    FileLogger.logErrorWithStackTrace(it, "LoginViewModel onLoginSuccess Error!")
                })
        )
    }

    override fun onLoginFailed(ret: SdkResult) {
        // 登录失败
        errorMessage = ret.msg
        notifyPropertyChanged(BR._all)
        loginInfoLiveData.value = null
    }

    /*******************************************************************************************
     * 保存登录账号和应用列表
     */
    fun saveLoginInfo(loginInfo: SDKLoginInfo) {
        // Only the identifier of the current mode is stored, and null is passed for the other one.
        if (loginType == LoginType.PASSWORDLOGIN) {
            loginRepository.saveLoginInfo(userName, null)
        } else {
            loginRepository.saveLoginInfo(null, savedMobile)
        }
        // The stored app list is replaced with the applications from this login.
        loginRepository.replacePriteVexApps(loginInfo.applications)
    }

    private fun checkLoginInput(deviceInfo: String?): Boolean {
        var check = true
        // An empty account or password is checked first, so an empty device value is only reported
        // once both fields are filled.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            errorMessage = if (loginType == LoginType.PASSWORDLOGIN) {
                mApplication.getString(R.string.user_or_password_is_empty)
            } else {
                mApplication.getString(R.string.phone_or_smsCode_is_empty)
            }
            notifyPropertyChanged(BR._all)
            loginInfoLiveData.value = null
            check = false
        } else if (TextUtils.isEmpty(deviceInfo)) {
            errorMessage = mApplication.getString(R.string.device_info_is_empty)
            notifyPropertyChanged(BR._all)
            loginInfoLiveData.value = null
            check = false
        }
        return check
    }

    /*******************************************************************************************
     * 发送短信验证码按钮点击事件处理，发起发送短信请求
     */
    fun onSendSmsClick(view: View) {
        // A countdown of 1 to 59 blocks a new request. At 60 the input is checked in order, first
        // empty, then format, then network, and the first failure stops the send.
        if (!(1 <= countdownSeconds && 59 >= countdownSeconds)) {
            // 验证电话号码的有效性
            if (TextUtils.isEmpty(account)) {
                errorMessage = mApplication.getString(R.string.user_is_empty)
                notifyPropertyChanged(BR._all)
                return
            }
            if (!Pattern.matches(phoneRegex, account)) {
                errorMessage = mApplication.getString(R.string.phone_number_is_error)
                notifyPropertyChanged(BR._all)
                return
            }
            if (!NetworkUtils.isNetworkAvailable(mApplication)) {
                errorMessage = mApplication.getString(R.string.net_error)
                notifyPropertyChanged(BR._all)
                return
            }
            errorMessage = ""
            notifyPropertyChanged(BR._all)
            // The countdown starts before the request so that repeated taps are blocked at once.
            // Both failure paths below reset it to 60.
            startCountdown()
            val deviceId = DeviceUtils.getDeviceId(mApplication)
            loginRepository.initClient(account, deviceId)
            // 发送短信验证码
            disposables.add(
                Observable.just(1).flatMap {
                    // 发起发送短信请求
                    loginRepository.sendSms(SdkCallback {
                        // 处理发送请求的ret参数，更新短信界面
                        handleSmsResult(it)
                    })
                    Observable.just(1)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, {
                        FileLogger.logErrorWithStackTrace(it, "LoginViewModel clickSendSmsButton Failed!")
                        // A thrown error cancels the countdown so the user can request a code
                        // again right away.
                        errorMessage = mApplication.getString(R.string.sms_send_failed)
                        // 取消短信发送倒计时，更新短信界面
                        countdownDisposable?.dispose()
                        countdownSeconds = countdownTotal.toInt()
                        notifyPropertyChanged(BR._all)
                    })
            )
        } else {
            errorMessage = mApplication.getString(R.string.sms_had_send)
            notifyPropertyChanged(BR._all)
        }
    }

    private fun handleSmsResult(result: SdkResult) {
        // An SdkResult that reports success changes nothing. The countdown keeps running and the
        // user enters the code.
        disposables.add(
            Observable.just(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // 处理发送请求的ret参数，更新短信界面
                    if (!it.success) {
                        errorMessage = it.msg
                        countdownDisposable?.dispose()
                        countdownSeconds = countdownTotal.toInt()
                        notifyPropertyChanged(BR._all)
                    }
                }
        )
    }

    private fun startCountdown() {
        // The first visible value is 59. The interval then ticks 59 times, one per second, taking
        // it from 58 down to 0, and on the last tick the value is reset to 60, which allows
        // sending again.
        countdownSeconds = countdownTotal.toInt() - 1
        notifyPropertyChanged(BR.countdownSeconds)
        // This subscription is kept apart from disposables, so the SMS error paths and onDestroy
        // can cancel it on their own.
        countdownDisposable =
            Observable.interval(1, TimeUnit.SECONDS).take(countdownTotal - 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    countdownSeconds -= 1
                    if (countdownSeconds <= 0) {
                        countdownSeconds = countdownTotal.toInt()
                    }
                    notifyPropertyChanged(BR.countdownSeconds)
                }
    }

    override fun onDestroy() {
        // The countdown subscription is not in disposables, so it is disposed here explicitly
        // before the base class clean-up.
        countdownDisposable?.dispose()
        countdownDisposable = null
        super.onDestroy()
    }
}
