package share.util;

public class ShareResult {

    /**
     * Both constructors overwrite this, so -1 is never observed after construction.
     */
    public int status = -1;
    /**
     * msg and data start empty, so toString prints blanks rather than "null" unless null is set.
     */
    public String msg = "";
    public String data = "";
    public Exception e = null;

    /**
     * Leaves e null.
     */
    public ShareResult(int paramInt) {
        status = paramInt;
    }

    public void setMsg(String paramString) {
        msg = paramString;
    }

    public void setData(String paramString) {
        data = paramString;
    }

    public String toString() {
        return "status=" + status + "\r\nmsg:  " + msg + "\r\ndata:  " + data;
    }

    public ShareResult(int paramInt, Exception paramException) {
        status = paramInt;
        e = paramException;
    }
}
