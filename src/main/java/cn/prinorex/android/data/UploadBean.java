package cn.prinorex.android.data;

/**
 * Answer of api/v2/common/file/upload: filePath is the server-relative path that later requests
 * send back, fullPath the URL to show or play the file.
 */
public class UploadBean {

    /**
     * filePath and fullPath name the same uploaded file in two different forms.
     */
    private String filePath;
    private String fullPath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
}
