package VideoHandle;

/**
 * Stand-in for EpMedia's OnEditorListener: how EpEditor reports an edit's end.
 */
public interface OnEditorListener {

    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
