/*
 * One status file: its path, its file name, and which status folder it came from.
 */
package app.media.util;

public class MediaItem {
    public String path;
    public String name;
    public int type;

    public MediaItem(String path, String name, int type) {
        this.path = path;
        this.name = name;
        this.type = type;
    }
}
