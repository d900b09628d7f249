/*
 * Serializable Lombok bean for one plan entry: an int day count, time text and a boolean
 * defaulting to false.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PlanTop implements Serializable {
    private int dayCount;         //天
    private String time;          //时间
    private boolean flag;         //是否要打开的计划

}
