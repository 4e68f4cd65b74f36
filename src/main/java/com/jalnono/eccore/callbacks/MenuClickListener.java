package com.jalnono.eccore.callbacks;

import java.io.Serializable;

/**
 * Listener used to receive click in the menu.
 */
public interface MenuClickListener extends Serializable
{
	/**
	 * Serializable, so it can be stored in a Bundle along with its owner.
	 */
	public void onMenuClicked();
}
