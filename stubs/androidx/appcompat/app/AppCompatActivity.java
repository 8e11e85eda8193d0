// Stand-in for androidx.appcompat's AppCompatActivity (its AAR resources do not compile with
// Debian's aapt). The app uses nothing beyond androidx.activity's ComponentActivity.
package androidx.appcompat.app;

import androidx.activity.ComponentActivity;

public class AppCompatActivity extends ComponentActivity {
}
