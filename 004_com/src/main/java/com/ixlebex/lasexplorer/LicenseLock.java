/*
 * A command-line tool that prints the JVM memory figures and then clears the three stored hardware
 * keys in the application database.
 */
package com.ixlebex.lasexplorer;

import com.ixlebex.lasexplorer.data.Database;

import javax.servlet.http.HttpServlet;

public class LicenseLock extends HttpServlet
{
  private static final long serialVersionUID = 1304939700817537065L;

  public static void main(String[] args) throws Exception
  {
    Runtime r = java.lang.Runtime.getRuntime();
    // totalMemory is the heap currently reserved and maxMemory is the most the JVM will try to
    // use. Both are in bytes.
    long tm = r.totalMemory();
    long mm = r.maxMemory();
    System.out.print("LAS Worx application environment: available memory = ");
    System.out.print(tm);
    System.out.print(" bytes, maximum memory = ");
    System.out.println(mm);
    
    // redirect Derby's output stream to com.ixlebex.lasexplorer.data.Database.disableDerbyLogFile
    System.setProperty("derby.stream.error.method", Database.class.getName() + ".disableDerbyLogFile");
    
    // The Derby error-stream property must be set before this call, because the setting is read
    // when the database engine starts.
    Database.open();
    // clear all stored hardware keys
    Database.setHardwareKey(null);
    Database.setHardwareKeyAlt1(null);
    Database.setHardwareKeyAlt2(null);
    // Closing releases the database once the three keys have been written as null.
    Database.close();
  }
}
