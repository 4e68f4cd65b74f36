/*
 * Holds the presenter binding variable id, read by the mapper and the feed binding.
 */
package com.jalnono.ecfirebase;

public class BindingVariableIds {
	public static final int presenterVariableId = 2;
}
