/*
 * Accumulates text in a StringBuilder through chainable appends, where appendDQ wraps its value in
 * double quotes, so appendDQ(null) adds "null" quoted.
 */
package cn.synoza.services.cloudtrail.util;

public class DoubleQuotationStringBuilder {
    StringBuilder sb;
    
    public DoubleQuotationStringBuilder() {
        sb = new StringBuilder();
    }
    
    public DoubleQuotationStringBuilder append(String value) {
        sb.append(value);
        return this;
    }
    
    public DoubleQuotationStringBuilder appendDQ(String value) {
        sb.append("\"" + value + "\"");
        return this;
    }
    
    public String toString() {
        return sb.toString();
    }
}
