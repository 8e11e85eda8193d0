package picker

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The launchable apps and the ones picked among them. The picks are kept in the app's store as a
 * set of package names under [SELECTED_APPS_KEY], which the foreground-apps widget reads.
 */
class AppPickerViewModel(application: Application) : AndroidViewModel(application) {
    data class App(val packageName: String, val label: String)

    data class State(val apps: List<App>, val selected: Set<String>)

    private val store = application.getSharedPreferences(STORE, Context.MODE_PRIVATE)
    val state = MutableStateFlow(State(emptyList(), store.getStringSet(SELECTED_APPS_KEY, null).orEmpty()))
    @JvmField
    var loadJob: Job? = null

    /** Lists each package that has a launcher entry once, by label. */
    fun loadApps() {
        val packageManager = getApplication<Application>().packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val apps = packageManager.queryIntentActivities(launcher, 0)
            .map { App(it.activityInfo.packageName, it.loadLabel(packageManager).toString()) }
            .distinctBy { it.packageName }
            .sortedBy { it.label.lowercase() }
        state.update { it.copy(apps = apps) }
    }

    fun setPicked(packageName: String, picked: Boolean) {
        val selected = state.value.selected.let { if (picked) it + packageName else it - packageName }
        store.edit().putStringSet(SELECTED_APPS_KEY, selected).apply()
        state.update { it.copy(selected = selected) }
    }

    companion object {
        const val STORE = "app_persistence_sharedPreferences"
        const val SELECTED_APPS_KEY = "SELECTED_APPS_KEY"
    }
}
