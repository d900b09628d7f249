/*
 * Serializable Lombok bean holding two Integer counters and a double.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor replaces the zero defaults and can set them to null.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PersonnelPoints implements Serializable {
    private Integer count = 0;                 //直推
    private Integer sumIntegral = 0;             //全部积分
    private double promotionBonus;				//推广积分
}
