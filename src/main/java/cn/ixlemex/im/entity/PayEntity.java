/*
 * Serializable Lombok bean pairing an int icon with a name and a selection flag.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor overwrites flag; only the no-args constructor keeps its false
 * initializer.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PayEntity implements Serializable {
    //支付图标
    private int payIcon;
    //支付名称
    private String payName;
    //是否选中
    private boolean flag =false;
}
