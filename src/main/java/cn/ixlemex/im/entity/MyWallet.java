/*
 * Serializable Lombok bean of four double amounts; @Data generates getters, setters, equals,
 * hashCode and toString, and each constructor sets every field.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MyWallet implements Serializable {
    private double agencySubsidy;          //代理津贴
    private double balance;			//总钱余额
    private double cashWithdrawn;			//提现金额
    private double promotionBonus;			//推广积分
}
