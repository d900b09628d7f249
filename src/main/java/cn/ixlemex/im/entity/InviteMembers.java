/*
 * Serializable data holder of four values; the Lombok all-arguments constructor follows field
 * order createTime, icon, integral, nickname.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class InviteMembers implements Serializable {
    private String createTime;
    private String icon;
    private Integer integral;
    private String nickname;
}
