/*
 * Each binding looks up its views once, in its constructor, so it must be built from a fully
 * inflated root. Activity layouts inflate without a parent. Fragment and list layouts go through
 * inflateLayout, so a parent can size them and can optionally receive them. LayoutBinding supplies
 * getRoot, which is all ViewBinding asks for, so these classes fit the SDK's binding bases.
 */
package com.solneto.exceleditor.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.solneto.xbqad.BannerView
import com.xiaomengqi.excel.R
import me.relex.circleindicator.CircleIndicator3

// View bindings of the layouts in res/layout, one class per layout, fields named by the view ids.

abstract class LayoutBinding(private val rootView: View) : ViewBinding {
    /**
     * Returns the view each subclass passed up from its inflate call.
     */
    override fun getRoot() = rootView
}

/**
 * Inflates against the parent so that the root's layout_ attributes resolve into that parent's
 * LayoutParams, but never lets the inflater attach the view. When attachToParent is true, the view
 * is added afterwards. With a null parent nothing is added, whatever the flag says.
 */
private fun inflateLayout(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    inflater.inflate(layout, parent, false).also { if (attachToParent) parent?.addView(it) }

/**
 * As in every binding here, fields are read at construction. If the layout lacks an id,
 * findViewById yields null and assigning it to a non-null Kotlin type throws, so ids and field
 * types must match the XML.
 */
class ActivityAppintroBinding(root: View) : LayoutBinding(root) {
    val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)
    val indicator: CircleIndicator3 = root.findViewById(R.id.indicator)
    val btnSkip: MaterialButton = root.findViewById(R.id.btnSkip)
    val btnNext: MaterialButton = root.findViewById(R.id.btnNext)

    companion object {
        // Inflating with a null parent drops the root's own layout_ attributes; the same holds for
        // every activity binding below.
        @JvmStatic fun inflate(inflater: LayoutInflater) = ActivityAppintroBinding(inflater.inflate(R.layout.activity_appintro, null))
    }
}

class FragmentAppintroBinding(root: View) : LayoutBinding(root) {
    val ivIcon: ImageView = root.findViewById(R.id.ivIcon)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val tvDescription: TextView = root.findViewById(R.id.tvDescription)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAppintroBinding(inflateLayout(inflater, R.layout.fragment_appintro, parent, attachToParent))
    }
}

class ActivityMainBinding(root: View) : LayoutBinding(root) {
    val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)
    val bottomNav: BottomNavigationView = root.findViewById(R.id.bottomNav)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}

class FragmentHomeBinding(root: View) : LayoutBinding(root) {
    val btnOpenLocal: MaterialButton = root.findViewById(R.id.btnOpenLocal)
    val btnMyDocuments: MaterialButton = root.findViewById(R.id.btnMyDocuments)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentHomeBinding(inflateLayout(inflater, R.layout.fragment_home, parent, attachToParent))
    }
}

class FragmentMineBinding(root: View) : LayoutBinding(root) {
    val tvAccount: TextView = root.findViewById(R.id.tvAccount)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMineBinding(inflateLayout(inflater, R.layout.fragment_mine, parent, attachToParent))
    }
}

/**
 * FragmentVideoCourseBinding is an alias of this class, so a change here changes both pages'
 * bindings.
 */
class FragmentTemplatesBinding(root: View) : LayoutBinding(root) {
    val bannerView: BannerView = root.findViewById(R.id.bannerView)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentTemplatesBinding(inflateLayout(inflater, R.layout.fragment_templates, parent, attachToParent))
    }
}

// The video course page shows the same banner over a list.
typealias FragmentVideoCourseBinding = FragmentTemplatesBinding

class RecyclerViewBinding(root: View) : LayoutBinding(root) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        // Overload for callers with no parent: it passes null with attachToParent false, so
        // nothing is attached and the root's layout_ attributes are dropped.
        @JvmStatic fun inflate(inflater: LayoutInflater) = inflate(inflater, null, false)

        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            RecyclerViewBinding(inflateLayout(inflater, R.layout.recycler_view, parent, attachToParent))
    }
}

/**
 * table starts empty; ExcelActivity adds one TableRow per sheet row.
 */
class ActivityExcelBinding(root: View) : LayoutBinding(root) {
    val tvName: TextView = root.findViewById(R.id.tvName)
    val table: TableLayout = root.findViewById(R.id.table)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = ActivityExcelBinding(inflater.inflate(R.layout.activity_excel, null))
    }
}

class ActivityLoginBinding(root: View) : LayoutBinding(root) {
    val etAccount: EditText = root.findViewById(R.id.etAccount)
    val btnLogin: MaterialButton = root.findViewById(R.id.btnLogin)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = ActivityLoginBinding(inflater.inflate(R.layout.activity_login, null))
    }
}

class ActivitySettingBinding(root: View) : LayoutBinding(root) {
    val btnDeleteAccount: MaterialButton = root.findViewById(R.id.btnDeleteAccount)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = ActivitySettingBinding(inflater.inflate(R.layout.activity_setting, null))
    }
}

class ActivityBuyVipBinding(root: View) : LayoutBinding(root) {
    val tvFeature: TextView = root.findViewById(R.id.tvFeature)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = ActivityBuyVipBinding(inflater.inflate(R.layout.activity_buy_vip, null))
    }
}

/**
 * FileChooserActivity ties these two together with TabLayoutMediator.
 */
class ActivityFileChooserBinding(root: View) : LayoutBinding(root) {
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
    val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = ActivityFileChooserBinding(inflater.inflate(R.layout.activity_file_chooser, null))
    }
}
