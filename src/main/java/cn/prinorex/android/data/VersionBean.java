/*
 * Holds the latest-version answer: version text, release notes and download URL, filled through
 * the setters.
 */
package cn.prinorex.android.data;

/**
 * Latest app version from api/v2/app/version/get/latest; version is "major.minor.patch".
 */
public class VersionBean {

    /**
     * Kept as text, and plain string order puts "1.10.0" before "1.9.0", so any comparison has to
     * split the version on its dots.
     */
    private String version;
    private String description;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
