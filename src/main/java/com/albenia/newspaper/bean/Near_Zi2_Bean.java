/*
 * Holds a location's id, names, parent id and children as plain strings, each null until set.
 * Near_Zi_Bean embeds it as LocalLocation. Because this class is Serializable, that item can be
 * serialized together with its location.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

/**
 * 附近的子item数据
 *
 */
public class Near_Zi2_Bean implements Serializable {
    private  String LocationId;
    private  String LocationName;
    private  String LocationShortName;
    /**
     * A single string here, whereas Locate_Children_bean keeps Children as a String array, so
     * incoming data must match this type.
     */
    private  String Children;
    private  String ParentLocationId;

    public String getLocationId() {
        return LocationId;
    }

    public void setLocationId(String locationId) {
        LocationId = locationId;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getLocationShortName() {
        return LocationShortName;
    }

    public void setLocationShortName(String locationShortName) {
        LocationShortName = locationShortName;
    }

    public String getChildren() {
        return Children;
    }

    public void setChildren(String children) {
        Children = children;
    }

    public String getParentLocationId() {
        return ParentLocationId;
    }

    public void setParentLocationId(String parentLocationId) {
        ParentLocationId = parentLocationId;
    }
}
