/*
 * LitePal-persisted row made only of public String fields, score among them, so any numeric use of
 * these values needs parsing first.
 */
package reader.qldjiht.one.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {

    public String biaoqian;
    public String type;
    public String sysId;
    public String image;
    public String title;
    public String huamian;
    public String renqi;
    public String score;
    public String yunyingshang;
}
