/*
 * Serializable value class for one points entry; Lombok generates its accessors, equality,
 * toString, and empty and all-field constructors.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PointsRecord implements Serializable {

    private String createTime;
    private Integer number;
    private Integer tradeType;
    private String typeText;
}
