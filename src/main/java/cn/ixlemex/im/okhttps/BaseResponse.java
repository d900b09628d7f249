/*
 * Holds the status fields shared by server replies: a numeric code and two alternative text
 * fields, message and msg. Lombok supplies the setters, toString, equals and hashCode.
 */
package cn.ixlemex.im.okhttps;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description: 响应数据基类。
 */
@Setter
@ToString
@EqualsAndHashCode
public class BaseResponse implements Serializable {
    protected final int successCode = 1000;
    private int code;
    private String message;
    private String msg;

    public BaseResponse() {
    }

    public BaseResponse(int code, String message, String msg) {
        this.code = code;
        this.message = message;
        this.msg = msg;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * A response counts as successful only when getCode() equals this.
     */
    public int getSuccessCode() {
        return successCode;
    }
}
