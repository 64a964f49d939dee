/*
 * Callbacks for a schema change, where dropBefore receives the old and new version numbers.
 */
package com.jaltebex.android.utility.db;

public interface DbUpgrader {
    void createAfter() ;
    void dropBefore(int oldVersion,int  newVersion);
}
