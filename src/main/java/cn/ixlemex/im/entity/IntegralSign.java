/*
 * Serializable data holder of three nullable Integer values; Lombok generates accessors, equals,
 * hashCode and toString.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class IntegralSign implements Serializable {
    private Integer userIntegral;
    private Integer continueCounts;
    private Integer signStatus;
}
