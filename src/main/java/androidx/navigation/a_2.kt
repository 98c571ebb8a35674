@file:JvmName("a_2")

package androidx.navigation

import android.app.Activity

/**
 * 获取导航控制器
 *
 * @param viewId 视图ID
 * @return 导航控制器
 */
fun Activity.findNavController(viewId: Int): NavController {
    // Delegates to Navigation.findNavController, which throws rather than returning null when no
    // controller is found.
    return Navigation.findNavController(this, viewId)
}
