/*
 * Checks the video tab against the stub server and against an unreachable host.
 */
package com.solneto.exceleditor

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.solneto.exceleditor.ui.VideoCourseFragment
import com.solneto.xbqsdk.XbqSdk
import com.solneto.xbqsdk.core.event.UserInfoChanged
import com.xiaomengqi.excel.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class VideoCourseTest : AppTest() {
    @Test
    fun listsFeaturedVideoCollectionsAndShowsOne() {
        val fragment = tab(1) as VideoCourseFragment
        val collections = fragment.collectionAdapter.data
        idleUntil { collections.isNotEmpty() }
        assertEquals(listOf(1L, 2L, 4L), collections.map { it.id })

        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).item(0).performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("精选", dialog.title.toString())
        assertEquals(listOf("认识工作表", "求和函数"), dialog.items.map { it.toString() })

        // Nine more matches make twelve, yet only ids 10 to 16 are expected to show, so the list
        // stops at ten collections.
        repeat(9) { server.collections.add(JsonParser.parseString("""{"id": ${10 + it}, "type": "VIDEO", "name": "精选"}""")) }
        // This event is what makes the fragment load the list again.
        EventBus.getDefault().post(UserInfoChanged())
        idleUntil { collections.size > 3 }
        assertEquals(listOf(1L, 2L, 4L) + (10L..16L), collections.map { it.id })
    }

    @Test
    fun unreachableServerShowsTheFailure() {
        // Port 1 on loopback normally has nothing listening, so the request fails with a network
        // error.
        XbqSdk.host = "http://127.0.0.1:1"
        tab(1)
        idleUntil { latestToast() != null }
        assertTrue(latestToast()!!.startsWith("网络错误"))
    }
}
