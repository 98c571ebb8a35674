/*
 * Supplies the tunnel key pair as an array of private key then public key. It saves the pair in
 * shared preferences and emits it through a single-item Observable.
 */
package com.pritevex.lib.viewmodel.util

import android.text.TextUtils
import io.reactivex.Observable
import com.pritevex.lib.commonUtils.SharedPreferencesManager
import com.pritevex.sdk.DeepCloudSDK

class KeyPairHelper {
    companion object {
        // Reuses the stored key pair, or generates a new one when no public key is stored
        @JvmStatic
        fun loadOrGenerateKeys(): Observable<Array<String>> {
            val sp = SharedPreferencesManager.getInstance()
            val publicKey = sp.getString("deep_tun_publickey", "")
            val privateKey = sp.getString("deep_tun_privatekey", "")
            // Index 0 holds the private key and index 1 the public key, and a generated array is
            // stored by the same indices.
            var res: Array<String> = arrayOf("","")
            if (TextUtils.isEmpty(publicKey)) {
                res = DeepCloudSDK.getInstance().generaKey()
            } else {
                res[0] = privateKey
                res[1] = publicKey
            }
            // The pair is written back even when it was just loaded unchanged; apply saves
            // asynchronously.
            sp.getSharedPreferences().edit().putString("deep_tun_publickey",res[1])
                    .putString("deep_tun_privatekey",res[0]).apply()
            return Observable.just(res)
        }
    }
}
