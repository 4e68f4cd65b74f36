package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Clase que almacena el modelo de datos de un {@link Survey}
 * </p>
 */

public class Survey {

    /**
     * The flag is kept as the raw JSON string, and callers interpret its value.
     */
    @SerializedName("show_survey")
    String showSurvey;

    public Survey(String showSurvey) {
        this.showSurvey = showSurvey;
    }

    public String getShowSurvey() {
        return showSurvey;
    }

    public void setShowSurvey(String showSurvey) {
        this.showSurvey = showSurvey;
    }
}
