/*
 * Generic response with a data payload; Lombok builds accessors for data and equals, hashCode and
 * toString that include BaseResponse's fields.
 */
package cn.ixlemex.im.okhttps;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * @Description: 响应数据，data 为具体内容。
 */
@Data
@NoArgsConstructor
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class ResponseEntity<T> extends BaseResponse {
    private T data;
}
