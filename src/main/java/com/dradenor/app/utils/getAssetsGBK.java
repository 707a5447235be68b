/*
 * Reads text assets encoded in GBK: initAssets opens a named asset, passes the stream to getString
 * for decoding line by line, and closes the stream itself.
 */
package com.dradenor.app.utils;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class getAssetsGBK {

    /**
     * Decodes the stream as GBK and ends every line with "\n", so "\r\n" line endings come out as
     * "\n"; on an IOException partway through, it returns what was read so far.
     */
    public static String getString(InputStream is) {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);
        String line;
        StringBuffer buffer = new StringBuffer("");
        try {
            while ((line = br.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * Returns null when the asset cannot be opened; otherwise the decoded text.
     */
    public static String initAssets(Activity activity, String name) {
        String data = null;
        InputStream is = null;
        try {
            is = activity.getAssets().open(name);
            data = getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here, since getString leaves it open.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

}
