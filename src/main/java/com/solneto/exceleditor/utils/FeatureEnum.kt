/*
 * Features that the app gates; the constant's name is the key passed to the SDK checks.
 */
package com.solneto.exceleditor.utils

enum class FeatureEnum(val desc: String) {
    EXCEL_EDITOR("Excel编辑")
}
