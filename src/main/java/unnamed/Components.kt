/*
 * Supplies, by hand, the objects that the app's injected screens ask for. Both component providers
 * ignore their owner and return the single AppComponent. AppComponent fills fields of the video
 * course and templates fragments directly, and the file-list injectors set nothing. The context
 * listeners run an activity's component lookup once, on the first context callback. The view-model
 * helpers return the factory they receive unchanged.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solneto.exceleditor.adapter.JinxuanCollectionsAdapter
import com.solneto.exceleditor.adapter.TemplateAdapter
import com.solneto.exceleditor.ui.TemplatesFragment
import com.solneto.exceleditor.ui.VideoCourseFragment
import com.solneto.exceleditor.ui.excel.Hilt_ExcelActivity
import com.solneto.exceleditor.ui.filechooser.Hilt_FileChooserActivity
import com.solneto.xbqsdk.XbqSdk

interface ComponentOwner {
    fun getComponent(): Any
}

interface VideoCourseFragmentInjector {
    fun injectVideoCourseFragment(fragment: VideoCourseFragment)
}

interface TemplatesFragmentInjector {
    fun injectTemplatesFragment(fragment: TemplatesFragment)
}

interface FileByContentResolverListFragmentInjector {
    fun injectFileByContentResolverListFragment()
}

interface FileByExtensionListFragmentInjector {
    fun injectFileByExtensionListFragment()
}

interface StorageFileFragmentInjector {
    fun injectStorageFileFragment()
}

/**
 * One object implements every injector. Each inject call builds a fresh Retrofit service and fresh
 * adapters, so two fragments never share an adapter.
 */
object AppComponent : VideoCourseFragmentInjector, TemplatesFragmentInjector, FileByContentResolverListFragmentInjector,
    FileByExtensionListFragmentInjector, StorageFileFragmentInjector {
    override fun injectVideoCourseFragment(fragment: VideoCourseFragment) {
        fragment.officeEditorApi = XbqSdk.service(OfficeEditorApi::class.java)
        fragment.collectionAdapter = JinxuanCollectionsAdapter()
    }

    override fun injectTemplatesFragment(fragment: TemplatesFragment) {
        fragment.templateAdapter = TemplateAdapter()
    }

    /**
     * These three injectors set no fields.
     */
    override fun injectFileByContentResolverListFragment() {}

    override fun injectFileByExtensionListFragment() {}

    override fun injectStorageFileFragment() {}
}

class FragmentComponentProvider(private val fragment: Fragment) {
    /**
     * Always returns AppComponent, whatever fragment was given.
     */
    fun getComponent(): Any = AppComponent

    companion object {
        @JvmStatic
        fun findActivity(context: Context): Activity? {
            var ctx: Context? = context
            // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not
            // a wrapper. For example, a themed wrapper around an activity yields that activity,
            // while the application context ends at its non-wrapper base and yields null.
            while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
            return ctx as? Activity
        }
    }
}

class ActivityComponentProvider(private val activity: Activity) {
    fun getComponent(): Any = AppComponent
}

class ExcelActivityContextListener(private val activity: Hilt_ExcelActivity<*>) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // The injected flag keeps a later context callback from repeating the lookup.
        if (!activity.injected) {
            activity.injected = true
            activity.getComponent()
        }
    }
}

class FileChooserActivityContextListener(private val activity: Hilt_FileChooserActivity<*>) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            activity.getComponent()
        }
    }
}

object GetContextFix {
    /**
     * Returns false for every context, including null.
     */
    @JvmStatic
    fun isDisabled(context: Context?) = false
}

object ViewModelFactories {
    @JvmStatic
    fun forFragment(fragment: Fragment, factory: ViewModelProvider.Factory) = factory

    @JvmStatic
    fun forActivity(activity: ComponentActivity, factory: ViewModelProvider.Factory) = factory
}
