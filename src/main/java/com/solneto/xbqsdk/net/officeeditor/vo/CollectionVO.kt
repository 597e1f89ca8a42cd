package com.solneto.xbqsdk.net.officeeditor.vo

/**
 * 合集，items 为其中各条目的标题
 */
data class CollectionVO(val id: Long, val name: String, val items: List<String>?)
