package com.hp.tpd.security.uiview.v1.model.overview;

import com.hp.tpd.share.view.menu.SystemV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * SystemNames class that composes of the available and the
 * selected systems.
 */
public interface SystemNamesV1 extends BaseGet {
    /**
     * Get the list of available systems
     *
     * @return a json list containing information of the available systems
     */
    @JsonProperty("availableSystems")
    List<SystemV1> getAvailableSystems();

    /**
     * Get the list of selected systems
     *
     * @return a json list containing information of the selected systems
     */
    @JsonProperty("selectedSystems")
    List<SystemV1> getSelectedSystems();
}
