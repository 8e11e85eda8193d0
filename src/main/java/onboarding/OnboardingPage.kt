package onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meldenex.keepscreenon.R

/**
 * One page of the onboarding: its icon, title and text.
 */
sealed class OnboardingPage(val icon: Int, val title: Int, val description: Int)

/** The first page: the app itself. */
class IntroPage : OnboardingPage(R.mipmap.ic_launcher, R.string.app_name, R.string.onboarding_intro_description)

class InfoPage(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes description: Int,
) : OnboardingPage(icon, title, description)

/** The closing page every onboarding shares. */
object FinishPage : OnboardingPage(
    R.drawable.onboarding_finish,
    R.string.onboarding_finish_title,
    R.string.onboarding_finish_description,
)
