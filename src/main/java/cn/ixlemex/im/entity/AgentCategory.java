/*
 * Serializable Lombok holder of a category name and an Integer id; the generated all-args
 * constructor takes them in that order.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The type Agent category.
 */
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Data
public class AgentCategory implements Serializable {
    private String categoryName;
    private Integer id;

}
