/*
 * Serializable Lombok holder of an Integer id, a classify name and an icon string, with generated
 * accessors, equals, hashCode and toString.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Data
@ToString
public class Classification implements Serializable {
   private Integer id;
   private String classifyName;
   private String classifyIcon;
}
