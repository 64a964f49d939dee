/*
 * Holds one location node: its id, names, parent id and its children as a string array. It has the
 * same shape as Near_Zi2_Bean, except that Children is an array here and a single string there, so
 * the two types cannot be swapped.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class Locate_Children_bean implements Serializable {
    private  String  LocationId;
    private  String  LocationName;
    private  String  LocationShortName;
    /**
     * Stored and returned by reference and null until set, so callers must handle null as well as
     * an empty array.
     */
    private  String  []Children;
    private  String  ParentLocationId;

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

    public String[] getChildren() {
        return Children;
    }

    public void setChildren(String[] children) {
        Children = children;
    }

    public String getParentLocationId() {
        return ParentLocationId;
    }

    public void setParentLocationId(String parentLocationId) {
        ParentLocationId = parentLocationId;
    }
}
