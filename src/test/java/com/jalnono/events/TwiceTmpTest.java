package com.jalnono.events;

import com.jalnono.testing.AppTestBase;
import org.junit.Test;
import static org.junit.Assert.assertEquals;

public class TwiceTmpTest extends AppTestBase {
    @org.junit.Before public void own() { com.jalnono.main.login.AppSteps.newProcess(); }
    @Test public void a() { assertEquals("com.jalnono.main.menu.MenuActivity", startApp().getClass().getName()); }
    @Test public void b() { assertEquals("com.jalnono.main.menu.MenuActivity", startApp().getClass().getName()); }
    @Test public void e() { android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        System.out.println("DBG1 " + com.jalnono.eccore.preferences.PreferencesUtils.getString("eventId","",app) + " / " + com.jalnono.eccore.database.EventActualDao.getInstance(app).getEventActual() + " / " + app.getSharedPreferences("", 0).getAll() + " / " + app.getDataDir());
        for (String n : new String[]{"", "com.jalnono.congresoameh_preferences"}) System.out.println("DBG2 " + n + " " + app.getSharedPreferences(n, 0).getAll());
    }
    @Test public void c() { assertEquals("com.jalnono.main.menu.MenuActivity", com.jalnono.main.login.AppSteps.launch().getComponent().getClassName()); }
    @Test public void d() { assertEquals("com.jalnono.main.menu.MenuActivity", com.jalnono.main.login.AppSteps.launch().getComponent().getClassName()); }
}
