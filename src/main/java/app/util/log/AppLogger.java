/*
 * Wraps Logger.debug with a tag fixed at construction; the two-argument form simply concatenates
 * label and message.
 */
package app.util.log;

/**
 * 带固定TAG的日志：经Logger写入android.util.Log，受Logger.level控制
 */
public class AppLogger {

    public String tag;

    public AppLogger(String tag) {
        this.tag = tag;
    }

    public void log(String msg) {
        Logger.debug(tag, msg);
    }

    /**
     * 输出“标签 + 内容”，如 log("type : ", type)
     */
    public void log(String label, String msg) {
        Logger.debug(tag, label + msg);
    }
}
