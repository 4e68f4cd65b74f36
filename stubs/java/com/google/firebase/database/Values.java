// Part of the stand-in for the Firebase Realtime Database (not served): turns Java values and
// objects into the stored tree (String, Long, Double, Boolean, sorted maps) and back. Objects are
// mapped through their public getters/setters and public fields (plus private fields named like a
// getter/setter property); members marked @Exclude are skipped; lists are stored as "0","1",... maps.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class Values {

    /** Keys that are 32-bit integers come first, in numeric order, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long ia = asIndex(a, Integer.MIN_VALUE), ib = asIndex(b, Integer.MIN_VALUE);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            return ia != null ? -1 : ib != null ? 1 : a.compareTo(b);
        }
    };

    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private Values() {
    }

    private static Long asIndex(String key, long min) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= min && value <= Integer.MAX_VALUE ? value : null;
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** Query order of values: null, false, true, numbers, strings, then objects. */
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    static Object toStored(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) {
            return v;
        }
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v.equals(ServerValue.TIMESTAMP)) {
            return System.currentTimeMillis();
        }
        Map<?, ?> entries;
        if (v instanceof Map) {
            entries = (Map<?, ?>) v;
        } else if (v instanceof Collection) {
            Map<String, Object> indexed = new LinkedHashMap<>();
            for (Object item : (Collection<?>) v) {
                indexed.put(String.valueOf(indexed.size()), item);
            }
            entries = indexed;
        } else {
            // An array has no bean properties here, so it is stored as null, where Firebase throws
            // because it does not serialize arrays.
            entries = bean(v.getClass()).read(v);
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : entries.entrySet()) {
            Object child = toStored(e.getValue());
            if (child != null) {
                map.put(String.valueOf(e.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** A map whose keys are all indexes 0..n with fewer than half missing reads as a list. */
    private static List<Object> asList(Map<String, Object> map) {
        long max = -1;
        for (String key : map.keySet()) {
            Long index = asIndex(key, 0);
            if (index == null) {
                return null;
            }
            max = Math.max(max, index);
        }
        if (max >= 2L * map.size()) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) {
            list.add(map.get(String.valueOf(i)));
        }
        return list;
    }

    static Object toJava(Object stored) {
        if (!(stored instanceof Map)) {
            return stored;
        }
        Map<String, Object> map = (Map<String, Object>) stored;
        List<Object> list = asList(map);
        if (list != null) {
            List<Object> out = new ArrayList<>();
            for (Object item : list) {
                out.add(toJava(item));
            }
            return out;
        }
        HashMap<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.put(e.getKey(), toJava(e.getValue()));
        }
        return out;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        return type instanceof Class ? (Class<?>) type : Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    private static Number number(Object stored, Class<?> target) {
        if (!(stored instanceof Number)) {
            // Failed conversions in this stub throw IllegalStateException, where Firebase throws
            // DatabaseException.
            throw new IllegalStateException("Failed to convert a value of type " + stored.getClass().getName() + " to " + target.getName());
        }
        return (Number) stored;
    }

    static Object fromStored(Object stored, Type type) {
        Class<?> raw = rawClass(type);
        if (stored == null || raw == Object.class) {
            return toJava(stored);
        }
        if (raw == Integer.class || raw == int.class) {
            // intValue() narrows a stored long beyond the int range without complaint, where
            // Firebase throws for a value out of 32-bit range.
            return number(stored, raw).intValue();
        }
        if (raw == Long.class || raw == long.class) {
            return number(stored, raw).longValue();
        }
        if (raw == Double.class || raw == double.class) {
            return number(stored, raw).doubleValue();
        }
        if (raw == String.class || raw == Boolean.class || raw == boolean.class) {
            if (!(raw == String.class ? String.class : Boolean.class).isInstance(stored)) {
                throw new IllegalStateException("Failed to convert a value of type " + stored.getClass().getName() + " to " + raw.getName());
            }
            return stored;
        }
        // A stored String read into an enum type fails here, where Firebase maps enum constants by
        // name.
        if (!(stored instanceof Map)) {
            throw new IllegalStateException("Expected a Map while deserializing to " + raw.getName() + ", got " + stored.getClass().getName());
        }
        Map<String, Object> map = (Map<String, Object>) stored;
        if (Collection.class.isAssignableFrom(raw)) {
            List<Object> items = asList(map);
            if (items == null) {
                throw new IllegalStateException("Expected a List while deserializing, but got a Map");
            }
            Collection<Object> out = raw.isAssignableFrom(ArrayList.class) ? new ArrayList<>() : (Collection<Object>) create(raw);
            for (Object item : items) {
                out.add(fromStored(item, typeArgument(type, 0)));
            }
            return out;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> out = raw.isAssignableFrom(HashMap.class) ? new HashMap<String, Object>() : (Map<String, Object>) create(raw);
            for (Map.Entry<String, Object> e : map.entrySet()) {
                out.put(e.getKey(), fromStored(e.getValue(), typeArgument(type, 1)));
            }
            return out;
        }
        Object bean = create(raw);
        bean(raw).write(bean, map);
        return bean;
    }

    private static Object create(Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Class " + c.getName() + " does not define a no-argument constructor", e);
        }
    }

    private static Bean bean(Class<?> c) {
        Bean b = BEANS.get(c);
        if (b == null) {
            b = new Bean(c);
            BEANS.put(c, b);
        }
        return b;
    }

    /** "getUserId" gives "userId", "getURL" gives "url". */
    private static String propertyName(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    /** The properties of one class, keyed by lower-cased name. */
    private static final class Bean {
        final Map<String, String> names = new LinkedHashMap<>();
        final Map<String, Method> getters = new HashMap<>();
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new HashMap<>();

        Bean(Class<?> c) {
            for (Method m : c.getMethods()) {
                String n = m.getName();
                if (Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class || m.isAnnotationPresent(Exclude.class)) {
                    continue;
                }
                if (m.getParameterTypes().length == 0 && m.getReturnType() != void.class
                        && (n.startsWith("get") && n.length() > 3 || n.startsWith("is") && n.length() > 2)) {
                    add(getters, propertyName(n.substring(n.startsWith("get") ? 3 : 2)), m);
                } else if (m.getParameterTypes().length == 1 && m.getReturnType() == void.class && n.startsWith("set") && n.length() > 3) {
                    add(setters, propertyName(n.substring(3)), m);
                }
            }
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    String key = f.getName().toLowerCase(Locale.US);
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || f.isAnnotationPresent(Exclude.class)
                            || fields.containsKey(key) || !Modifier.isPublic(mod) && !names.containsKey(key)) {
                        continue;
                    }
                    f.setAccessible(true);
                    add(fields, f.getName(), f);
                }
            }
        }

        private <T> void add(Map<String, T> members, String name, T member) {
            String key = name.toLowerCase(Locale.US);
            if (!names.containsKey(key)) {
                names.put(key, name);
            }
            members.put(key, member);
        }

        Map<String, Object> read(Object bean) {
            Map<String, Object> out = new LinkedHashMap<>();
            try {
                for (Map.Entry<String, String> e : names.entrySet()) {
                    Method getter = getters.get(e.getKey());
                    Field field = fields.get(e.getKey());
                    if (getter != null || field != null) {
                        out.put(e.getValue(), getter != null ? getter.invoke(bean) : field.get(bean));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return out;
        }

        void write(Object bean, Map<String, Object> values) {
            try {
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    // A key with no matching setter or field is skipped silently, where Firebase
                    // logs a warning unless the class is marked @IgnoreExtraProperties.
                    String key = e.getKey().toLowerCase(Locale.US);
                    Method setter = setters.get(key);
                    Field field = fields.get(key);
                    if (setter != null) {
                        setter.invoke(bean, fromStored(e.getValue(), setter.getGenericParameterTypes()[0]));
                    } else if (field != null) {
                        field.set(bean, fromStored(e.getValue(), field.getGenericType()));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
