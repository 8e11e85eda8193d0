package picker

import kotlinx.coroutines.CoroutineScope

/** Loads the launchable apps into [viewModel]. */
class LoadAppsJob(private val viewModel: AppPickerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadApps()
}
