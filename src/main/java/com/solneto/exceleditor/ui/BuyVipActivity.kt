/*
 * Membership purchase screen. It states which feature needs membership, then fills a two-line list
 * with products fetched from CommonApi.products when the screen is created. Each row shows the
 * product name over the feature text that getProductFeatureStr builds from the SDK's feature
 * descriptions.
 */
package com.solneto.exceleditor.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneto.exceleditor.BindingActivity
import com.solneto.exceleditor.databinding.ActivityBuyVipBinding
import com.solneto.xbqsdk.XbqSdk
import com.solneto.xbqsdk.net.common.CommonApi
import com.solneto.xbqsdk.net.common.vo.ProductVO
import com.solneto.xbqsdk.net.common.vo.getProductFeatureStr
import kotlinx.coroutines.launch

class BuyVipActivity : BindingActivity<ActivityBuyVipBinding>() {
    private val productAdapter = object : BaseQuickAdapter<ProductVO, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: ProductVO) {
            holder.setText(android.R.id.text1, item.name)
            holder.setText(android.R.id.text2, getProductFeatureStr(item, XbqSdk.getFeatureDesc))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing feature extra is replaced by an empty key before it reaches getFeatureDesc.
        binding.tvFeature.text = "开通会员即可使用：" + XbqSdk.getFeatureDesc(intent.getStringExtra("feature") ?: "")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = productAdapter
        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed first.
        // On failure the list stays empty and the server message is toasted.
        lifecycleScope.launch {
            val data = XbqSdk.service(CommonApi::class.java).products()
            if (data.success()) productAdapter.setList(data.data) else ToastUtils.showShort(data.message)
        }
    }
}
