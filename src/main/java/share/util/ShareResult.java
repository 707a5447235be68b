/*
 * Carries a share outcome as a status code, message, data text and optional exception; both
 * constructors set status, so the -1 default is always replaced.
 */
package share.util;

public class ShareResult {

    public int status = -1;
    public String msg = "";
    public String data = "";
    public Exception e = null;

    public ShareResult(int statusCode) {
        status = statusCode;
    }

    public void setMsg(String text) {
        msg = text;
    }

    public void setData(String text) {
        data = text;
    }

    /**
     * Leaves out the exception; status 200 with msg "ok" gives "status=200\r\nmsg:  ok\r\ndata:
     * ".
     */
    public String toString() {
        return "status=" + status + "\r\nmsg:  " + msg + "\r\ndata:  " + data;
    }

    public ShareResult(int statusCode, Exception error) {
        status = statusCode;
        e = error;
    }
}
