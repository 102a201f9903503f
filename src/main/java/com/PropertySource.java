/*
 * Looks up values by string key and returns them as strings via toString. A source can wrap a map
 * or a snapshot copy of the system properties, and a null map yields null for every key.
 */
package com;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

public abstract class PropertySource<V> {

    /**
     * Wraps a null map, so every lookup returns null.
     */
    public static final PropertySource<String> EMPTY = new MapPropertySource<>(null);

    public abstract String getValue(String string);

    public static PropertySource<String> fromSystemProperties() {
        Properties systemProperties = null;

        // If reading system properties is denied, systemProperties stays null and the resulting
        // source behaves like EMPTY.
        try {
            systemProperties = System.getProperties();
        } catch (SecurityException e) {
            // Ignore
        }


        Properties properties = copyOf(systemProperties);

        // The cast is unchecked; it relies on the copy holding only String keys and values set
        // through setProperty.
        return new MapPropertySource<String>((Map<String, String>) (Map<?, ?>) properties);
    }

    /**
     * propertyNames includes keys from the defaults and getProperty resolves them, so the copy
     * turns defaults into plain entries; null input returns null.
     */
    public static Properties copyOf(Properties systemProperties) {
        if (null == systemProperties) {
            return null;
        }

        Properties result = new Properties();

        Enumeration<?> propertyNames = systemProperties.propertyNames();
        while (propertyNames.hasMoreElements()) {
            String key = (String) propertyNames.nextElement();
            String property = systemProperties.getProperty(key);
            result.setProperty(key, property);
        }

        return result;
    }

    public static PropertySource<?> empty() {
        return EMPTY;
    }

    public static <V> PropertySource<V> fromMap(Map<String, V> map) {
        return new MapPropertySource<V>(map);
    }

    public static class MapPropertySource<V>
            extends PropertySource<V> {
        public final Map<String, V> map;

        public MapPropertySource(Map<String, V> properties) {
            this.map = properties;
        }

        @Override
        public String getValue(String key) {
            // A null map and a missing key both give null, so callers cannot tell them apart.
            if (null == map) {
                return null;
            }

            V value = map.get(key);

            if (null == value) {
                return null;
            }

            return value.toString();
        }
    }
}
