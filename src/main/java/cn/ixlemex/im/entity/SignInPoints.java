/*
 * Holds three boxed Integer sign-in values that stay null, not zero, until set; Lombok generates
 * the accessors.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SignInPoints implements Serializable {
    private Integer continueCounts;
    private Integer signStatus;
    private Integer userIntegral;
}
