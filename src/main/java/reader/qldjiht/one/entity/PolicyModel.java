/*
 * Response holder with public fields: a code to compare with the constants, a message, and obj,
 * whose privContent carries the text content.
 */
package reader.qldjiht.one.entity;

public class PolicyModel {

    public static class Obj{
        public String privContent;
    }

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

    /**
     * 错误码
     */
    public int code;
    /**
     *错误描述
     */
    public String msg;

    /**
     *相关数据
     */
    public Obj obj;
}
