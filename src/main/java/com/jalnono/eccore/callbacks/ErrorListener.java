package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.model.ECError;

/**
 * Adds onErrorResponse taking an ECError to whatever the parent interface declares.
 */
public interface ErrorListener extends b.a.a.p.a_2 {


	void onErrorResponse(ECError error);

}
