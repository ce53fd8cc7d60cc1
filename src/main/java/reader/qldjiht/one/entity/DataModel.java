package reader.qldjiht.one.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A note stored by LitePal. Tab2Frament sorts by id descending, deletes by getId() and passes it
 * to NoteActivity as an int extra.
 */
public class DataModel extends LitePalSupport {

    private int id;

    private String content;

    private String date;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public DataModel setContent(String content) {
        this.content = content;
        return this;
    }

    public DataModel setDate(String date) {
        this.date = date;
        return this;
    }
}
