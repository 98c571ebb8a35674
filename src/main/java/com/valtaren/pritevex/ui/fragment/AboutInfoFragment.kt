/*
 * Shows an about screen with the app version, the device id, a privacy link and a long-press that
 * copies the device id. initViews attaches one instance of each inner listener to its view, and
 * initData fills the two text views from DeviceUtils. Both resolve views through requireView(), so
 * they only work while the fragment's view exists. The privacy listener picks between an external
 * browser and an in-app navigation destination based on the OS major version.
 */
package com.valtaren.pritevex.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseFragment
import com.pritevex.lib.commonUtils.DeviceUtils

class AboutInfoFragment : BaseFragment() {

    /**
     * Created in initViews and kept as a field so the same instance stays attached to the privacy
     * text view.
     */
    private var privacyListener: PrivacyClickListener? = null

    private var deviceLongClickListener: DeviceLongClickListener? = null

    override fun initViews(root: View) {
        privacyListener = PrivacyClickListener()
        deviceLongClickListener = DeviceLongClickListener()
        with(requireView()) {

            findViewById<AppCompatTextView>(R.id.about_tv_privacy).setOnClickListener(privacyListener)

            findViewById<LinearLayout>(R.id.line_device).setOnLongClickListener(deviceLongClickListener)

        }
    }

    override fun initData(bundle: Bundle?) {
        requireView().apply {
            // The version text comes from the app_version string resource used as a format
            // pattern, with the value from DeviceUtils substituted in.
            val versionView = findViewById<AppCompatTextView>(R.id.about_iv_version)
            val formatVersion = resources.getString(R.string.app_version)
            val version = DeviceUtils.getAppVersion(requireContext())

            versionView.text = String.format(formatVersion, version)

            // This text view is also the source the long-press copy reads from.
            val deviceIdView = findViewById<AppCompatTextView>(R.id.tv_device_id)
            deviceIdView.text = DeviceUtils.getDeviceId(requireContext())
        }
    }

   override fun getLayoutId(): Int {
        return R.layout.fragment_aboutinfo
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Privacy Click
     */
    inner class PrivacyClickListener : View.OnClickListener {
        override fun onClick(v: View) {
          // Only about_tv_privacy is handled, and any other id does nothing.
          when (v.id) {

              R.id.about_tv_privacy -> {
                  try {
                      val version = Build.VERSION.RELEASE
                      // Takes the part of the release string before the first dot. For example
                      // "10" gives 10, which opens the browser, while "7.1.2" gives 7, which
                      // navigates in-app. A non-numeric leading part throws NumberFormatException
                      // and also falls back to the in-app page.
                      if (Integer.parseInt(version.split(".")[0]) > 7) {
                          try {
                              startActivity(Intent(Intent.ACTION_VIEW).apply {
                                  // CATEGORY_BROWSABLE with ACTION_VIEW asks for an activity that
                                  // can open the URI as a web link.
                                  addCategory(Intent.CATEGORY_BROWSABLE)
                                  data = Uri.parse("https://www.vendor.example/privacy.html")
                              })
                          } catch (e: Exception) {
                              Toast.makeText(context, resources.getString(R.string.unfind_webbrowser),
                                      Toast.LENGTH_LONG)
                                  .show()
                          }
                      } else {
                          // The qualified receiver is needed because this code runs inside the
                          // inner listener class.
                          this@AboutInfoFragment.findNavController().navigate(R.id.action_aboutInfoFragment_to_privacyFragment)
                      }
                  } catch (e: NumberFormatException) {
                      this@AboutInfoFragment.findNavController().navigate(R.id.action_aboutInfoFragment_to_privacyFragment)
                  }
              }

              else -> {}
          }
        }
    }

    /**
     * copy device token id
     */
    inner class DeviceLongClickListener:View.OnLongClickListener{

        /**
         * Only handles line_device; a null view or another id does nothing.
         */
        override fun onLongClick(v: View?): Boolean {

            v?.let {

                when(it.id){
                    R.id.line_device->{

                        // This copies the text currently shown in tv_device_id, not a fresh
                        // DeviceUtils value. The clip label is empty.
                        val clipData = ClipData.newPlainText("",requireView().findViewById<AppCompatTextView>(R.id.tv_device_id).text)
                        val clipboardManager = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboardManager.setPrimaryClip(clipData)

                        Toast.makeText(context, getString(R.string.device_copied), Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }

            // Returns true for every call, so the long press is always reported as consumed.
            return true
        }

    }
}
