/*
 * One collection returned by the server, with an optional list of item strings.
 */
package com.solneto.xbqsdk.net.officeeditor.vo

data class CollectionVO(val id: Long, val name: String, val items: List<String>?)
