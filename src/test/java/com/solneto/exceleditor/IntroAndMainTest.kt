/*
 * Drives the intro pager through to the main screen, then checks the main screen's tabs, exit
 * prompt and other-device login notice. The intro test pages through four slides with the next
 * button, checking each slide's texts and icon. It then launches a second intro to check that
 * skipping also starts MainActivity and finishes the intro. The main test selects each bottom tab,
 * backs out once with cancel, posts the EventBus notice and finally confirms exit.
 */
package com.solneto.exceleditor

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solneto.exceleditor.bean.event.LoginInOtherDeviceEvent
import com.solneto.exceleditor.ui.HomeFragment
import com.solneto.exceleditor.ui.MineFragment
import com.solneto.exceleditor.ui.TemplatesFragment
import com.solneto.exceleditor.ui.VideoCourseFragment
import com.solneto.xbqsdk.XbqSdk
import com.xiaomengqi.excel.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class IntroAndMainTest : AppTest() {
    @Test
    fun introShowsFourPagesThenOpensMain() {
        assertTrue(app is MyApp)
        assertEquals("EXCEL_EDITOR", XbqSdk.appName)
        // The launcher entry must be the intro, not MainActivity.
        assertEquals(AppIntroActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)

        val intro = launch<AppIntroActivity>()
        val next = intro.findViewById<TextView>(R.id.btnNext)
        val icons = listOf(R.drawable.ic_intro1, R.drawable.ic_intro2, R.drawable.ic_intro3, R.drawable.ic_intro4)
        for (index in 0..3) {
            assertEquals(index, intro.findViewById<ViewPager2>(R.id.viewPager).currentItem)
            val view = intro.page(index).requireView()
            // Resource names are numbered from 1, so slide index 0 reads intro1_title and
            // intro1_description.
            val id = { name: String -> intro.resources.getIdentifier("intro${index + 1}_$name", "string", intro.packageName) }
            assertEquals(intro.getString(id("title")), view.findViewById<TextView>(R.id.tvTitle).text.toString())
            assertEquals(intro.getString(id("description")), view.findViewById<TextView>(R.id.tvDescription).text.toString())
            assertEquals(icons[index], shadowOf(view.findViewById<ImageView>(R.id.ivIcon).drawable).createdFromResId)
            // Only three clicks advance the pager; the fourth, after the loop, has to leave the
            // intro.
            if (index < 3) next.performClick()
        }
        assertEquals("完成", next.text.toString())
        next.performClick()
        assertEquals(MainActivity::class.java.name, started())
        assertTrue(intro.isFinishing)

        val skipped = launch<AppIntroActivity>()
        skipped.findViewById<TextView>(R.id.btnSkip).performClick()
        assertEquals(MainActivity::class.java.name, started())
        assertTrue(skipped.isFinishing)
    }

    @Test
    fun mainShowsTabsAndAsksBeforeExit() {
        val main = launch<MainActivity>()
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        assertEquals(HomeFragment::class.java, main.page(0).javaClass)
        val pages = listOf(HomeFragment::class.java, VideoCourseFragment::class.java, TemplatesFragment::class.java, MineFragment::class.java)
        // Going from the last tab down makes every selection move off the current page, including
        // the final return to tab 0.
        for (index in 3 downTo 0) {
            val item = bottomNav.menu.getItem(index)
            assertTrue(item.title!!.isNotEmpty())
            bottomNav.selectedItemId = item.itemId
            assertEquals(index, main.findViewById<ViewPager2>(R.id.viewPager).currentItem)
            assertEquals(pages[index], main.page(index).javaClass)
        }

        main.onBackPressed()
        val exit = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("确定要退出应用", shadowOf(exit).message.toString())
        assertEquals("再看看", exit.getButton(BUTTON_NEGATIVE).text.toString())
        // Cancelling must only close the dialog and leave the activity running.
        exit.getButton(BUTTON_NEGATIVE).performClick()
        idleUntil { !exit.isShowing }
        assertFalse(main.isFinishing)

        // The main screen must react to this event with a notice, without any user action.
        EventBus.getDefault().post(LoginInOtherDeviceEvent())
        val notice = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.tips_login_in_other_device), shadowOf(notice).message.toString())
        assertEquals(main.getString(R.string.i_know), notice.getButton(BUTTON_POSITIVE).text.toString())

        main.onBackPressed()
        // The exit dialog is the newest one here, so its positive button confirms leaving.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        idleUntil { main.isFinishing }
    }
}
