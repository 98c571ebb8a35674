package com.valtaren.pritevex

import org.junit.Assert.assertTrue
import org.junit.Test

class SignInTest : AppTest() {
    @Test
    fun passwordLoginActivatesThePhoneAndReachesHome() {
        val home = signIn()
        assertTrue(home, home.contains("screen: MainActivity") && home.contains("[btn_switch_connect]"))
    }
}
