/*
 * Pairs a name with an int icon in a Serializable Lombok data object.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PrivilegeEntity implements Serializable {
    private int icon;
    private String name;
}
