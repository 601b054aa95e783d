package cn.prinorex.android.data;

/**
 * The envelope of every backend answer: {success, errorCode, error, rows, total}.
 * errorCode 0 is no error; 9005 means the user has no paid Q&A package.
 */
public class BaseBean<T> {

    /**
     * The flag and errorCode are read separately; errorCode says which failure happened, with 9005
     * meaning the missing package.
     */
    private boolean success;
    private int errorCode;
    private String error;
    /**
     * Typed by the subclass; AddressListStructure fixes it to List<AddressBean>.
     */
    private T rows;
    private int total;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public T getRows() {
        return rows;
    }

    public void setRows(T rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
