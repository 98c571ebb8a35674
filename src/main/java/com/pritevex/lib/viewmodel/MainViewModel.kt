/*
 * Backs the home screen's bindings: the app list, the trust level, and the connect button's
 * visibility, text and enabled state. Results from the SDK and the repository arrive in callbacks
 * or on io threads. Each one is switched to the main thread before it touches LiveData or the
 * bound list. Connection changes flow from the SDK's vpnState callback into `connected`, then
 * through updateConnectionState into setConnectState, which notifies every binding. Every Rx
 * subscription is added to the inherited `disposables`.
 */
package com.pritevex.lib.viewmodel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.bean.PriteVexApps
import com.pritevex.lib.model.bean.SDKLoginInfo
import com.pritevex.lib.model.bean.TrustLevelEnum
import com.pritevex.lib.model.repository.ApplicationFilter
import com.pritevex.lib.viewmodel.manager.LoginManager
import com.pritevex.lib.viewmodel.util.TrustLevelUtils
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.LoginType
import com.pritevex.sdk.SdkResult
import com.pritevex.vpn.model.Tunnel.TunnelDirection
import java.util.concurrent.TimeUnit

class MainViewModel(mApplication: Application) : BaseLoginViewModel(mApplication) {

    /**
     * Rebuilt as a whole on each load, with one item view model per filtered app.
     */
    val appList = ObservableArrayList<PriteVexAppItemViewModel>()
    val trustLevel = MutableLiveData<TrustLevelEnum>()

    val connected = MutableLiveData<Boolean>()
    /**
     * Holds View.VISIBLE or View.INVISIBLE. The initial 0 equals View.VISIBLE.
     */
    var connectButtonVisibility: Int = 0
        private set
    private var isButtonEnabled = true
    private var buttonText: String
    val toastMessage = MutableLiveData<String>()
    val needActivate = MutableLiveData<Boolean>()
    val lastResult = MutableLiveData<SdkResult>()

    // 初始化仓库
    val appRepository = ApplicationFilter()

    /**
     * Set true once login info has been loaded, and false after clearAppData.
     */
    private var appListLoaded = false

    /**
     * Taken from elapsedRealtime, a monotonic time since boot, so a later difference is a duration
     * that clock changes don't affect.
     */
    var connectedTime: Long = 0

    init {
        buttonText = mApplication.getString(R.string.home_reconnect)
        trustLevel.value = TrustLevelEnum.NORMAL
    }

    fun setAppListLoaded(value: Boolean) {
        appListLoaded = value
    }

    /**
     * A null info falls through to loadApplications(null), which reads the repository's stored
     * apps instead. It returns this so calls can be chained.
     */
    fun withLoginInfo(info: SDKLoginInfo?): MainViewModel {
        loadApplications(info?.applications)
        return this
    }

