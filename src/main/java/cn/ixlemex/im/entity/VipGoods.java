/*
 * Lombok bean for a VIP product. Unlike the classes around it, it is not Serializable.
 */
package cn.ixlemex.im.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VipGoods {
    private Integer day;
    private String goodName;
    private Integer id;
    private double totalPrice;
    private String unit;
    /**
     * false only through the no-args constructor; the all-args constructor sets it.
     */
    private boolean flag = false;  //标识
    private String desc;
}
