/*
 * Lists video collections from the office-editor API in a single-column list and opens a tapped
 * collection with MallFragment.start. The same request asks for the VIDEO type, a fixed category
 * string and a count of 10. It runs when the view is created and again on each UserInfoChanged
 * event, and each successful reply replaces the adapter's contents. A failed reply leaves the list
 * unchanged and shows the server message as a short toast.
 */
package com.solneto.exceleditor.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.solneto.exceleditor.adapter.JinxuanCollectionsAdapter
import com.solneto.exceleditor.databinding.FragmentVideoCourseBinding
import com.solneto.xbqsdk.component.recyleview.LinearSpaceDecoration
import com.solneto.xbqsdk.core.event.UserInfoChanged
import com.solneto.xbqsdk.net.officeeditor.dto.CollectionsByTypeDto
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectionType
import unnamed.OfficeEditorApi

@AndroidEntryPoint
class VideoCourseFragment : Hilt_VideoCourseFragment<FragmentVideoCourseBinding>() {
    /**
     * Returning true opts this fragment into event-bus delivery, which onUserInfoChanged depends
     * on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    @Inject
    lateinit var officeEditorApi: OfficeEditorApi
    @Inject
    lateinit var collectionAdapter: JinxuanCollectionsAdapter

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).apply {
            init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bannerView.load("videocoursefragment", requireActivity())

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@VideoCourseFragment.context)
            addItemDecoration(LinearSpaceDecoration(8f, 1))
            adapter = collectionAdapter
        }

        // getItem can yield null, so a click with no matching item is ignored.
        collectionAdapter.setOnItemClickListener { adapter, view, position ->
            collectionAdapter.getItem(position)?.also {
                MallFragment.start(requireContext(), it)
            }
        }

        // Tied to the fragment lifecycle, so the request is cancelled if the fragment is destroyed
        // before it returns.
        lifecycleScope.launch {
            val data = officeEditorApi.getCollectionsByType(
                CollectionsByTypeDto(
                    CollectionType.VIDEO,
                    "精选",
                    10
                )
            )
            if (data.success()) {
                // A successful reply is expected to carry data, and a null here would throw.
                // Clearing before addData makes the reply replace the list rather than append to
                // it.
                val list = data.data!!
                collectionAdapter.data.clear()
                collectionAdapter.addData(list)
            } else
                ToastUtils.showShort(data.message)
        }
    }

    /**
     * MAIN delivery keeps this handler on the UI thread, where the reload then changes the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChanged(userInfoChanged: UserInfoChanged) {
        lifecycleScope.launch {
            val data = officeEditorApi.getCollectionsByType(
                CollectionsByTypeDto(
                    CollectionType.VIDEO,
                    "精选",
                    10
                )
            )
            if (data.success()) {
                val list = data.data!!
                collectionAdapter.data.clear()
                collectionAdapter.addData(list)
            } else
                ToastUtils.showShort(data.message)
        }
    }
}
