/*
 * Sets XbqSdk.application and initialises DialogX and the utility library at process start, before
 * any screen uses them.
 */
package unnamed

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.DialogX
import com.solneto.xbqsdk.XbqSdk

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        XbqSdk.application = this
        DialogX.init(this)
        Utils.init(this)
    }
}
