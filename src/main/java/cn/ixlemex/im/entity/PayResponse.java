/*
 * Lombok bean of eight String fields, the timestamp included; unlike the other beans here it does
 * not implement Serializable.
 */
package cn.ixlemex.im.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PayResponse {
    private String appid;
    private String noncestr;
    private String orderInfo;
    private String packageValue;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;
}
