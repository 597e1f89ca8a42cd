/*
 * Request body asking for up to limit collections of one type.
 */
package com.solneto.xbqsdk.net.officeeditor.dto

import unnamed.CollectionType

data class CollectionsByTypeDto(val type: CollectionType, val name: String, val limit: Int)
