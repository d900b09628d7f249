/*
 * Serializable Lombok bean with a phone, a token and a token head. identityStatus starts at 0 only
 * through the no-args constructor.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class User implements Serializable {

    private String phone;

    private String token;

    private String tokenHead;

    private int identityStatus = 0;
}
