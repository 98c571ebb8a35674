/*
 * Drives the home screen: a connect/disconnect button, a connection timer, navigation to the
 * authorization-code screen and a QR scan. The view model's connected LiveData calls updateTimer,
 * which rebases the chronometer on the view model's start time and then starts or stops it.
 * Meanwhile, the tick listener set by initTimer renders the elapsed time as HH:MM:SS. Turning
 * protection off asks for confirmation first, while turning it on calls the view model at once.
 * Scan results come back through onActivityResult and are only shown as toasts.
 */
package com.valtaren.pritevex.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.shared.core.base.BaseFragment
import app.shared.core.databinding.MainBinding
import app.shared.core.ui.dialog.ConfirmDialog
import app.shared.core.ui.util.toast
import app.tunnel.ui.viewmodel.MainViewModel
import app.tunnel.vpn.core.state.ConnectState
import com.valtaren.pritevex.R
import com.valtaren.pritevex.ui.activity.ScanActivity
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import kotlinx.android.synthetic.main.main_fragment.*

class MainFragment: BaseFragment<MainBinding, MainViewModel>(){

    // Called from setupViews before the connected observer is added, so the custom tick rendering
    // is in place before updateTimer first starts the chronometer.
    fun initTimer(){

        homeTimer.setOnChronometerTickListener(object : Chronometer.OnChronometerTickListener{

            override fun onChronometerTick(chronometer: Chronometer) {

                if (mViewModel.isConnected()){
                    // Elapsed time since the base set in updateTimer. For example, ms = 3,725,000
                    // gives h = 1, hrem = 125,000, min = 2, mrem = 5,000 and sec = 5, shown as
                    // "01:02:05".
                    val ms = SystemClock.elapsedRealtime() - chronometer.base
                    val h = (ms/(1000*60*60)).toInt()
                    val hrem = ms - 1000*60*60*h
                    val min = (hrem/(1000*60.0)).toInt()
                    val mrem = hrem - 1000*60*min
                    val sec = (mrem/1000.0).toInt()
                    // Each part is zero-padded to two digits below 10. Hours of 100 or more simply
                    // print all their digits.
                    chronometer.text = "${
                        if (h < 10)
                            "0${h}"
                        else
                            "${h}"
                    }:${
                        if (min < 10)
                            "0${min}"
                        else
                            "${min}"
                    }:${
                        if (sec < 10)
                            "0${sec}"
                        else
                            "${sec}"
                    }"

                }else{

                    // While disconnected, ticks do not compute time; they only set the
                    // chronometer's format string.
                    homeTimer.format = "00:00:00"

                }

            }

        })

    }

    override fun setupViews(view: View) {

        initTimer()

        // Each change of the connection state rebases the timer and starts or stops it.
        mViewModel.connected().observe(
            this,
            object : Observer<Boolean>{
                override fun onChanged(t: Boolean) {
                    updateTimer(t)
                }
            }
        )

        btn_open_close_connect.setOnClickListener(
            object : View.OnClickListener{

                override fun onClick(c: View) {
                    // The next state is the opposite of the current one. Both branches end in the
                    // same view model connect call; only DOWN shows a confirmation dialog first.
                    val nextState = if (!mViewModel.isConnected()){
                        ConnectState.UP
                    }else{
                        ConnectState.DOWN
                    }
                    val activity = requireActivity()
                    if (nextState == ConnectState.DOWN){

                        // A new dialog is built on every click. Cancel dismisses it, and confirm
                        // runs connect with the same activity and clicked view.
                        val dialog = ConfirmDialog(activity, ConfirmDialog.Type.DIALOG_OKCANCEL)
                        dialog.setIcon(R.drawable.ic_warn_32dp)
                        dialog.setTitle("关闭安全防护")
                        dialog.setMessage("你确定要关闭零信任安全防护吗？")
                        dialog.setListener(object : ConfirmDialog.Listener{

                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()

                            }

                            override fun onConfirm(dialog: Dialog) {
                                connect(activity, c)

                            }

                        })

                        if (!dialog.isShowing)
                            dialog.show()
                    }else{

                        mViewModel.connect(activity, c)

                    }

                }

            })

        btn_get_autocode.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {

                findNavController().navigate(R.id.action_MainFragment_to_AuthFragment)

            }
        })

        btn_main_saomiao.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {

                // forSupportFragment routes the scan result back to this fragment's
                // onActivityResult, and ScanActivity is used as the capture screen.
                var scanIntegrator: IntentIntegrator = IntentIntegrator.forSupportFragment(this@MainFragment).apply {
                    setCaptureActivity(ScanActivity::class.java)
                    setPrompt("请对准二维码")
                }
                scanIntegrator.initiateScan()

            }
        })

    }

    fun updateTimer(connect: Boolean){
        // The base is reset on both start and stop, so the displayed time is always measured from
        // the view model's start time rather than from when this view appeared.
        homeTimer.base = mViewModel.getStartTime()
        if (connect){
            homeTimer.start()
        }else{
            homeTimer.stop()
        }
    }

    override fun createViewModel(): MainViewModel {
        return obtainViewModel(
            MainViewModel::class.java
        )
    }

    // Wrapper used by the confirm dialog's listener to reach the view model.
    fun connect(activity: Activity, view: View){
        mViewModel.connect(activity, view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is null when the request did not come from the scanner. Within a scan result,
        // null contents mean the user cancelled.
        var scanResult: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (scanResult != null) {
            if (scanResult.contents == null) {
                toast("取消扫描")
            } else {
                toast("扫描内容:" + scanResult.contents)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun bindViewModel(binding: MainBinding, viewModel: MainViewModel) {
        binding.setViewModel(viewModel)
        // Setting the lifecycle owner lets LiveData expressions in the layout binding update on
        // their own.
        binding.setLifecycleOwner(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment
    }

}
