/*
 * Runs a linear onboarding in a single layout whose icon, title, description and button text are
 * swapped for each page. position tracks the page shown.
 */
package onboarding

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.meldenex.keepscreenon.R

/**
 * Shows [pages] one at a time in list order. The button moves on to the next page; on the last
 * page it opens [mainActivityClass] and closes the onboarding.
 */
abstract class OnboardingActivity : AppCompatActivity() {
    abstract val pages: List<OnboardingPage>
    abstract val mainActivityClass: Class<*>
    /**
     * Not saved, so a recreated activity starts again at the first page.
     */
    private var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_page)
        findViewById<Button>(R.id.onboarding_next).setOnClickListener {
            if (position < pages.lastIndex) {
                show(position + 1)
            } else {
                startActivity(Intent(this, mainActivityClass))
                // finish takes onboarding off the back stack, so pressing back on the main screen
                // does not return here.
                finish()
            }
        }
        // pages must not be empty, because show(0) indexes it directly.
        show(0)
    }

    private fun show(index: Int) {
        position = index
        val page = pages[index]
        findViewById<ImageView>(R.id.onboarding_icon).setImageResource(page.icon)
        findViewById<TextView>(R.id.onboarding_title).setText(page.title)
        findViewById<TextView>(R.id.onboarding_description).setText(page.description)
        // With three pages, indexes 0 and 1 show "next" and index 2 shows "start", matching the
        // click branch above.
        findViewById<Button>(R.id.onboarding_next)
            .setText(if (index == pages.lastIndex) R.string.onboarding_start else R.string.onboarding_next)
    }
}
