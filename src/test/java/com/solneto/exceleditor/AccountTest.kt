/*
 * Exercises sign-in, feature gating and account deletion end to end against the local server that
 * AppTest starts. Each test drives real screens and reads which activity Robolectric records as
 * started. It checks XbqSdk.loginVO and the latest toast as shared state. The feature text rules
 * are checked directly on the formatting functions with fixed inputs.
 */
package com.solneto.exceleditor

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solneto.exceleditor.ui.BuyVipActivity
import com.solneto.exceleditor.ui.LoginActivity
import com.solneto.exceleditor.ui.SettingActivity
import com.solneto.exceleditor.utils.checkFeature
import com.solneto.exceleditor.utils.ensureFragmentVip
import com.solneto.exceleditor.utils.ensureVip
import com.solneto.exceleditor.utils.ensureVipClick
import com.solneto.exceleditor.utils.formatFeatures
import com.solneto.xbqsdk.XbqSdk
import com.solneto.xbqsdk.net.common.CommonApi
import com.solneto.xbqsdk.net.common.vo.ExpireUnit
import com.solneto.xbqsdk.net.common.vo.LoginVO
import com.solneto.xbqsdk.net.common.vo.ProductFeatureVO
import com.solneto.xbqsdk.net.common.vo.ProductVO
import com.solneto.xbqsdk.net.common.vo.UserFeatureVO
import com.solneto.xbqsdk.net.common.vo.getProductFeatureStr
import com.xiaomengqi.excel.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

class AccountTest : AppTest() {
    /**
     * An editor feature with no expiry, so it never lapses.
     */
    private val editor = listOf(UserFeatureVO("EXCEL_EDITOR", null))

    /**
     * Calls the login endpoint, blocking until it answers, and returns its data, or null when the
     * reply carries none.
     */
    private fun signIn(account: String) = runBlocking { XbqSdk.service(CommonApi::class.java).login(account) }.data

    @Test
    fun mineSignsInThenOpensSettings() {
        // Tab 3 is the page whose root view is itself the account text.
        val mine = tab(3).requireView() as TextView
        assertEquals("未登录", mine.text.toString())
        mine.performClick()
        assertEquals(LoginActivity::class.java.name, started())
        val login = launch<LoginActivity>()
        login.findViewById<View>(R.id.btnLogin).performClick()
        // An empty account is rejected with a toast, and the login screen stays open.
        assertEquals("请输入账号", latestToast())
        assertFalse(login.isFinishing)
        login.findViewById<EditText>(R.id.etAccount).setText("alice")
        login.findViewById<View>(R.id.btnLogin).performClick()
        // Login finishes off the main thread, so the looper is pumped until the screen closes.
        idleUntil { login.isFinishing }
        assertEquals("alice", XbqSdk.loginVO!!.account)
        // The same page object now shows the account, without being relaunched.
        assertEquals("alice", mine.text.trim())
        // Moves the clock past a 500 ms repeat guard such as setSafeClickListener's, so the next
        // click counts.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        mine.performClick()
        assertEquals(SettingActivity::class.java.name, started())
    }

    @Test
    fun vipGateOpensSignInOrProductsUnlessTheFeatureIsHeld() {
        val main = launch<MainActivity>()
        var runs = 0
        // Four entry points to the same gate; the last one goes through a view's click listener.
        val gates = listOf(
            { main.ensureVip("test") { runs++ } },
            { main.page(0).ensureFragmentVip { runs++ } },
            { main.checkFeature("test", true) { runs++ } },
            { View(main).apply { ensureVipClick(main, "test") { runs++ } }.performClick() })
        // While signed out, every gate opens the login screen and runs nothing.
        gates.forEach { it(); assertEquals(LoginActivity::class.java.name, started()) }
        // A feature that expired 1000 ms after the epoch does not count, so every gate now opens
        // the purchase screen.
        XbqSdk.loginVO = LoginVO("alice", listOf(UserFeatureVO("EXCEL_EDITOR", 1000L)))
        gates.forEach { it(); assertEquals(BuyVipActivity::class.java.name, started()) }
        // With false, checkFeature runs the block even without the feature, which makes runs 1.
        main.checkFeature("test", false) { runs++ }
        assertEquals(1, runs)
        XbqSdk.loginVO = LoginVO("alice", editor)
        gates.forEach { it() }
        // With the editor feature held, each of the four gates runs once: 1 + 4 = 5, and no screen
        // is started.
        assertEquals(5, runs)
        assertNull(nextStarted())

        val buy = launch<BuyVipActivity>(Intent(app, BuyVipActivity::class.java).putExtra("feature", "EXCEL_EDITOR"))
        // The purchase screen names the requested feature through its description text.
        assertEquals("开通会员即可使用：Excel编辑", buy.findViewById<TextView>(R.id.tvFeature).text.toString())
        val products = buy.findViewById<RecyclerView>(R.id.recyclerView)
        // Joins the two text lines of each of the first three product rows with a bar.
        val texts = (0..2).map { products.item(it) }.map { item ->
            listOf(android.R.id.text1, android.R.id.text2).joinToString("|") { item.findViewById<TextView>(it).text }
        }
        // A product with no listed features leaves its second line empty.
        assertEquals(listOf("月度会员|✔ Excel编辑，有效期1个月", "次数包|✔ Excel编辑, 可编辑20次", "体验卡|"), texts)
    }

