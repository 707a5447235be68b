/*
 * Receives TouchPathHandler's path updates; onPathChanged gets null after a stroke ends or is
 * dropped.
 */
package app.widget.draw.touch.handler;

import com.lorvatia.library.widget.drawableview.draw.SerializablePath;

public interface PathListener {
    void onPathChanged(SerializablePath currentPath);

    void onPathFinished(SerializablePath currentPath);
}
