/*
 * Serializable article record with public title, url, image and description fields. The
 * three-argument constructor leaves des null, while the four-argument one sets every field.
 */
package reader.qldjiht.one.entity;

import java.io.Serializable;

public class ArticleModel implements Serializable {
    public String title;
    public String url;
    public String img1;
    public String des;

    public ArticleModel(String title, String img1, String url) {
        this.title = title;
        this.img1 = img1;
        this.url = url;
    }

    public ArticleModel(String title, String des, String img1, String url) {
        this.title = title;
        this.des = des;
        this.img1 = img1;
        this.url = url;
    }
}
