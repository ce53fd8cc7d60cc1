/*
 * Holds a server response about ad settings. It has a status code to compare with the constants
 * below, a message, a string-to-string map and two integer flags, each read and written through a
 * plain getter and setter.
 */
package reader.qldjiht.one.entity;

import java.util.Map;

/**
 * 广告配置实体
 */
public class AdConfigModel {

    /**
     * 请求成功
     */
    public static final int SUCCESSCODE = 200;

    /**
     * 请求失败
     */
    public static final int ERRORCODE = 0;

    /**
     * 用户已存在
     */
    public static final int USEREXISTCODE = 1;

    private int closeAd;

    /**
     * 请求码
     */
    private int code;

    private String msg;

    /**
     * Stays null until setObj assigns it, so callers of getObj must allow for null.
     */
    private Map<String,String> obj;

    private int vacation;

    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String,String> getObj() {
        return obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String,String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
