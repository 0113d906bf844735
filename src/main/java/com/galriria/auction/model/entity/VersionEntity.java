/*
 * Holds version info as five string fields, the force-update flag included.
 */
package com.galriria.auction.model.entity;

public class VersionEntity {

    public String is_force_update;
    public String version_number;
    public String change_log;
    public String version_url;
    public String filterConfVersion;
}
