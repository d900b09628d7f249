/*
 * Lombok bean for one VIP order.
 */
package cn.ixlemex.im.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class VipPurchaseRecords {
    private String createTime;
    private String goodName;
    private String orderNo;
    private double orderPrice;
    private String payTime;
    /**
     * Integer fields such as payType and status may be null, unlike the primitive orderPrice,
     * which starts at 0.
     */
    private Integer payType;
    private Integer status;
}
