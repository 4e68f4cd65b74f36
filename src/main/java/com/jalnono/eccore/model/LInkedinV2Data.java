package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 * Any field may be null. The helper getters below then return "" instead of throwing.
 */
public class LInkedinV2Data{

    @SerializedName("firstName")
    private LocalizedName firstName;

    @SerializedName("lastName")
    private LocalizedName lastName;

    @SerializedName("profilePicture")
    private DisplayLKImage displayImage;

    public LInkedinV2Data() {
    }

    public DisplayLKImage getDisplayImage() {
        return displayImage;
    }

    public LocalizedName getFirstName() {
        return firstName;
    }

    public LocalizedName getLastName() {
        return lastName;
    }


    /**
     * Returns the value stored under whichever key the localized key set yields first. With
     * several locales, which one that is depends on the map's iteration order. Returns "" when
     * firstName or its map is null or the map is empty. A key mapped to null returns null.
     */
    public String getLinkedinFirstName(){
        // returns the value of the first localized entry
        if (getFirstName() != null) {
            if(getFirstName().getLocalized()!= null) {
                // get the set of keys
                Set<?> keyset = getFirstName().getLocalized().keySet();
                if (keyset != null) {
                    // convert it to a generic object array
                    Object[] keys = keyset.toArray();
                    if (keys.length > 0) {
                        // get the key and do a look up in the hashmap
                        String key = keys[0].toString();
                        return (String) getFirstName().getLocalized().get(key);
                    }
                }
            }
        }
        return "";

    }


    /**
     * Same as getLinkedinFirstName, but for lastName.
     */
    public String getLinkedinLastName(){
        // returns the value of the first localized entry
        if (getLastName() != null) {
            if(getLastName().getLocalized()!= null) {
                // get the set of keys
                Set<?> keyset = getLastName().getLocalized().keySet();
                if (keyset != null) {
                    // convert it to a generic object array
                    Object[] keys = keyset.toArray();
                    if (keys.length > 0) {
                        // get the key and do a look up in the hashmap
                        String key = keys[0].toString();
                        return (String) getLastName().getLocalized().get(key);
                    }
                }
            }
        }
        return "";

    }


    /**
     * Walks display image, elements, first element, first identifier. Returns "" if any link is
     * null or any list is empty. The identifier itself may still be null.
     */
    public String getLinkedinPictureUrl(){

        // a long series of null checks
        if(getDisplayImage()!=null){
            if(getDisplayImage().getElements()!=null){
                if(getDisplayImage().getElements().elementList!=null){
                    if(getDisplayImage().getElements().elementList.size()>0) {
                        if (getDisplayImage().getElements().elementList.get(0).identifiers!=null){
                            if(getDisplayImage().getElements().elementList.get(0).identifiers.size()>0){
                                return getDisplayImage().getElements().elementList.get(0).identifiers.get(0).identifier;
                            }
                        }
                    }
                }
            }
        }

        return "";

    }


    public void setDisplayImage(DisplayLKImage displayImage) {
        this.displayImage = displayImage;
    }

    public void setFirstName(LocalizedName firstName) {
        this.firstName = firstName;
    }

    public void setLastName(LocalizedName lastName) {
        this.lastName = lastName;
    }
}
