/*
 * LitePal-persisted book row holding an id, title, image and file path. Each setter returns this,
 * so a row can be built in one chained expression.
 */
package reader.qldjiht.one.entity;

import org.litepal.crud.LitePalSupport;

public class BookModel extends LitePalSupport {

    /**
     * HomeFrament deletes rows by this id and lists them ordered by it descending, so higher ids
     * appear first.
     */
    private Long id;

    private String title;

    private String img;

    private String path;

    public Long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public BookModel setId(Long id) {
        this.id = id;
        return this;
    }

    public BookModel setImg(String img) {
        this.img = img;
        return this;
    }

    public BookModel setPath(String path) {
        this.path = path;
        return this;
    }

    public BookModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
