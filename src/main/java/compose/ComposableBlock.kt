package compose

import android.view.View

/** A screen's content, ready to be put into an activity by contentview.ContentSetter. */
class ComposableBlock(val content: View)
