package com.meldenex.keepscreenon;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import com.meldenex.keepscreenon.ui.MainActivity;
import com.meldenex.keepscreenon.service.ForegroundService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test public void opens() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Switch s = a.findViewById(R.id.always_on_switch);
        s.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent svc = null; for (Intent i; (i = shadowOf((Application) a.getApplication()).getNextStartedService()) != null; ) svc = i;
        System.out.println("SERVICE " + svc + " " + svc.getExtras().getBundle("instructions_from_activity"));
        ForegroundService fs = Robolectric.buildService(ForegroundService.class, svc).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.WindowManager wm = (android.view.WindowManager) a.getSystemService(android.content.Context.WINDOW_SERVICE);
        System.out.println("VIEWS " + ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews());
        System.out.println("NOTIF " + shadowOf(fs).getLastForegroundNotification().extras);
    }
}
