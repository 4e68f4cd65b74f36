package com.jalnono.eccore.base;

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

}
