package com.jalnono.eccore.base;

import android.database.Cursor;

public abstract class StringHelper  {
	
	/**
	 * Null becomes an empty string.
	 */
	public String checkforNull(String string){
		String result = string;
		if (string == null) {
			result = "";
		}
		return result;
		
	}
	
	/**
	 * Null or empty input gives an empty string; any other value is lowercased.
	 */
	public String nonullLink(String link){
		String resultado="";
		if(link!=null && !link.equals("")){
			link=link.toLowerCase();
			resultado=link;
		}
		return resultado;
	}

	/**
	 * Models are not read from a cursor by default, so this gives null; a model mapped from a
	 * table overrides it.
	 */
	public Object getEntity(Cursor cursor) {
		return null;
	}

	/**
	 * Kind of resource the model is (e.g. "speaker"), used as resourceType of notes; null unless
	 * the model overrides it.
	 */
	public String getType() {
		return null;
	}

}
