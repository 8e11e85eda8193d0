package picker

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import com.meldenex.keepscreenon.R
import com.meldenex.keepscreenon.ui.apps.AppPickerActivity
import kotlin.jvm.internal.Ref

/**
 * The picker's screen: a check box per app in [holder]'s state, ticked when the app is picked.
 * Ticking or unticking one saves it through the activity's view model.
 */
class PickerScreen(
    private val activity: AppPickerActivity,
    private val holder: Ref.ObjectRef<AppPickerViewModel.State?>,
) : ScrollView(activity) {
    private val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    init {
        id = R.id.picker_screen
        addView(list)
        render()
    }

    fun render() {
        list.removeAllViews()
        val state = holder.element ?: return
        for (app in state.apps) {
            list.addView(CheckBox(activity).apply {
                text = app.label
                isChecked = app.packageName in state.selected
                setOnCheckedChangeListener { _, checked ->
                    (activity.viewModel.value as AppPickerViewModel).setPicked(app.packageName, checked)
                }
            })
        }
    }
}
