/*
 * A read-only holder for a version code, a version string, a download address and a version type.
 * It has only getters, so each field stays 0 or null unless something outside this class fills it.
 */
package com.zenrofen.etcar.network.bean;

public class UpdateData {
    private int version_code;
    private String version_number;
    private String download_url;
    private int version_type;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_number() {
        return version_number;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getVersion_type() {
        return version_type;
    }
}
