/*
 * Pairs a file name with a url, both plain strings.
 */
package com.dradenor.app.api.data.errorcollect;

public class PDFFileInfo {
    public String fileName;
    public String url;
}
