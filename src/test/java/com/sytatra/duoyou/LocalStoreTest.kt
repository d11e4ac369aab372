package com.sytatra.duoyou

import android.content.Context
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.utils.AppInfoUtils
import com.sytatra.duoyou.utils.SPManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {

    @Test
    fun spManagerValuesReadBackAndAreNotPlainText() {
        SPManager.putValue("charge_info_sp", "{\"status\":3}")
        SPManager.putValue("show_big_award_dialog", true)
        SPManager.putValue("show_ad_download_sure_dialog", 7)

        // Reads the preference file directly. Neither the plain key names nor the JSON word status
        // may appear in it, so keys and values are not stored as written.
        val raw = AppInfoUtils.getApplication()
            .getSharedPreferences(SPManager.PREFERENCES_NAME, Context.MODE_PRIVATE).all
        // Three puts make exactly three stored entries.
        assertEquals(3, raw.size)
        raw.forEach { (key, value) ->
            assertFalse(key.contains("charge_info") || key.contains("award") || key.contains("dialog"))
            assertFalse(value.toString().contains("status"))
        }
        assertEquals("{\"status\":3}", SPManager.getValue("charge_info_sp", ""))
        assertTrue(SPManager.getValue("show_big_award_dialog", false))
        assertEquals(7, SPManager.getValue("show_ad_download_sure_dialog", 1))
        // A key never written gives back the default.
        assertEquals("none", SPManager.getValue("charge_info_sp_time", "none"))
    }

    @Test
    fun storedLoginIsFoundAfterRestart() {
        TestApp.forgetUser()
        assertFalse(UserInfo.getInstance().isLogin)
        UserInfo.getInstance().updateUserInfo(
            "{\"access_token\":\"t-42\",\"uid\":100042,\"nickname\":\"n42\",\"headerpic\":\"\",\"is_new\":1}"
        )

        // Dropping the in-memory user makes getInstance read the stored login, as after a restart.
        TestApp.forgetUser()
        val restored = UserInfo.getInstance()
        assertTrue(restored.isLogin)
        assertEquals("t-42", restored.accessToken)
        assertEquals(100042, restored.uid)
        // is_new of 1 reads as a new user.
        assertTrue(restored.isNewUser)
    }
}
