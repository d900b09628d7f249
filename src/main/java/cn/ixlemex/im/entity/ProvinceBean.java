/*
 * Describes one region as a Lombok data object; its numeric fields are boxed Integers that stay
 * null until set, while flag is a primitive that defaults to false.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProvinceBean implements Serializable {
    private Integer id;
    private String name;
    private Integer parentId;
    private String shortName;
    private Integer levelType;
    private String cityCode;
    private String zipCode;
    private String lng;
    private String lat;
    private String pinYin;
    private Integer fz;
    private Integer hot;
    private boolean flag;
}
