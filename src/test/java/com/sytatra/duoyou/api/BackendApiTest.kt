package com.sytatra.duoyou.api

import com.blankj.utilcode.util.GsonUtils
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.entity.MineIndexEntity
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.utils.http.JSONUtils
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback
import com.sytatra.duoyou.utils.http.okhttp.MyOkHttpCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BackendApiTest {

    @Before
    fun login() {
        TestApp.forgetUser()
        TestApp.useBackend()
        userLogin(object : MyGsonCallback(false) {
            override fun onSuccessNoCode(json: String) = UserInfo.getInstance().updateUserInfo(json)
        })
        TestApp.idleUntil { UserInfo.getInstance().isLogin }
    }

    /** Calls [request] with a MyGsonCallback and returns the payload it was handed. */
    private fun payload(request: (MyGsonCallback) -> Unit): String {
        var result: String? = null
        request(object : MyGsonCallback() {
            override fun onSuccessNoCode(json: String) {
                result = json
            }
        })
        // Callbacks arrive through OkHttp's threads and the main looper; idleUntil drives both
        // until the result is set.
        TestApp.idleUntil { result != null }
        return result!!
    }

    @Test
    fun loginTokenIdentifiesTheUserInLaterRequests() {
        val award = JSONUtils.formatJSONObject(payload { userNewUserAwardGet(it) }).optInt("award")
        // A new user's award is 20000. Asking again gives 0, so it is handed out only once.
        assertEquals(20000, award)
        assertEquals(0, JSONUtils.formatJSONObject(payload { userCheckNewUserAward(it) }).optInt("award"))

        val mine = GsonUtils.fromJson(payload { tabMineIndexNet(it) }, MineIndexEntity::class.java)
        assertEquals(UserInfo.getInstance().uid, mine.member_info.uid)
        // The mine page's gold equals the award just taken, so the token ties these calls to the
        // same user.
        assertEquals(award, mine.gold)

        var body: String? = null
        userGetBigRedPackageInfo(object : MyOkHttpCallback() {
            override fun onSuccessNoCode(result: String) {
                body = result
            }

            override fun isVerify() = true
        })
        TestApp.idleUntil { body != null }
        assertTrue(JSONUtils.isResponseOK(body))
        // money is read from the data object; a delta of 0.0 means an exact match.
        assertEquals(188.0, JSONUtils.formatJSONObjectWithData(body).optDouble("money"), 0.0)
    }

    @Test
    fun refusedRequestFailsAndFinishesWithTheServerMessage() {
        val calls = mutableListOf<String>()
        // a fresh user has no battery power yet, so the first box is still locked
        tabMineBoxGetAwardNet(1, object : MyGsonCallback() {
            override fun onSuccessNoCode(json: String) {
                calls += "success"
            }

            override fun onFailureNoCode() {
                // Keeping the super call shows the server's message, which is checked below as the
                // toast.
                super.onFailureNoCode()
                calls += "failure"
            }

            override fun onTaskFinish() {
                calls += "finish"
            }
        })
        TestApp.idleUntil { "finish" in calls }
        // A refusal never reaches success; failure comes first, then finish.
        assertEquals(listOf("failure", "finish"), calls)
        assertEquals("电量不足", ShadowToast.getTextOfLatestToast())
    }
}
