package permissionflow

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.meldenex.keepscreenon.R

/**
 * Screen that asks for one permission through its system setting and goes on to
 * [targetActivity] once [permissionCheck] reports it granted.
 */
abstract class PermissionActivity : AppCompatActivity() {
    abstract val targetActivity: Class<*>
    abstract val titleRes: Int
    abstract val iconRes: Int
    /** True when the permission asked for is the one to draw over other apps. */
    abstract val requiresOverlay: Boolean
    abstract val permissionCheck: PermissionRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_screen_content)
        findViewById<ImageView>(R.id.permission_screen_icon).setImageResource(iconRes)
        findViewById<TextView>(R.id.permission_screen_title).setText(titleRes)
        findViewById<Button>(R.id.permission_screen_grant).setOnClickListener {
            startActivity(permissionCheck.settingsIntent(this))
        }
    }

    /**
     * Checked each time the screen shows, so a permission granted already, or in the setting
     * the user comes back from, goes straight on.
     */
    override fun onResume() {
        super.onResume()
        if (permissionCheck.isGranted(this)) {
            startActivity(Intent(this, targetActivity))
            finish()
        }
    }
}
