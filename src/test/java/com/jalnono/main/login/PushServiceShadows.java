package com.jalnono.main.login;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-ins for the device's push service (Google Play services: instance-id token and FCM topics),
 * which the JVM host does not have: a fixed device token and the set of subscribed topics.
 * Use with @Config(shadows = {...}, instrumentedPackages = {"com.google.firebase.iid", "com.google.firebase.messaging"}).
 */
public final class PushServiceShadows {
    public static final String TOKEN = "device-push-token";
    public static final Set<String> topics = new LinkedHashSet<>();

    private PushServiceShadows() {
    }

    /** An instance made without the library's constructor (which needs Play services), with its shadow attached. */
    static <T> T allocate(Class<T> type, Object shadow) {
        try {
            java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            T real = type.cast(((sun.misc.Unsafe) f.get(null)).allocateInstance(type));
            java.lang.reflect.Field data = type.getDeclaredField("__robo_data__");
            data.setAccessible(true);
            data.set(real, shadow);
            return real;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implements(FirebaseInstanceId.class)
    public static class InstanceId {
        @Implementation
        protected static FirebaseInstanceId getInstance() {
            return allocate(FirebaseInstanceId.class, new InstanceId());
        }

        @Implementation
        protected String getToken() {
            return TOKEN;
        }
    }

    @Implements(FirebaseMessaging.class)
    public static class Messaging {
        @Implementation
        protected static FirebaseMessaging getInstance() {
            return allocate(FirebaseMessaging.class, new Messaging());
        }

        @Implementation
        protected Task<Void> subscribeToTopic(String topic) {
            topics.add(topic);
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> unsubscribeFromTopic(String topic) {
            topics.remove(topic);
            return Tasks.forResult(null);
        }
    }
}
