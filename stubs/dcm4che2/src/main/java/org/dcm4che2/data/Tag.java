/* Stand-in for dcm4che2's org.dcm4che2.data.Tag: the tag constants 040_renrivex and the
   parser use, as (group << 16) | element. */
package org.dcm4che2.data;

public class Tag {
    public static final int TransferSyntaxUID = 0x00020010;
    public static final int SOPClassUID = 0x00080016;
    public static final int Modality = 0x00080060;
    public static final int PixelData = 0x7FE00010;
    public static final int Item = 0xFFFEE000;
}
