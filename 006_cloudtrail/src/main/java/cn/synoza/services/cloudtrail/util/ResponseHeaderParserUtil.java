/*
 * Reads the status code and a few named response headers from an HttpURLConnection into a
 * ResponseHeaderMeta. Header names match case-insensitively, other headers are ignored, and
 * setters for absent headers are not called.
 */
package cn.synoza.services.cloudtrail.util;

import cn.synoza.services.cloudtrail.ResponseHeaderMeta;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ResponseHeaderParserUtil {

    public static ResponseHeaderMeta ParseHttpHeader(HttpURLConnection conn) throws IOException {

        ResponseHeaderMeta header = new ResponseHeaderMeta();
        
        header.setStatusCode(conn.getResponseCode());
        
        String strLength = "";
        for (String key : conn.getHeaderFields().keySet()) {
            // HttpURLConnection keys the status line under a null name in getHeaderFields, so it
            // is skipped here.
            if (key == null) {
                continue;
            }
            if (key.equalsIgnoreCase("Date")) {
                header.setResponseDate(conn.getHeaderField(key));
            } else if (key.equalsIgnoreCase("x-amz-request-id")) {
                header.setRequestId(conn.getHeaderField(key));
            } else if (key.equalsIgnoreCase("Server")) {
                header.setServerInfo(conn.getHeaderField(key));
            } else if (key.equalsIgnoreCase("Content-Length")) {
                strLength = conn.getHeaderField(key).trim();
                // A blank Content-Length becomes 0, while a non-numeric one makes parseInt throw
                // NumberFormatException.
                if(strLength.length()>0){
                    header.setContentLength(Integer.parseInt(strLength));
                }else{
                    header.setContentLength(0);
                }
            } else if( key.equalsIgnoreCase("Content-Type")){
                header.setContentType(conn.getHeaderField(key));
            }
        }
        
        return header;
    }
}
