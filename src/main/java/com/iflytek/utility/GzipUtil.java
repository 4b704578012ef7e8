/*
 * Gzip-compresses and decompresses whole in-memory byte buffers, each time returning a new stream
 * and leaving the input stream untouched. decompress(compress(x)) gives back the bytes of x.
 */
package com.iflytek.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    public final static ByteArrayOutputStream compress(ByteArrayOutputStream os){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();    
        GZIPOutputStream gos = null;
        ByteArrayInputStream bais = new ByteArrayInputStream(os.toByteArray());
 
        try {
            gos = new GZIPOutputStream(baos);    
            // 数据流
            byte[] buffer = new byte[3072];
            int len = 0;
            while ((len = bais.read(buffer)) != -1) {
                    gos.write(buffer, 0, len);
            }
            //重要， 否则数据会不完整
            gos.finish();
        } catch (IOException e) {
            // On failure, the error is printed and baos is returned with whatever compressed bytes
            // were written so far.
            e.printStackTrace();
        } finally {
        	IoUtils.closeQuietly(bais) ;
    		IoUtils.closeQuietly(gos) ;
    		// Closing a ByteArrayOutputStream has no effect, so baos stays readable after this.
    		IoUtils.closeQuietly(baos) ;
        }
        return baos;
    }
     
    public final static ByteArrayOutputStream decompress(ByteArrayOutputStream os) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        GZIPInputStream gis = null;
        ByteArrayInputStream bais = null;
        
        try {
            bais = new ByteArrayInputStream(os.toByteArray() ); 
            // The GZIPInputStream constructor reads the gzip header, so non-gzip or empty input
            // fails here with an IOException.
            gis = new GZIPInputStream(bais);
            byte[] buffer = new byte[1024*100];//100k
            int len = 0;
            while ((len = gis.read(buffer)) != -1) {
            	baos.write(buffer, 0, len) ;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Unlike compress, this method rethrows the failure to the caller after printing it.
            throw e;
        } finally {
        	IoUtils.closeQuietly(bais) ;
        	IoUtils.closeQuietly(gis) ;
        }
        return baos;
    }
}
