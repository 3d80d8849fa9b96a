/*
 * Turns an HttpURLConnection's failed response into readable text, and releases the connection
 * when closed. readErrorMessage first checks the status class, then builds the text from the URL,
 * the status code and the error stream body. close disconnects the wrapped connection, so callers
 * should read the message before closing.
 */
package actions;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import logging.Logger;

public final class HttpErrorReader implements Closeable {

    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection httpurlconnection) {
        this.connection = httpurlconnection;
    }

    /**
     * Returns null for a 2xx response, otherwise a message with the URL, the status code and the error body.
     */
    public final String readErrorMessage() {
        HttpURLConnection httpurlconnection;
        boolean flag = false;
        httpurlconnection = connection;
        try {
            // Integer division gives the status class: 404 / 100 = 4, so not 2xx. If
            // getResponseCode throws, flag stays false and a message is built anyway; the second
            // call below may then throw too, which lands in the catch at the end.
            flag = (httpurlconnection.getResponseCode() / 100) == 2;
        } catch (IOException ioexception) {
        }
        if (flag) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to fetch ");
            sb.append(httpurlconnection.getURL());
            sb.append(". Failed with ");
            sb.append(httpurlconnection.getResponseCode());
            sb.append("\n");
            InputStream errorstream = httpurlconnection.getErrorStream();
            // With no error body, the message ends after the status line and its newline.
            if (errorstream == null) {
                return sb.toString();
            }
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(errorstream));
            StringBuilder stringbuilder = new StringBuilder();
            try {
                String s;
                // readLine drops line terminators, so each line gets '\n' back, and the body
                // always ends with a newline.
                while ((s = bufferedreader.readLine()) != null) {
                    stringbuilder.append(s);
                    stringbuilder.append('\n');
                }
            } finally {
                try {
                    bufferedreader.close();
                } catch (Exception ex) {
                }
            }
            return sb.append(stringbuilder.toString()).toString();
        } catch (IOException ex) {
            Logger.error("get error failed ", ex);
            // On I/O failure the caller gets only the exception's message, without the URL or
            // status.
            return ex.getMessage();
        }
    }

    @Override
    public final void close() {
        connection.disconnect();
    }
}
