/*
 * Serializable Lombok holder of a brand's Integer id, name, description, icon string and creation
 * time kept as text rather than a date type.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The type Brand.
 */
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Data
public class Brand implements Serializable{
    private Integer id;
    private String createTime;
    private String name;
    private String brandDesc;
    private String icon;
}
