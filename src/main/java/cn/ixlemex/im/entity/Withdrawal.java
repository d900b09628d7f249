/*
 * Serializable Lombok record of one withdrawal entry, covering account, amounts, review details,
 * status and display fields, with generated accessors, equals, hashCode and both constructors.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Withdrawal implements Serializable {
    private String account;
    /**
     * Balance and amount are primitive doubles, so they start at 0.0 and can never be null, unlike
     * the Integer id, status and type.
     */
    private double balance;
    private String createTime;
    private String examineDesc;
    private String examineTime;
    private Integer id;
    private String name;
    private Integer status;
    private Integer type;
    private double amount;
    private String icon;
    private String nickname;
    private String title;
}