    /**
     * On failure only a log is written, so trustLevel keeps its last value, which is NORMAL from
     * init.
     */
    fun initTrustLevel() {
        DeepCloudSDK.getInstance().getTrustLevel { result ->
            disposables.add(
                Observable.just(result).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    if (it.success) {
                        trustLevel.value = TrustLevelUtils.toTrustLevel(it.trustLevelData.scoreLevel)
                    } else {
                        FileLogger.logError("MainViewModel.initTrustLevel failed! Error:" + it.msg)
                    }
                }
            )
        }
    }
    /**
     * The trust level is fetched once here, not on each tick. The first tick comes one interval
     * after subscribing, not right away: with -1 configured, uploads run at 20, 40, 60 minutes and
     * so on.
     */
    fun startPeriodicRefresh() {
        initTrustLevel()

        // -1 means no interval configured; fall back to 20 minutes
        val timerIntervalMinutes = DeepCloudSDK.getInstance().weakConfigInterval.let {
            if (it == -1) 20L else it.toLong()
        }
        disposables.add(
            Observable.interval(timerIntervalMinutes, timerIntervalMinutes, TimeUnit.MINUTES)
                .flatMap {
                    uploadDeviceInfo()
                    Observable.just(1)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                        // ignore
                }, {
                    // An error ends the interval stream, so no further uploads are scheduled after
                    // it.
                    FileLogger.logErrorWithStackTrace(it,"MainViewModel onLoginCompleted Error!")
                })
        )
    }

    /**
     * Passing null reloads the list from the repository, not from a login response.
     */
    fun refreshTunnel(activity: Activity) {
        DeepCloudSDK.getInstance().refreshPriteVexTunnel(activity)
        loadApplications(null)
    }

    /**
     * Picks the given apps or, when they are null, the repository's own list, then filters it. The
     * list is cleared only on success, so an error leaves the previous items shown.
     */
    private fun loadApplications(apps: ArrayList<PriteVexApps>?) {
        disposables.add(Observable.just(1).flatMap {
            Observable.just(apps ?: appRepository.toPriteVexApps(null))
        }.flatMap { unfiltered ->
            Observable.just(appRepository.filterApplications(unfiltered))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                appList.clear()
                list.forEach {
                    val appVM = PriteVexAppItemViewModel(mApplication)
                    appVM.app = it
                    appList.add(appVM)
                }
            }, {
                FileLogger.logErrorWithStackTrace(it, "updateAcmeAppInfo Error")
            })
        )
    }

    /**
     * The state listener is registered before starting the VPN, so `connected` is updated by the
     * SDK's reports. The startVpn callback only records the time the tunnel opened.
     */
    fun connectVpn(activity: Activity) {
        DeepCloudSDK.getInstance().vpnState { result ->
            disposables.add(
                Observable.just(result).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    connected.value = it.isTunnelOpen
                    updateConnectionState()
                    // An empty message means there is nothing to report, so no blank toast is
                    // shown.
                    if (it.msg != "") {
                        Toast.makeText(mApplication, it.msg, Toast.LENGTH_LONG).show()
                    }
                }
            )
        }

        try {
            setConnectState(ConnectState.CONNECTING)
            DeepCloudSDK.getInstance()
                .startVpn(activity, true, {
                    if (it.isTunnelOpen) {
                        connectedTime = SystemClock.elapsedRealtime()
                    }
                })
        } catch (e: Exception) {
            FileLogger.logErrorWithStackTrace(e, "MainViewModel startVpn Error!")
            // Restores the button from the current `connected` value, undoing the CONNECTING state
            // set above.
            updateConnectionState()
        }
    }

    /**
     * Visibility is assigned before setConnectState because that call's notifyPropertyChanged is
     * what makes the binding re-read it. For example, connected with Capson enabled gives VISIBLE
     * plus the disconnect text, enabled.
     */
    fun updateConnectionState() {
        // The button is INVISIBLE only while connected with Capson disabled. In every other case
        // it resets to VISIBLE.
        connectButtonVisibility = if (connected.value == true && !appRepository.isCapsonEnabled()) View.INVISIBLE else View.VISIBLE
        setConnectState(if (connected.value == true) ConnectState.CONNECTED else ConnectState.DISCONNECT)
    }

    fun isConnected(): Boolean {
        return connected.value == true
    }

    fun isButtonEnabled(): Boolean {
        return isButtonEnabled
    }

    fun getButtonText(): String {
        return buttonText
    }

    /**
     * BR._all refreshes every bindable getter, including isButtonEnabled and getButtonText. The
     * button is disabled only while CONNECTING.
     */
    private fun setConnectState(state: ConnectState) {
        when (state) {
            ConnectState.DISCONNECT -> {
                isButtonEnabled = true
                buttonText = mApplication.getString(R.string.home_reconnect)
            }

            ConnectState.CONNECTING -> {
                isButtonEnabled = false
                buttonText = mApplication.getString(R.string.home_connecting)
            }

            ConnectState.CONNECTED -> {
                isButtonEnabled = true
                buttonText = mApplication.getString(R.string.home_disconnect)
            }
        }
        notifyPropertyChanged(BR._all)
    }

    /**
     * Only the UP direction shows CONNECTING. Within this class, `connected` itself changes only
     * in the vpnState callback registered by connectVpn.
     */
    fun toggleTunnel(activity: Activity, view: View) {
        val tunnelDirection = if (!isConnected()) {
            TunnelDirection.UP
        } else {
            TunnelDirection.DOWN
        }

        try {
            if (!isConnected()) {
                setConnectState(ConnectState.CONNECTING)
            }
            DeepCloudSDK.getInstance().setTunnelState(activity, tunnelDirection, { ret ->
                if (ret.isTunnelOpen) {
                    connectedTime = SystemClock.elapsedRealtime()
                }
            })
        } catch (e: Exception) {
            FileLogger.logErrorWithStackTrace(e,"MainViewModel setTunnelState Error!")
            updateConnectionState()
        }
    }

    /**
     * This object is passed as the login target. Only the NEED_ACTIVE result is handled here, with
     * a toast and needActivate set to false.
     */
    fun autoLogin() {
        if (LoginManager.getInstance().login(
                true,
                LoginType.AUTOLOGIN,
                "",
                this
            ) == LoginManager.LoginResult.NEED_ACTIVE
        ) {
            Toast.makeText(mApplication, mApplication.getString(R.string.device_is_not_regist), Toast.LENGTH_LONG).show()
            needActivate.value = false
        }
    }

    /**
     * Differs from the list overload by parameter type. Both flags are set as soon as the async
     * load starts, before appList is filled.
     */
    private fun loadApplications(info: SDKLoginInfo) {
        loadApplications(info.applications)
        notifyPropertyChanged(BR._all)
        needActivate.value = true
        appListLoaded = true
    }

    /**
     * The apps are stored in the repository on the io thread before the list is built. Because of
     * that order, later null-based reloads such as refreshTunnel see the same apps.
     */
    override fun onLoginSucceeded() {
        super.onLoginSucceeded()
        disposables.add(appRepository.observeSdkLoginInfo().flatMap {
            saveApplications(it)
            Observable.just(it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                loadApplications(info)
            }, {
                FileLogger.logErrorWithStackTrace(it,"MainViewModel onLoginSuccess Error!")
            })
        )
    }

    override fun onLoginFailed(ret: SdkResult) {
        Toast.makeText(mApplication, ret.msg, Toast.LENGTH_LONG).show()
        needActivate.value = false
    }

    fun saveApplications(info: SDKLoginInfo) {
        appRepository.replacePriteVexApps(info.applications)
    }

    /**
     * The flags are reset only after logout completes; a failure is logged and leaves them
     * unchanged.
     */
    fun clearAppData() {
        disposables.add(appRepository.logout().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                appListLoaded = false
                toastMessage.value = ""
            }, {
                FileLogger.logErrorWithStackTrace(it,"MainViewModel clearAppData Error!")
            })
        )
    }

    /**
     * Hops to the main thread, so it may be called from SDK callback threads.
     */
    fun publishResult(ret: SdkResult) {
        disposables.add(
            Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe {
                lastResult.value = ret
            }
        )
    }

    fun clearToastMessage() {
        messageData.value = null
    }

    companion object {}

    /**
     * Each state maps to one button text and enabled flag in setConnectState.
     */
    enum class ConnectState {
        DISCONNECT, CONNECTING, CONNECTED
    }
}
