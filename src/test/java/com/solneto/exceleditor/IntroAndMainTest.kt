package com.solneto.exceleditor

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solneto.exceleditor.bean.event.LoginInOtherDeviceEvent
import com.solneto.exceleditor.ui.HomeFragment
import com.solneto.exceleditor.ui.MineFragment
import com.solneto.exceleditor.ui.TemplatesFragment
import com.solneto.exceleditor.ui.VideoCourseFragment
import com.solneto.xbqsdk.XbqSdk
import com.xiaomengqi.excel.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class IntroAndMainTest : AppTest() {
    private fun page(activity: FragmentActivity, index: Int) = activity.supportFragmentManager.findFragmentByTag("f$index")!!

    @Test
    fun introShowsFourPagesThenOpensMain() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApp)
        assertEquals("EXCEL_EDITOR", XbqSdk.appName)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(AppIntroActivity::class.java.name, launch.component!!.className)

        val intro = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        val viewPager = intro.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)
        val next = intro.findViewById<TextView>(R.id.btnNext)
        val titles = listOf(R.string.intro1_title, R.string.intro2_title, R.string.intro3_title, R.string.intro4_title)
        val descriptions = listOf(R.string.intro1_description, R.string.intro2_description, R.string.intro3_description, R.string.intro4_description)
        val icons = listOf(R.drawable.ic_intro1, R.drawable.ic_intro2, R.drawable.ic_intro3, R.drawable.ic_intro4)
        for (index in 0..3) {
            assertEquals(index, viewPager.currentItem)
            idleUntil { intro.supportFragmentManager.findFragmentByTag("f$index")?.view != null }
            val view = page(intro, index).requireView()
            assertEquals(intro.getString(titles[index]), view.findViewById<TextView>(R.id.tvTitle).text.toString())
            assertEquals(intro.getString(descriptions[index]), view.findViewById<TextView>(R.id.tvDescription).text.toString())
            assertEquals(icons[index], shadowOf(view.findViewById<ImageView>(R.id.ivIcon).drawable).createdFromResId)
            if (index < 3) next.performClick()
        }
        assertEquals("完成", next.text.toString())
        next.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(intro.isFinishing)

        val skipped = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        skipped.findViewById<TextView>(R.id.btnSkip).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(skipped.isFinishing)
    }

    @Test
    fun mainShowsTabsAndAsksBeforeExit() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bottomNav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNav)
        val viewPager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)
        idleUntil { main.supportFragmentManager.findFragmentByTag("f0")?.view != null }
        assertEquals(0, viewPager.currentItem)
        val pages = listOf(HomeFragment::class.java, VideoCourseFragment::class.java, TemplatesFragment::class.java, MineFragment::class.java)
        listOf(R.id.action_mine, R.id.action_templates, R.id.action_video, R.id.action_home).forEach { id ->
            bottomNav.selectedItemId = id
            val index = (0 until bottomNav.menu.size()).first { bottomNav.menu.getItem(it).itemId == id }
            assertTrue(bottomNav.menu.getItem(index).title!!.isNotEmpty())
            assertEquals(index, viewPager.currentItem)
            idleUntil { main.supportFragmentManager.findFragmentByTag("f$index") != null }
            assertEquals(pages[index], page(main, index).javaClass)
        }

        main.onBackPressed()
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("确定要退出应用", shadowOf(dialog).message.toString())
        assertEquals("再看看", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { !dialog.isShowing }
        assertFalse(main.isFinishing)

        EventBus.getDefault().post(LoginInOtherDeviceEvent())
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.tips_login_in_other_device), shadowOf(dialog).message.toString())
        assertEquals(main.getString(R.string.i_know), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())

        main.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { main.isFinishing }
    }
}
