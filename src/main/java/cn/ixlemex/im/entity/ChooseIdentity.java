/*
 * Serializable Lombok holder of an int id, a name, a boolean flag and an int status.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The type Choose identity.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@ToString
public class ChooseIdentity implements Serializable{
    private int id;
    private String name;
    /**
     * Only the no-args constructor keeps this false default; the all-args constructor overwrites
     * it with its argument.
     */
    private boolean flag = false;
    private int identityStatus;
}
