/*
 * Runs the upload: readResponse is called only when connect(true) returns true, and any exception
 * goes to onError with code 0 and its message before being printed.
 */
package com.iflytek.stat;

import android.content.Context;

import com.iflytek.http.HttpClient;

import java.io.IOException;

public class StatUploadTask extends HttpClient {

    public StatUploadTask(byte[] content, Context context) {
        super(content, context);
    }

    @Override
    protected void execute() {
        
        try {
            
            if (connect(true))
                readResponse();
        } catch (IOException ex) {
            onError(0, ex.getMessage());
            ex.printStackTrace();
        } catch (Exception ex) {
            onError(0, ex.getMessage());
            ex.printStackTrace();
        }
    }

}
