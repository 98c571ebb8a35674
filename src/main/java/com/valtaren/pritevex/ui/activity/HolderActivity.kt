/*
 * Shows the holder layout's navigation host and acts on the integer status from its launch intent.
 * With status 2 it waits for cached login info and hands off to MainActivity; other statuses only
 * show the host. launch writes the status under an extra key, and the delegated property reads it
 * back from that key. initData first drops a fragment restored from saved state, then branches on
 * the status. The view model is created as a HolderViewModel and cast back to that type when
 * observing.
 */
package com.valtaren.pritevex.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BasicActivity
import com.valtaren.pritevex.ui.extensions.bindExtra
import com.pritevex.lib.model.repository.SdkInitializer
import com.pritevex.lib.viewmodel.HolderViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel

/**
 *@Description 登录容器
 */
class HolderActivity : BasicActivity<BaseViewModel>() {

    companion object {

        @JvmStatic
        fun launch(autoLoginStatus: Int, activity: Activity) {
            val intent = Intent(activity, HolderActivity::class.java).apply {
                // The key must stay equal to the one autoLoginStatus reads through bindExtra.
                putExtra("login_type", autoLoginStatus)
            }
            activity.startActivity(intent)
        }
    }

    // SplashViewModel.autoLoginStatus: 1 = not logged in, 2 = logged in.
    private val autoLoginStatus: Int by bindExtra("login_type")

    override fun getLayoutId(): Int = R.layout.activity_holder

    override fun getNavHostId(): Int = R.id.nav_login_fragment

    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // On a restored instance with a back-stack entry, the top fragment is removed and initData
        // stops before observing the login result; otherwise it continues normally.
        if (clearRestoredFragments(savedInstanceState)) return
        when (autoLoginStatus) {
            // Only status 2 observes the login result; other values just show the navigation host.
            2 -> {
                observeLoginResult()//监听登录结果
            }
        }
    }

    /**
     * Returns true only when savedInstanceState is non-null and the back stack has at least one
     * entry. SdkInitializer.init runs again for any restored instance, even when nothing is
     * removed.
     */
    private fun clearRestoredFragments(savedInstanceState: Bundle?): Boolean {
        if (savedInstanceState != null) {
            SdkInitializer.init(applicationContext)
            val count = supportFragmentManager.backStackEntryCount
            if (count > 0) {
                // Takes the top entry (with 2 entries, index 1) and finds its fragment by the
                // entry name, so that name must equal the fragment's tag; with no match, restored
                // is null and the !! throws.
                val curEntry = supportFragmentManager.getBackStackEntryAt(count - 1)
                val restored = supportFragmentManager.findFragmentByTag(curEntry.name)
                // commitNowAllowingStateLoss removes the fragment at once, before initData
                // returns, and does not throw if state has already been saved.
                supportFragmentManager.beginTransaction()
                    .remove(restored!!)
                    .commitNowAllowingStateLoss()
            } else {
                return false
            }
            return true
        }
        return false
    }


    /**
     * The view model is really a HolderViewModel, which lets observeLoginResult cast viewModel.
     */
    override fun createViewModel(): BaseViewModel = obtainHolderViewModel()

    fun obtainHolderViewModel(): HolderViewModel = getViewModel(HolderViewModel::class.java)

    /** 以下为监听登录结果**/
    private fun observeLoginResult() {
        (viewModel as HolderViewModel).run {
            loadCacheData()
            // A LiveData observer also receives the latest value already set, so data posted by
            // loadCacheData is not missed. Null values are ignored; the first non-null info opens
            // MainActivity and finishes this screen.
            loginInfoData.observe(this@HolderActivity, Observer { info ->
                info?.let {
                    MainActivity.launch(this@HolderActivity, it, true)
                    finish()
                }
            })
        }
    }

}
