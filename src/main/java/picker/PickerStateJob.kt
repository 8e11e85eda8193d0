package picker

import com.meldenex.keepscreenon.R
import com.meldenex.keepscreenon.ui.apps.AppPickerActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps [holder] at the latest state of the activity's view model and redraws the picker screen
 * with it, once the screen is there.
 */
class PickerStateJob(
    private val holder: Ref.ObjectRef<AppPickerViewModel.State?>,
    private val activity: AppPickerActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.viewModel.value as AppPickerViewModel).state.collect {
            holder.element = it
            activity.findViewById<PickerScreen?>(R.id.picker_screen)?.render()
        }
    }
}
