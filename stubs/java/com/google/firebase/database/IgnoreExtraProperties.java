// Replaces com.google.firebase.database.IgnoreExtraProperties (Firebase Realtime Database, not
// served). Values read into a class skip keys it has no property for, marked or not.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
