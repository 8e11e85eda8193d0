/*
 * Sets a ComposableBlock's view as an activity's whole content.
 */
package contentview

import androidx.activity.ComponentActivity
import compose.ComposableBlock

object ContentSetter {
    @JvmStatic
    fun setContent(activity: ComponentActivity, block: ComposableBlock) = activity.setContentView(block.content)
}
