/*
 * Plain data holder for one dictionary entry. It holds a word with its pinyin, the oldword,
 * leftword and rightword fields, stroke and radical data and an explanation, all stored as strings
 * behind getters. Unlike BookModel and WordModel, the setters here return void, so calls cannot be
 * chained.
 */
package reader.qldjiht.one.entity;

public class DictionaryModel {

    private String pinyin;
    private String word;
    private String oldword;
    /**
     * Kept as a String although it describes strokes, so sorting or comparing by stroke count
     * needs parsing first.
     */
    private String strokes;//笔划
    private String radicals;//偏旁
    private String leftword;
    private String rightword;
    private String explanation;//解释

    public String getExplanation() {
        return explanation;
    }

    public String getLeftword() {
        return leftword;
    }

    public String getOldword() {
        return oldword;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRadicals() {
        return radicals;
    }

    public String getRightword() {
        return rightword;
    }

    public String getStrokes() {
        return strokes;
    }

    public String getWord() {
        return word;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setLeftword(String leftword) {
        this.leftword = leftword;
    }

    public void setOldword(String oldword) {
        this.oldword = oldword;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRadicals(String radicals) {
        this.radicals = radicals;
    }

    public void setRightword(String rightword) {
        this.rightword = rightword;
    }

    public void setStrokes(String strokes) {
        this.strokes = strokes;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
