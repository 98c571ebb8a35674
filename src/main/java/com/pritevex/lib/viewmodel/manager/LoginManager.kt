/*
 * Starts SDK logins for a login-capable view model and routes the asynchronous result back to it.
 * login stores the view model and returns NEED_ACTIVE without contacting the SDK when an
 * activation check is requested and the SDK reports inactive. Otherwise it loads or generates keys
 * for logins other than auth-code logins, starts the SDK login and returns WAIT_RESPONSE. The SDK
 * callback calls loginFinish, which notifies the stored view model and, for negative error codes,
 * also the cached MainViewModel.
 */
package com.pritevex.lib.viewmodel.manager

import com.pritevex.lib.viewmodel.BaseLoginViewModel
import com.pritevex.lib.viewmodel.LoginViewModel
import com.pritevex.lib.viewmodel.MainViewModel
import com.pritevex.lib.viewmodel.util.KeyPairHelper
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.LoginCallBack
import com.pritevex.sdk.LoginType
import com.pritevex.sdk.SdkResult

class LoginManager {
    companion object {
        private  var instance :LoginManager = LoginManager()
        fun getInstance() :LoginManager{
            return instance
        }
    }

    enum class LoginResult {
        NEED_ACTIVE, WAIT_RESPONSE
    }

    /**
     * Only the most recent caller is stored, so a second login before the first callback arrives
     * replaces the receiver of the first result.
     */
    private var loginViewModel: BaseLoginViewModel? = null

    private fun needsActivation(checkActivation : Boolean): Boolean {
        return if (!checkActivation) {
            false
        } else !DeepCloudSDK.getInstance().isActive
    }

    fun login(checkActivation : Boolean, loginType: LoginType, password: String, viewModel: BaseLoginViewModel):LoginResult {
        loginViewModel =  viewModel
        if (needsActivation(checkActivation)){
            return  LoginResult.NEED_ACTIVE
        }
        if(loginType!=LoginType.AUTHCODELOGIN) {
            KeyPairHelper.loadOrGenerateKeys()
        }
        DeepCloudSDK.getInstance().login(loginType,password,object :LoginCallBack{
            override fun callBack(result: SdkResult?) {
                loginFinish(result!!)

            }
        })
        return LoginResult.WAIT_RESPONSE
    }
    private fun loginFinish(res :SdkResult){
        val loginModel = loginViewModel
        // Only LoginViewModel and MainViewModel instances get the result; other BaseLoginViewModel
        // types are stored but not notified.
        if (loginModel != null && (loginModel is LoginViewModel || loginModel is MainViewModel )){
            loginModel.loginFinish(res)
        }
        // Failed logins are also reported to the main view model, if one exists
        if (res.errorCode < 0){
           val  manager =ViewModelManager.getInstance()
           if (manager != null){
                  val map = manager.viewModelMap
               if (map[MainViewModel::class.java] != null){
                   val mainViewModel = map[MainViewModel::class.java]
                   (mainViewModel as MainViewModel).publishResult(res)
               }
           }
        }
    }
}
