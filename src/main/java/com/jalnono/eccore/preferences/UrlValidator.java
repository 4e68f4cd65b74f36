package com.jalnono.eccore.preferences;

public class UrlValidator {

    public static boolean isLinkValid(String link){
        if(link==null || link.equals("") || link.toLowerCase().contains("http://")||link.toLowerCase().contains("https://")){
            return true;
        }
        return false;
    }
}
