/*
 * Process-ending and file-reading helpers for the command-line tool. exit logs an optional fatal
 * message and terminates the JVM. readFile and readPropertiesFile each open a file, read it
 * through a buffered reader and close that reader in a finally block. readFile handles its own
 * failures by calling exit, while readPropertiesFile passes I/O errors to its caller.
 */
package com.amazonaws.services.auth.identity.cli.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Utils
{
	private static final Log LOG = LogFactory.getLog(Utils.class);

    private static final String NEW_LINE = "\n";

    /**
     * A null message skips the fatal log, and status becomes the JVM exit code. The exception e
     * may be null, as the drivers here pass it.
     */
    public static void exit(int status, String message, Exception e) throws RuntimeException
    {
        if (message != null)
        {
            LOG.fatal(message);
        }
        System.exit(status);
        throw new RuntimeException(e);
    }

    public static String readFile(File file)
    {
        StringBuilder fileContents = new StringBuilder();
        BufferedReader fileBuffer = null;
        try
        {
            fileBuffer = new BufferedReader(new FileReader(file));
            String line;
            // readLine strips each line terminator and the loop adds '\n' back, so "a\r\nb"
            // becomes "a\nb\n" with a trailing newline; an empty file yields "".
            while ((line = fileBuffer.readLine()) != null) {
            	fileContents.append(line);
                fileContents.append(NEW_LINE);
            }
        }
        catch (FileNotFoundException ex)
        {
            exit(1, "File not found", ex);
        }
        catch (IOException ex)
        {
            exit(1, ex.getMessage(), ex);
        }
        finally
        {
            try
            {
                if (fileBuffer != null) fileBuffer.close();
            }
            catch (IOException ignore) {}
        }
        // Reached only when reading succeeded, because each catch above ends the process.
        return fileContents.toString();
    }

    public static Properties readPropertiesFile(File file) throws IOException
    {
        final Properties properties = new Properties();
        BufferedReader fileBuffer = null;
        try
        {
            fileBuffer = new BufferedReader(new FileReader(file));
            // Any IOException from opening or loading reaches the caller; only failures while
            // closing are swallowed.
            properties.load(fileBuffer);
        }
        finally
        {
            try
            {
                if (fileBuffer != null) fileBuffer.close();
            }
            catch (IOException ignore) {}
        }
        return properties;
    }


}
