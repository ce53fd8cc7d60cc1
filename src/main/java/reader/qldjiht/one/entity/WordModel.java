/*
 * Serializable word record with title, pinyin, content and describe strings. Each setter returns
 * this so a record can be filled in one chained expression, and because it is Serializable it can
 * travel in an Intent or Bundle as an extra.
 */
package reader.qldjiht.one.entity;

import java.io.Serializable;

public class WordModel implements Serializable {

    private String title;
    private String pinyin;
    private String content;
    private String describe;

    public String getPinyin() {
        return pinyin;
    }

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTitle() {
        return title;
    }

    public WordModel setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public WordModel setContent(String content) {
        this.content = content;
        return this;
    }

    public WordModel setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public WordModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
