/*
 * LitePal-persisted document entry with a title, a file path and an integer type, and the class
 * cannot be subclassed. The no-argument constructor delegates with empty strings and 0, so a fresh
 * instance starts with a non-null title and path.
 */
package reader.qldjiht.one.entity;

import org.litepal.crud.LitePalSupport;

public final class DocumentModel extends LitePalSupport {

    private String title;
    private String path;
    private int type;

    public DocumentModel() {
        this("", "", 0);
    }

    public DocumentModel(String title, String path, int type) {
        this.title = title;
        this.path = path;
        this.type = type;
    }


    public final String getPath() {
        return this.path;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }


    public final void setPath(String path) {
        this.path = path;
    }


    public final void setTitle(String title) {
        this.title = title;
    }


    public final void setType(int type) {
        this.type = type;
    }
}