    @Test
    fun featureTextRules() {
        val monthly = ProductFeatureVO("EXCEL_EDITOR", false, "", true, 1, ExpireUnit.MONTH)
        val counted = ProductFeatureVO("OTHER", true, "可编辑20次", true, 7, ExpireUnit.DAY)
        // Expiry text follows any amount text. A feature without a description keeps its raw name,
        // as OTHER shows. A null feature list gives empty text.
        assertEquals("✔ Excel编辑，有效期1个月\n✔ OTHER, 可编辑20次，有效期7天", getProductFeatureStr(ProductVO("p", listOf(monthly, counted)), XbqSdk.getFeatureDesc))
        assertEquals("", getProductFeatureStr(ProductVO("p", null), XbqSdk.getFeatureDesc))
        assertEquals("OTHER", XbqSdk.getFeatureDesc("OTHER"))
        // Noon of the first epoch day in UTC, so the date reads 1970-01-01 unless the device zone
        // is twelve or more hours ahead.
        val noon = 12 * 3600 * 1000L
        // A feature without expiry gets no date, and lines are joined by newlines.
        assertEquals("Excel编辑\nOTHER，到期时间1970-01-01", formatFeatures(LoginVO("a", editor + UserFeatureVO("OTHER", noon))))
        assertEquals("", formatFeatures(LoginVO("a", null)))
    }

    @Test
    fun deleteAccountNeedsTheSignedInAccount() {
        XbqSdk.loginVO = LoginVO("carol", null)
        val setting = launch<SettingActivity>()
        fun confirm(text: String) {
            // Each round moves the clock past any repeat-click guard and clears toasts, so the
            // toast read afterwards belongs to this round.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            ShadowToast.reset()
            setting.findViewById<View>(R.id.btnDeleteAccount).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            (shadowOf(dialog).view as EditText).setText(text)
            dialog.getButton(BUTTON_POSITIVE).performClick()
            // Deletion calls the server, so the looper runs until a toast appears.
            idleUntil { latestToast() != null }
        }
        confirm("carol")
        // carol was set only locally and was never created on the server, so the server reports
        // that the account does not exist.
        assertEquals("账号不存在", latestToast())
        // Creates alice on the server with the editor feature, then signs in through the real
        // endpoint.
        server.grant("alice", "EXCEL_EDITOR")
        XbqSdk.loginVO = signIn("alice")
        // Any other text, even an empty one, is refused before deletion, and alice stays signed
        // in.
        for (wrong in listOf("bob", "")) {
            confirm(wrong)
            assertEquals("输入的账号与当前账号不一致", latestToast())
            assertEquals("alice", XbqSdk.loginVO!!.account)
        }
        confirm("alice")
        // A successful deletion closes settings, shows a toast and clears loginVO.
        idleUntil { setting.isFinishing }
        assertEquals("账号已注销", latestToast())
        assertNull(XbqSdk.loginVO)
        // Signing in again gives an account whose feature list is empty rather than null, so the
        // held feature is gone.
        assertEquals(emptyList<UserFeatureVO>(), signIn("alice")!!.userFeatures)
    }
}
