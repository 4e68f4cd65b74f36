package com.jalnono.speakers;

import android.app.Activity;

import com.jalnono.schedule.ScheduleTestBase;

import org.junit.Test;

public class ProbeAgendaTest extends ScheduleTestBase {
    @Test
    public void a() {
        Activity m = menu(false);
        System.out.println("A " + m);
    }

    @Test
    public void b() throws Exception {
        java.lang.reflect.Field f = com.jalnono.eccore.network.RequestManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Activity m = menu(false);
        System.out.println("B " + m);
    }
}
