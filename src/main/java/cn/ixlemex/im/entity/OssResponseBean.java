/*
 * Serializable Lombok bean of five String fields; size, width and height are kept as text, so
 * numeric use needs parsing.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class OssResponseBean implements Serializable {
    private String filename;
    private String height;
    private String mimeType;
    private String size;
    private String width;
}
